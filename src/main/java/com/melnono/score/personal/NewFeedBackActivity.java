/*
 * Feedback screen: the user writes text and attaches up to three images through a sortable grid
 * backed by the photo picker library. Submit rejects blank text, then sends the OS release, device
 * model, the text and three path slots to ScoreApi.uploadAdvice. AdviceCallback shows the loading
 * dialog while the request runs; on success it toasts the server message and closes the screen, on
 * failure it maps the returned code to a message.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 新建意见反馈: 反馈内容加最多三张截图，连同系统版本和手机型号一起提交
 */
public class NewFeedBackActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Request codes that tell onActivityResult whether a result came from the picker or from the
     * preview.
     */
    private static final int REQUEST_PICK_PHOTO = 1;
    private static final int REQUEST_PREVIEW_PHOTO = 2;
    /** uploadAdvice 收三张图 */
    private static final int MAX_PHOTOS = 3;

    private EditText contentEdit;
    private BGASortableNinePhotoLayout photoLayout;
    private UpdateDialog loadingDialog;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_feedback);
        StatusBarHelper.setStatusBar(this);
        ((TextView) findViewById(R.id.tv_main_title)).setText("意见反馈");
        contentEdit = (EditText) findViewById(R.id.ed_feedback);
        photoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.snpl_feedback_photos);
        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);
        // Grid capped at three items, with add, delete and drag-sorting enabled; its taps come
        // back through the Delegate methods below.
        photoLayout.setMaxItemCount(MAX_PHOTOS);
        photoLayout.setEditable(true);
        photoLayout.setPlusEnable(true);
        photoLayout.setSortable(true);
        photoLayout.setDelegate(this);
    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.tv_submit:
                // Text made only of whitespace counts as empty; the text that is sent is not
                // trimmed.
                if (contentEdit.getText().toString().trim().length() == 0) {
                    ToastUtils3.show("反馈内容不能为空！");
                } else {
                    submitAdvice();
                }
                break;
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewFeedBackActivity.class));
    }

    /**
     * 没选的图片位置传空路径，uploadAdvice 只附上存在的文件
     */
    private void submitAdvice() {
        ArrayList<String> photos = photoLayout.getData();
        // Example: with two images the call gets their two paths and an empty string in the third
        // slot.
        String[] paths = {"", "", ""};
        // The index bound also keeps the loop inside the three-slot array if the grid returns more
        // items.
        for (int i = 0; i < photos.size() && i < MAX_PHOTOS; i++) {
            paths[i] = photos.get(i);
        }
        ScoreApi.uploadAdvice(Build.VERSION.RELEASE, Build.MODEL, contentEdit.getText().toString(),
                paths[0], paths[1], paths[2], new AdviceCallback(this));
    }

    /**
     * Static nested class that reaches the screen only through its activity field; each callback
     * does nothing when that field is null.
     */
    private static class AdviceCallback extends ApiCallback {
        private NewFeedBackActivity activity;

        public AdviceCallback(NewFeedBackActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onStart() {
            super.onStart();
            if (activity != null) {
                activity.loadingDialog.show();
            }
        }

        @Override
        public void onSuccess(Object result) {
            // On success the result is the message string, shown before the screen closes;
            // dismissing the dialog and the toast are posted to the UI thread.
            final String message = (String) result;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingDialog.dismiss();
                        ToastUtils3.show(message);
                        activity.finish();
                    }
                });
            }
        }

        @Override
        public void onFailure(Object result) {
            final String code = (String) result;
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.loadingDialog.dismiss();
                        // The failure result is a code string: 11 shows the network message, -11
                        // the server error message, and any other value is shown as is.
                        if ("11".equals(code)) {
                            ToastUtils3.show(R.string.network);
                        } else if ("-11".equals(code)) {
                            ToastUtils3.show(R.string.server_error);
                        } else {
                            ToastUtils3.show(code);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The picker is limited to the slots still free: with three allowed and one already chosen
        // it may return at most two.
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, null,
                photoLayout.getMaxItemCount() - photoLayout.getItemCount(), null, false), REQUEST_PICK_PHOTO);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        photoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Preview opens on the tapped image with the current list as both the full and the
        // selected set; what stays selected comes back in onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, photoLayout.getMaxItemCount(), models, models, position, false), REQUEST_PREVIEW_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended to the grid while preview results replace it, so images
        // deselected in the preview drop out; cancelled results change nothing.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_PHOTO) {
            photoLayout.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PREVIEW_PHOTO) {
            photoLayout.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }
}
