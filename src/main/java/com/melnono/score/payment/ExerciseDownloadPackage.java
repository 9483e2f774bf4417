/*
 * Hands a prepared WeChat pay request to the WeChat SDK under the request's own app id, reporting
 * ERR_COMM to the listener only when the SDK refuses it.
 */
package com.melnono.score.payment;

import com.melnono.score.BaseActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 通过微信 SDK 发起一次支付；请求没能交给微信（如未安装微信）时以 ERR_COMM 通知结果
 */
public class ExerciseDownloadPackage {

    public ExerciseDownloadPackage(BaseActivity activity, PayReq request, PayResultListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, request.appId);
        api.registerApp(request.appId);
        // When sendReq returns true, nothing is reported from here.
        if (!api.sendReq(request)) {
            listener.onPayResult(BaseResp.ErrCode.ERR_COMM);
        }
    }
}
