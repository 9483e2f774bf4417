/*
 * View side of the activity-details screen: the presenter hands it a loaded bean, an empty signal
 * or an error.
 */
package com.example.huatu01.doufen.shoot;

import com.example.huatu01.doufen.bean.ActivityMessageBean;
import com.example.huatu01.doufen.mvp.BaseView;

public interface ShootActivitiesContract extends BaseView {
    void showData(ActivityMessageBean activityCallBean);

    void empty();

    void err();
}
