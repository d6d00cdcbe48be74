/*
 * Reuses the poster share dialog for a link. It puts the link in the text, hides the poster image,
 * and copies the link to the clipboard as soon as the dialog is built.
 */
package share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Shares a link: the dialog shows it and copies it to the clipboard.
 */
public class LinkShareDialog extends PosterShareDialog {
    public LinkShareDialog(Context context, String shareType, String linkUrl) {
        super(context, shareType);
        contentText.setText(linkUrl);
        posterImage.setVisibility(android.view.View.GONE);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null link leaves the clipboard unchanged, and the text shows empty.
        if (clipboard != null && linkUrl != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(shareType, linkUrl));
        }
    }
}
