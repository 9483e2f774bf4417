/*
 * Demo view contract: BaseView plus one method that displays the fetched text.
 */
package com.example.huatu01.doufen.mvp.demo;

import com.example.huatu01.doufen.mvp.BaseView;

public interface ViewDemo extends BaseView {

    void showData(String info);

}
