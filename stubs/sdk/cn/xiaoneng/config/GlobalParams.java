// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.config.GlobalParams, global parameters (application context, video switch, identity info).
package cn.xiaoneng.config;

import android.content.Context;

import cn.xiaoneng.chat.SdkInfo;
import cn.xiaoneng.utils.IdentityUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面层的全局参数
 */
public class GlobalParams {
    private static GlobalParams instance = null;
    //初始化时保存的 Application Context
    public Context appContext = null;
    //"+" 面板是否显示视频
    public boolean videoEnabled = false;

    public static GlobalParams getInstance() {
        if (instance == null) {
            instance = new GlobalParams();
        }
        return instance;
    }

    /**
     * 身份信息（json），appContext 为空时返回空串
     */
    public String getIdentityInfo() {
        if (appContext == null) {
            return "";
        }
        JSONObject object = new JSONObject();
        try {
            object.put("identityid", IdentityUtils.getIdentityId(appContext, ""));
            object.put("version", SdkInfo.VERSION);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String getSdkInfo() {
        return SdkInfo.VERSION;
    }
}
