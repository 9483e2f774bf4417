/*
 * Callback that a list uses to report the item view the user tapped and its position.
 */
package com.example.huatu01.doufen.shoot.view;

import android.view.View;

/**
 * 列表项点击
 */
public interface OnItemClickListener {
    void onItemClick(View view, int pos);
}
