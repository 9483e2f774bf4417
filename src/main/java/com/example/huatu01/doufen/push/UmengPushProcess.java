/*
 * Turns a push message into navigation. It reads ext.messageType and ext.video_info.video_id from
 * the message extras, then starts the matching activity in a new task. Two types open
 * OtherVideoListActivity with the video id and a "UMPush" source marker, and three open the
 * praise, fans and comment screens. PushMessage gives Umeng and Xiaomi messages one shape, so the
 * same dispatch serves both.
 */
package com.example.huatu01.doufen.push;

import android.content.Context;
import android.content.Intent;

import com.example.huatu01.doufen.message.activity.MyCommentsActivity;
import com.example.huatu01.doufen.message.activity.MyFansActivity;
import com.example.huatu01.doufen.message.activity.MyPraiseActivity;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.melnono.score.CustomApplication;
import com.melnono.score.utils.AppUtils;
import com.umeng.message.entity.UMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UmengPushProcess {
    public static final String TAG = "dealWithCustomAction --- ";

    public static final String MES_FOLLOW_PRODS = "mes_follow_prods";
    public static final String MES_PRAISE_LIST = "mes_praise_list";
    public static final String MES_FANS = "mes_fans";
    /**
     * The constant's value differs from its name, so senders must use "mes_comment_list".
     */
    public static final String MES_COMMENT_PRODUCT = "mes_comment_list";
    public static final String MES_MASTERPIECEN = "mes_masterpiecen";

    public static void dealWithCustomAction(Context context, PushMessage msg) {
        // the screens it opens ask with the token of whoever is signed in now, as the video host does
        CustomApplication.authToken = AppUtils.getPrefString(null, "key_sp_accessToken", "");
        // Both values stay null if parsing fails early, so a null type matches no branch and
        // nothing is opened.
        String type = null;
        String videoId = null;
        try {
            JSONObject jsonObject1 = new JSONObject(msg.extra.toString());
            JSONObject jsonObject = jsonObject1.getJSONObject("ext");
            type = jsonObject.getString("messageType");
            // getJSONObject throws when video_info is absent. Because type was already set, a
            // follow message without video_info still opens the list, with a null videoId.
            JSONObject videoInfoJson = jsonObject.getJSONObject("video_info");
            if (videoInfoJson != null) {
                videoId = videoInfoJson.getString("video_id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Calling equals on the constant tolerates a null type.
        if (MES_FOLLOW_PRODS.equals(type)) {
            Intent jumpLive = new Intent(context, OtherVideoListActivity.class);
            jumpLive.putExtra("videoId", videoId);
            jumpLive.putExtra("type", "UMPush");
            // A new-task flag is required because the context may not be an activity, as in the
            // notification handlers.
            jumpLive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(jumpLive);
        } else if (MES_PRAISE_LIST.equals(type)) {
            Intent jumpLive = new Intent(context, MyPraiseActivity.class);
            jumpLive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(jumpLive);
        } else if (MES_FANS.equals(type)) {
            Intent jumpLive = new Intent(context, MyFansActivity.class);
            jumpLive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(jumpLive);
        } else if (MES_COMMENT_PRODUCT.equals(type)) {
            Intent jumpLive = new Intent(context, MyCommentsActivity.class);
            jumpLive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(jumpLive);
        }else if (MES_MASTERPIECEN.equals(type)){
            Intent jumpLive = new Intent(context, OtherVideoListActivity.class);
            jumpLive.putExtra("videoId", videoId);
            jumpLive.putExtra("type", "UMPush");
            jumpLive.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(jumpLive);
        }
    }

    /**
     * custom holds the Umeng custom text or the Xiaomi content. extra holds the key-value pairs
     * that dealWithCustomAction parses.
     */
    public static class PushMessage {
        public String custom;
        public Map<String, String> extra;

        public PushMessage(String custom, Map<String, String> extra) {
            super();
            this.custom = custom;
            this.extra = extra;
        }

        public static PushMessage from(UMessage msg) {
            return new PushMessage(msg.custom, msg.extra);
        }

        /**
         * Maps the Xiaomi content to custom and its extras to extra, so Xiaomi taps follow the
         * same dispatch as Umeng ones.
         */
        public static PushMessage from(MiPushMessage msg) {
            return new PushMessage(msg.getContent(), msg.getExtra());
        }
    }
}
