/*
 * Shows one image full screen from a URL passed in the launching Intent. start puts the URL under
 * the "imageUrl" extra, and initView reads it back and finds the photo view. initData then
 * downloads the bitmap off the main thread with LoadImageTask and shows it when the download is
 * done. A tap on the photo or on the surrounding layout closes the screen.
 */
package com.melnono.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;

import com.melnono.score.utils.AppUtils;
import com.melnono.score.widget.MelnonoPhotoView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewActivity extends BaseActivity {

    private MelnonoPhotoView photoView;
    private String imageUrl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_photoview);
        photoView = (MelnonoPhotoView) findViewById(R.id.hpv_show_image);
        // The key must match the one written in start; if the extra is missing, getStringExtra
        // returns null.
        imageUrl = getIntent().getStringExtra("imageUrl");
    }

    @Override
    public void initData() {
        // 执行异步任务, 在主UI线程即可
        new LoadImageTask().execute(imageUrl);

        //设置一些监听
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View v, float x, float y) {
                finish();
            }

            public void onOutsidePhotoTap() {

            }
        });

        findViewById(R.id.ll_photoview_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 启动activity
     *
     * @param context
     * @param imageUrl 图片url
     */
    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }


    /**
     * 在后台下载图片, 完成后显示出来
     */
    class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            // Runs on a worker thread, so the network download never blocks the UI thread.
            return loadBitmap(params);
        }

        protected void onPostExecute(Bitmap result) {
            // onPostExecute runs on the UI thread, which is required before touching photoView.
            showBitmap(result);
        }

        protected Bitmap loadBitmap(String... params) {
            // Only the first parameter is read; execute in initData passes exactly one URL.
            String url = params[0];
            Bitmap result = AppUtils.downloadBitmap(url);
            return result;
        }

        protected void showBitmap(Bitmap result) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(result);
            photoView.setImageDrawable(bitmapDrawable);

        }
    }


    @Override
    public void onClick(View v) {

    }


}
