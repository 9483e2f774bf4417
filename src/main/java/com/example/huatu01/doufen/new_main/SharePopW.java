package com.example.huatu01.doufen.new_main;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.example.huatu01.doufen.bean.ShareBean;
import com.example.huatu01.doufen.common.PopTool;
import com.example.huatu01.doufen.common.UmengShareUtil;
import com.melnono.score.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

/**
 * 分享弹窗（底部，构造即弹出）：分享一个链接（排行榜、活动页），或一张截图
 */
public class SharePopW {
    private final Activity activity;
    private final PopupWindow pop;
    private String title;
    private String desc;
    private String image;
    private String url;

    public SharePopW(Activity activity, ShareBean bean, int type) {
        this(activity, bean.title, bean.desc, bean.img, bean.url);
    }

    /** 截图：以图片文件分享 */
    public SharePopW(Activity activity, String imagePath) {
        this(activity, "", "", imagePath, "file://" + new File(imagePath).getAbsolutePath());
    }

    private SharePopW(Activity activity, String title, String desc, String image, String url) {
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.image = image;
        this.url = url;
        // Inflated without a parent because the popup window supplies the container.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_share, null);
        pop = PopTool.initPopupWindowNo(activity, view);
        // Each button is bound to one platform. The title, desc, url and image fields are read
        // when the button is clicked.
        platform(view, R.id.ib_share_qq, SHARE_MEDIA.QQ);
        platform(view, R.id.ib_share_qqzone, SHARE_MEDIA.QZONE);
        platform(view, R.id.ib_share_wechat, SHARE_MEDIA.WEIXIN);
        platform(view, R.id.ib_share_wechatcircle, SHARE_MEDIA.WEIXIN_CIRCLE);
        view.findViewById(R.id.ib_share_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Anchored to the decor view so the popup sits at the bottom centre of the whole window.
        // The activity's window must already be attached, or showAtLocation fails.
        pop.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void platform(View view, int id, final SHARE_MEDIA platform) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh share action for each click and dismisses the popup right after
                // calling share.
                UmengShareUtil.Builder(activity).initShareAction(platform, title, desc, url, image).share();
                pop.dismiss();
            }
        });
    }
}
