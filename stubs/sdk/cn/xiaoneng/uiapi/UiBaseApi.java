// Stand-in for the customer-service chat SDK (not served): cn.xiaoneng.uiapi.UiBaseApi, UI API type that ChatSdk implements or takes.
package cn.xiaoneng.uiapi;

import android.app.Activity;
import android.content.Context;

/**
 * SDK 基础接口：初始化、登录、登出、监听
 */
public interface UiBaseApi {

    int setDebug(boolean debug);

    void setSdkMode(int mode);

    int requestPermissions(Activity activity, int requestCode, String... permissions);

    int initSDK(Context context, String siteId, String sdkKey);

    int initSDK(Context context, String siteId, String sdkKey, String identityId);

    void setSDKListener(SdkListener listener);

    void removeSDKListener(SdkListener listener);

    int login(String userId, String userName);

    int login(String userId, String userName, int userLevel, String userParam, String... userParams);

    int logout();

    void setOnErrorListener(UiErrorListener listener);
}
