package com.example.huatu01.doufen.mine;

import android.widget.PopupWindow;

/**
 * 个人页的身份弹窗（个人页只留着它的字段，没有打开它）
 */
public class IdentityPop extends PopupWindow {
}
