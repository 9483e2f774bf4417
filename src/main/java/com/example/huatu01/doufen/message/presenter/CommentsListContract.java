/*
 * View callbacks for the comments list: commentsList receives the loaded entries and onError
 * reports a failed request.
 */
package com.example.huatu01.doufen.message.presenter;

import com.example.huatu01.doufen.message.model.CommentsListBean;
import com.example.huatu01.doufen.mvp.BaseView;

import java.util.List;

public interface CommentsListContract extends BaseView {
    void commentsList(List<CommentsListBean> commentsList);

    void onError();
}
