/*
 * Supplies a group's name and avatar to the RongIM kit by looking up its id in a list handed over
 * when the provider is built. The constructor registers the new object with RongIM right away.
 * initialize keeps one shared instance, so a later call with a different list has no effect. A
 * lookup scans the list in order and returns null when the list is null or holds no matching id.
 */
package com.melnono.score.wechat;

import android.content.Context;
import android.net.Uri;

import com.melnono.score.wechat.bean.GroupListBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.List;

public class RongGroupInfoProvider implements RongIM.GroupInfoProvider {
    private Context context;
    private List<GroupListBean> groupList;
    /**
     * Set at most once, by initialize; nothing here resets it.
     */
    private static RongGroupInfoProvider instance;

    public RongGroupInfoProvider(Context context, List<GroupListBean> groupList) {
        this.context = context;
        this.groupList = groupList;
        registerGroupInfoProvider();
    }

    /**
     * Double-checked creation under the class lock, so two racing callers still build and register
     * only one provider; the first caller's context and list win.
     */
    public static void initialize(Context context, List<GroupListBean> groupList){
        if (instance == null){
            synchronized (RongGroupInfoProvider.class){
                if (instance == null){
                    instance = new RongGroupInfoProvider(context,groupList);
                }
            }
        }
    }

    private void registerGroupInfoProvider(){
        RongIM.setGroupInfoProvider(this,true);
    }
    @Override
    public Group getGroupInfo(String s) {

        if(this.groupList != null){
            // Linear scan: the first bean whose id equals the requested id is used, so a duplicate
            // id later in the list is never reached.
            for(GroupListBean bean : groupList){
                if(bean.getGroupId().equals(s)){
                    return new Group(bean.getGroupId(), bean.getGroupName(), Uri.parse(bean.getHeadPicture()));
                }
            }
        }

        return null;
    }
}
