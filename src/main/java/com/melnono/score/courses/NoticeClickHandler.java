/*
 * Click handler for push notifications. Both callbacks first try openNotice. A message whose
 * extras carry noticeId opens DetailsNoticeActivity with that id and bar set to "Notificationbar".
 * Any other message is wrapped as a PushMessage and passed to
 * UmengPushProcess.dealWithCustomAction.
 */
package com.melnono.score.courses;

import android.content.Context;
import android.content.Intent;

import com.example.huatu01.doufen.push.UmengPushProcess;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送通知的点击处理: 带 noticeId 的通知消息打开通知详情(bar 为 Notificationbar，返回时回到主页)，
 * 其他消息交给短视频的推送处理（按消息类型打开页面）
 */
public class NoticeClickHandler extends UmengNotificationClickHandler {

    /**
     * Same routing as dealWithCustomAction, so either click kind reaches the notice screen when
     * noticeId is present.
     */
    @Override
    public void launchApp(Context context, UMessage msg) {
        if (!openNotice(context, msg)) {
            UmengPushProcess.dealWithCustomAction(context, UmengPushProcess.PushMessage.from(msg));
        }
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        if (!openNotice(context, msg)) {
            UmengPushProcess.dealWithCustomAction(context, UmengPushProcess.PushMessage.from(msg));
        }
    }

    /**
     * Returns true only after starting the detail screen. A missing extras map or a missing
     * noticeId returns false, so the caller falls back.
     */
    private boolean openNotice(Context context, UMessage msg) {
        String noticeId = msg.extra == null ? null : msg.extra.get("noticeId");
        if (noticeId == null) {
            return false;
        }
        Intent intent = new Intent(context, DetailsNoticeActivity.class);
        // parseInt needs a decimal integer string such as "42". Any other text throws
        // NumberFormatException out of this handler.
        intent.putExtra("noticeId", Integer.parseInt(noticeId));
        intent.putExtra("bar", "Notificationbar");
        // NEW_TASK is required because the context given to a notification handler need not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
