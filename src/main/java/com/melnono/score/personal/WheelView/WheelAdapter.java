/*
 * Supplies a wheel's rows: items become text through String.valueOf, and each row is a fresh view
 * inflated from itemLayout, colored dark at the selected index and grey otherwise.
 */
package com.melnono.score.personal.WheelView;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的数据: 每一项用 itemLayout 显示，文字放在其中的 textViewId；选中项用深色文字
 */
public class WheelAdapter<T> {
    private static final int COLOR_SELECTED = Color.parseColor("#212121");
    private static final int COLOR_NORMAL = Color.parseColor("#9E9E9E");

    private Context context;
    private int itemLayout;
    private int textViewId;
    private T[] items;
    private int selectedIndex;
    private int textSize;

    public WheelAdapter(Context context, int itemLayout, int textViewId, T[] items) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.textViewId = textViewId;
        this.items = items;
    }

    public int getItemsCount() {
        // Null items count as an empty list.
        return items == null ? 0 : items.length;
    }

    public CharSequence getItemText(int index) {
        // Any index out of range, the -1 blank row included, yields empty text.
        return index >= 0 && index < getItemsCount() ? String.valueOf(items[index]) : "";
    }

    public void setSelectedIndex(int index) {
        // Only changes the color of rows built afterwards; the wheel must rebuild to show it.
        selectedIndex = index;
    }

    /**
     * 文字大小(sp)，0 时用布局里的大小
     */
    public void setTextSize(int sp) {
        textSize = sp;
    }

    /**
     * index 为 -1 时是空行，用来让首尾项也能停在中间
     */
    public View getItem(int index, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
        TextView text = (TextView) view.findViewById(textViewId);
        text.setText(getItemText(index));
        text.setTextColor(index == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        // Zero or negative leaves the layout's text size.
        if (textSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        return view;
    }
}
