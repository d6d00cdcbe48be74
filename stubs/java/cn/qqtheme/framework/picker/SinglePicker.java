package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Small stand-in for AndroidPicker's SinglePicker (cn.qqtheme.framework), written from the app's
 * calls; the library is not served on Maven Central. One wheel of items; submit reports the
 * selected index and item.
 */
public class SinglePicker<T> extends WheelPicker {
    public final List<T> items;
    public int selectedIndex;
    public WheelView wheelView;
    public OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        if (wheelView != null) {
            wheelView.setValue(index);
        }
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> labels = new ArrayList<>();
        for (T item : items) {
            labels.add(String.valueOf(item));
        }
        wheelView = makeWheel();
        wheelView.setItems(labels, selectedIndex);
        wheelView.setOnValueChangedListener((picker, oldVal, newVal) -> selectedIndex = newVal);
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null && selectedIndex >= 0 && selectedIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedIndex, items.get(selectedIndex));
        }
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
