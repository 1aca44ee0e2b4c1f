package com.brivitor.libcommon.uiutil.widget;

import android.content.Context;
import android.view.View;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Bottom picker of one to three linked option wheels (e.g. province, city, district: the second
 * wheel lists the options under the first wheel's choice, the third those under the second's).
 * "确定" reports the chosen indexes. An item shows the text of its getPickerViewText() when it has
 * one, else its toString().
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private WheelView.DividerType dividerType = WheelView.DividerType.FILL;
        private int textColorCenter = 0xFF2A2A2A;
        private int contentTextSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDividerType(WheelView.DividerType dividerType) {
            this.dividerType = dividerType;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            this.textColorCenter = color;
            return this;
        }

        /** Item text size in sp. */
        public Builder setContentTextSize(int size) {
            this.contentTextSize = size;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final PickerDialog dialog;
    private final WheelView[] wheels = new WheelView[3];
    /**
     * Starts empty, so a picker shown before setPicker has an empty first wheel.
     */
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    private OptionsPickerView(Builder builder) {
        final OnOptionsSelectListener listener = builder.listener;
        dialog = new PickerDialog(builder.context, new PickerDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View confirmView) {
                // Levels that were not supplied report 0, because their wheels are hidden and
                // unfilled.
                if (listener != null) {
                    listener.onOptionsSelect(wheels[0].getCurrentItem(),
                            options2 != null ? wheels[1].getCurrentItem() : 0,
                            options3 != null ? wheels[2].getCurrentItem() : 0, confirmView);
                }
            }
        });
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = new WheelView(builder.context);
            wheel.setDividerType(builder.dividerType);
            wheel.setTextColorCenter(builder.textColorCenter);
            wheel.setTextSize(builder.contentTextSize);
            wheels[i] = wheel;
        }
        wheels[0].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // A new first-level choice refills the second wheel at its first item, and that in
                // turn refills the third.
                fillSecond(index, 0);
            }
        });
        wheels[1].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The first wheel's choice picks the group, and this wheel's index picks the list
                // inside it.
                fillThird(wheels[0].getCurrentItem(), index);
            }
        });
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        // A null first level is treated as an empty list.
        this.options1 = options1 == null ? Collections.<T>emptyList() : options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels[0].setItems(texts(this.options1));
        wheels[0].setCurrentItem(0);
        // Unused wheels are GONE, not removed, so the visible ones share the row width between
        // them.
        wheels[1].setVisibility(options2 != null ? View.VISIBLE : View.GONE);
        wheels[2].setVisibility(options3 != null ? View.VISIBLE : View.GONE);
        fillSecond(0, 0);
    }

    private void fillSecond(int index1, int index2) {
        if (options2 == null) {
            return;
        }
        // A first-level index with no matching group, or a null group, gives an empty second wheel
        // instead of an exception.
        wheels[1].setItems(texts(index1 < options2.size() ? options2.get(index1) : null));
        wheels[1].setCurrentItem(index2);
        fillThird(index1, index2);
    }

    private void fillThird(int index1, int index2) {
        if (options3 == null) {
            return;
        }
        List<T> items = null;
        // Any missing level (index past the end, or a null list) leaves the third wheel empty.
        if (index1 < options3.size() && options3.get(index1) != null && index2 < options3.get(index1).size()) {
            items = options3.get(index1).get(index2);
        }
        wheels[2].setItems(texts(items));
        wheels[2].setCurrentItem(0);
    }

    public void show() {
        // The wheels join the dialog only on the first show. A view that already has a parent
        // cannot be added again.
        if (wheels[0].getParent() == null) {
            for (WheelView wheel : wheels) {
                dialog.addWheel(wheel);
            }
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    private static <T> List<String> texts(List<T> items) {
        List<String> texts = new ArrayList<>();
        if (items == null) {
            return texts;
        }
        for (T item : items) {
            texts.add(text(item));
        }
        return texts;
    }

    /**
     * A public no-argument getPickerViewText is looked up by reflection. If it is absent, throws,
     * or returns null, toString is used instead; a null item shows as "".
     */
    static String text(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            Object value = method.invoke(item);
            if (value != null) {
                return value.toString();
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // No such method: the item's own text is shown.
        }
        return item.toString();
    }
}
