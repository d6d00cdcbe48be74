/*
 * Draws a rounded stroke border on a MaterialCardView by setting a GradientDrawable as its
 * foreground. It also widens the card's content padding by the stroke width so content sits inside
 * the border. Width and color come from the card's styled attributes and can be changed later, and
 * each change rebuilds the foreground.
 */
package app.ui.card;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.R;
import com.google.android.material.card.MaterialCardView;

public class CardStrokeHelper {
    public final MaterialCardView cardView;
    public int strokeWidth;
    public int strokeColor;

    public CardStrokeHelper(MaterialCardView cardView) {
        this.cardView = cardView;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public void loadAttributes(TypedArray attributes) {
        // -1 means no color; createStrokeDrawable then draws no stroke, only the rounded shape.
        this.strokeColor = attributes.getColor(R.styleable.MaterialCardView_strokeColor, -1);
        this.strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialCardView_strokeWidth, 0);
        this.updateForeground();
        this.updateContentPadding();
    }

    public final void updateContentPadding() {
        // Adds the stroke width to the current padding on each side. Example: stroke 4 on a
        // content padding of 8 gives 12 on every side.
        int strokeAndPaddingLeft = this.cardView.getContentPaddingLeft() + strokeWidth;
        int strokeAndPaddingTop = this.cardView.getContentPaddingTop() + strokeWidth;
        int strokeAndPaddingRight = this.cardView.getContentPaddingRight() + strokeWidth;
        int strokeAndPaddingBottom = this.cardView.getContentPaddingBottom() + strokeWidth;
        this.cardView.setContentPadding(strokeAndPaddingLeft, strokeAndPaddingTop, strokeAndPaddingRight, strokeAndPaddingBottom);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        this.updateForeground();
    }

    public final Drawable createStrokeDrawable() {
        GradientDrawable rectLayer = new GradientDrawable();
        // The corner radius is the card's radius at the moment the drawable is built.
        rectLayer.setCornerRadius(this.cardView.getRadius());
        if (this.strokeColor != -1) {
            rectLayer.setStroke(this.strokeWidth, this.strokeColor);
        }
        return rectLayer;
    }

    public void setStrokeWidth(int strokeWidth) {
        // Unlike setStrokeColor, this also updates the padding, because width affects layout.
        this.strokeWidth = strokeWidth;
        this.updateForeground();
        this.updateContentPadding();
    }

    public void updateForeground() {
        this.cardView.setForeground(this.createStrokeDrawable());
    }
}
