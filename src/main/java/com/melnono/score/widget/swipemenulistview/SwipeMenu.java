/*
 * Collects the buttons of one row's swipe menu. A creator adds items in order, and the row layout
 * later reads them back through getMenuItems in that order to build its buttons.
 */
package com.melnono.score.widget.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单，由 SwipeMenuCreator 填入按钮
 */
public class SwipeMenu {
    private Context context;
    private List<SwipeMenuItem> items = new ArrayList<>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
