package com.example.huatu01.doufen.bean;

/**
 * user/homepage 的整个回复（MinePresenter 用 Gson 解析整个回复）
 */
public class HomePageW {
    /**
     * A String here, unlike the int code of AttentionBean.
     */
    public String code;
    public String msg;
    public HomePage data;
}
