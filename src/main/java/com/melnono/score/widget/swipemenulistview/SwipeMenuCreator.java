/*
 * Callback that fills a fresh SwipeMenu each time the list builds a new row wrapper.
 */
package com.melnono.score.widget.swipemenulistview;

/**
 * 为列表的每一行创建侧滑菜单
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
