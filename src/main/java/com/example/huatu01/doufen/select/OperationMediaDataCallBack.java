/*
 * Lets a media list report each item added to or removed from the selection, with its position.
 */
package com.example.huatu01.doufen.select;

/**
 * 照片、视频列表把选中和取消选中告诉选择页
 */
public interface OperationMediaDataCallBack {
    void addSelectMediaData(MediaData data, int position);

    void delSelectMediaData(MediaData data, int position);
}
