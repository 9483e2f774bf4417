/*
 * Used as a chain: Builder, then initListener, then initShareAction, then share. initShareAction
 * passes the listener to setCallback at that moment, so a later initListener has no effect.
 * Calling share before initShareAction throws NullPointerException.
 */
package com.example.huatu01.doufen.common;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享：链接、标题、描述和缩略图分享到一个平台，结果回调给 listener
 */
public class UmengShareUtil {
    private final Activity activity;
    private UMShareListener listener;
    private ShareAction shareAction;

    private UmengShareUtil(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    public static UmengShareUtil Builder(Context context) {
        return new UmengShareUtil(context);
    }

    public UmengShareUtil initListener(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public UmengShareUtil initShareAction(SHARE_MEDIA platform, String title, String desc, String url, String image) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // image is an image address string turned into a UMImage thumbnail.
        web.setThumb(new UMImage(activity, image));
        shareAction = new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener);
        return this;
    }

    public void share() {
        shareAction.share();
    }
}
