package com.example.huatu01.doufen.event;

/**
 * 发布完成后关闭拍摄、选择和编辑页
 */
public class CloseSelectEvent {
}
