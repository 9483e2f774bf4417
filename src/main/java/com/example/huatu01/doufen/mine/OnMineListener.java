package com.example.huatu01.doufen.mine;

/**
 * 构造作品，喜欢，草稿，界面点击事件
 */
public interface OnMineListener {
   //点击
   void OnClick(int position, int type);
    //删除
   void eDelete(int position);
    //下载
   void eDownload(int position);

}
