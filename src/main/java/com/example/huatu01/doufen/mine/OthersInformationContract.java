package com.example.huatu01.doufen.mine;

import com.example.huatu01.doufen.bean.FollowBean;
import com.example.huatu01.doufen.bean.Likes;
import com.example.huatu01.doufen.bean.OthersBean;
import com.example.huatu01.doufen.bean.Productions;
import com.example.huatu01.doufen.mvp.BaseView;

/**
 * View side of the other-user profile screen; the presenter calls these on the main thread after
 * each request.
 */
public interface OthersInformationContract extends BaseView {

    /**
     * 解除关注成功
     */
    void attentionCancel();

    /**
     * 关注成功
     */
    void attentionSucceed(FollowBean followBean);

    /**
     * 展示信息
     */
    void showMineData(OthersBean othersBean);

    /**
     * 展示作品
     * @param productions 作品列表
     * @param page 页码
     */
    void showmineworkData(Productions productions, int page);
    /**
     * 展示喜欢的
     * @param likes 喜欢的列表
     * @param page 页码
     */
    void showminelikeData(Likes likes, int page);

    /**
     * Called when a response has no data, or a page of works or likes comes back empty.
     */
    void empty();
}
