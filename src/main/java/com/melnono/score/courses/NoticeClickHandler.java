package com.melnono.score.courses;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

/**
 * 推送通知的点击处理: 带 noticeId 的通知消息打开通知详情(bar 为 Notificationbar，返回时回到主页)，
 * 其他消息按推送 SDK 的默认方式处理
 */
public class NoticeClickHandler extends UmengNotificationClickHandler {

    @Override
    public void launchApp(Context context, UMessage msg) {
        if (!openNotice(context, msg)) {
            super.launchApp(context, msg);
        }
    }

    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        if (!openNotice(context, msg)) {
            super.dealWithCustomAction(context, msg);
        }
    }

    private boolean openNotice(Context context, UMessage msg) {
        String noticeId = msg.extra == null ? null : msg.extra.get("noticeId");
        if (noticeId == null) {
            return false;
        }
        Intent intent = new Intent(context, DetailsNoticeActivity.class);
        intent.putExtra("noticeId", Integer.parseInt(noticeId));
        intent.putExtra("bar", "Notificationbar");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
