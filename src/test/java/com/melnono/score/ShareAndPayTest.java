/*
 * Drives the share and pay entry points the way the outside apps and SDKs reach them. A WeChat
 * share response is packed into a bundle and sent through the SDK's own message path, and the
 * intent that comes out is started as the app's entry activity. A Weibo request is checked against
 * the manifest and then started with its result code. Each callback must finish at once and leave
 * the response on a static field of the SDK's callback class. The other two tests check that a
 * WeChat payment is refused without the WeChat app, and that the SSO prompt closes from its
 * button.
 */
package com.melnono.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.melnono.score.payment.OrderPayHelper;
import com.melnono.score.personal.SsoDialogBuilder;
import com.melnono.score.wxapi.WBShareActivity;
import com.melnono.score.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.socialize.media.WBShareCallBackActivity;
import com.umeng.weixin.callback.WXCallbackActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The share callbacks as the WeChat and Weibo apps start them, WeChat pay, the SSO dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPayTest {

    @Test
    public void weChatsShareResultIsHandledAndTheCallbackFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = SendMessageToWX.Resp.ErrCode.ERR_USER_CANCEL;
        resp.transaction = "share-7";
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle, so the entry activity has to read them
        // back out of the intent. The transaction and error code asserted at the end can only come
        // from that path.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // the WeChat app's side of the SDK builds the signed intent to the app's wxapi.WXEntryActivity
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // A false result means no intent was started, and the next line would then get null.
        assertTrue(MMessageActV2.send(app, args));
        // Robolectric records the started intent instead of launching it, so the test builds the
        // activity from that intent itself.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), intent.getComponent().getClassName());

        // setup() runs create, start and resume, and the entry activity handles the response and
        // finishes during these calls.
        Activity callback = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        assertTrue(callback.isFinishing());
        assertEquals("share-7", WXCallbackActivity.lastResp.transaction);
        assertEquals(SendMessageToWX.Resp.ErrCode.ERR_USER_CANCEL, WXCallbackActivity.lastResp.errCode);
    }

    @Test
    public void weibosShareResultIsHandledAndTheCallbackFinishes() {
        // setPackage limits resolution to this app, so the assertion checks this app's own
        // manifest filter for the action.
        Intent intent = new Intent("com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(WBShareActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        // The code put here is the one read back from the callback's static field at the end.
        intent.putExtra("_weibo_resp_errcode", 0);
        Activity callback = Robolectric.buildActivity(WBShareActivity.class, intent).setup().get();
        assertTrue(callback.isFinishing());
        assertEquals(0, WBShareCallBackActivity.lastErrCode);
    }

    @Test
    public void payHandsTheRequestToWeChatAndTheOrderStaysUnpaid() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The helper is built for one order; afterwards only its payStatus is read.
        OrderPayHelper helper = new OrderPayHelper(activity, "o7", "VIP 资料", 99.0, "wechat");
        PayReq request = new PayReq();
        request.appId = "wx0123456789abcdef";
        request.partnerId = "1900000109";
        request.prepayId = "wx201410272009395522657a690389285100";
        request.nonceStr = "5K8264ILTKCH16CQ";
        request.timeStamp = "1412000000";
        request.packageValue = "Sign=WXPay";
        request.sign = "C380BEC2BFD727A4B6845133519F3AD6";
        helper.pay(request);
        // no WeChat app here: the SDK refuses to hand the request on
        boolean refused = false;
        // No package is installed in this test, so the SDK logs a failed send under its tag.
        // Scanning the captured log items is how the refusal is seen.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
            refused |= item.msg.startsWith("sendReq failed");
        }
        assertTrue(refused);
        // Nothing reported a payment back, so the status keeps its starting value of 0.
        assertEquals(0, helper.payStatus);
    }

    @Test
    public void theSsoDialogShowsItsPromptAndItsButtonClosesIt() {
        Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        new SsoDialogBuilder(activity).build().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // texts() takes each visible TextView's text, or its hint when the text is empty. Exactly
        // the title and the button label are expected, so the dialog shows nothing else.
        assertEquals(Arrays.asList("提示", "确定"), ScoreTestSupport.texts(dialog.findViewById(R.id.lLayout_bg)));
        // The positive button has to dismiss the dialog by itself; the test calls nothing else on
        // it.
        dialog.findViewById(R.id.btn_pos).performClick();
        assertFalse(dialog.isShowing());
    }
}
