/*
 * Callbacks a presenter uses to give the profile screen its data: page info, works, likes and
 * drafts, some with a themeId. It also reports a finished delete and two empty states.
 */
package com.example.huatu01.doufen.mine;

import com.example.huatu01.doufen.bean.Drafts;
import com.example.huatu01.doufen.bean.HomePageW;
import com.example.huatu01.doufen.bean.Likes;
import com.example.huatu01.doufen.bean.Productions;
import com.example.huatu01.doufen.mvp.BaseView;

/**
 *   我的契约类接口
 */
public interface MineContract extends BaseView {

    //设置界面信息
    void showMineData(HomePageW mHomePageW,int themeId);

    //我的作品
    void showmineworkData(Productions mProductions, int themeId);

    //我喜欢的
    void showminelikeData(Likes mLikes, int themeId);

    //我的草稿
    void showminedraftData(Drafts mDrafts);

    //删除信息
    void deleteScress();

    void emptyMine();

    void empty();

}
