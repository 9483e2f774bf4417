/*
 * Holds one banner page and loads its image from a string through GlideUtils. initView finds the
 * page's ImageView. updateUI passes the page's string, the context and two drawable resources to
 * GlideUtils.
 */
package com.example.huatu01.doufen.new_main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.example.huatu01.doufen.common.GlideUtils;
import com.melnono.score.R;

public class NetImageHolderView extends Holder<String> {
    private ImageView mImageView;
    private Context mContext;

    public NetImageHolderView(View itemView, Context context) {
        super(itemView);
        mContext = context;
    }

    @Override
    protected void initView(View itemView) {
        mImageView = (ImageView) itemView.findViewById(R.id.item_image);
    }

    @Override
    public void updateUI(String data) {
        // Loads the string given for this page into mImageView, using the context supplied at
        // construction.
        GlideUtils.getInstance().LoadContextBitmap(mContext, data, mImageView,
                R.mipmap.icon_banner, R.mipmap.bg_default_video, "GLIDEUTILS_GLIDE_LOAD_BITMAP");
    }

}
