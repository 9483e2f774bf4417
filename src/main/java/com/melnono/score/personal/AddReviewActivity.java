/*
 * Lets the user write a review for one teacher, with a title, body text and up to nine photos, and
 * sends it through ScoreApi.addMarking. The teacher id and name arrive as Intent extras set by
 * start, and the user id comes from preferences. The send button is shown only while both title
 * and content are non-empty; two TextWatchers keep it in step, and onClick checks both again
 * before submitting. Photos live in two places, the nine-photo grid and selectedPhotos, and the
 * pick, preview and delete callbacks update both so the upload list matches the grid.
 * ReviewCallback shows a loading dialog, then either toasts, closes this screen and opens
 * MarkingActivity, or toasts the error.
 */
package com.melnono.score.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.review.MarkingActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class AddReviewActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks{

    private TextView titleView;
    private TextView sendView;
    private BGASortableNinePhotoLayout photoLayout;
    private EditText titleEdit;
    private EditText contentEdit;
    /**
     * Read from the preference key key_sp_userid, falling back to "99" when nothing is stored.
     */
    private String userId;
    /**
     * Photos to upload; updated when photos are picked, removed, or changed in preview.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Taken from the teacherId extra, 0 when absent, and sent to the API as decimal text.
     */
    private int teacherId;
    private String teacherName;

    /**
     * Shown when the request starts and dismissed on both the success and the error path.
     */
    private UpdateDialog loadingDialog;
    /**
     * REQUEST_PICK_PHOTO and REQUEST_PERMISSIONS share the value 1, but one is matched in
     * onActivityResult and the other in permission callbacks, so the two never meet.
     */
    private static final int REQUEST_PICK_PHOTO=1;
    private static final int REQUEST_PREVIEW_PHOTO=2;
    private static final int REQUEST_PERMISSIONS = 1;

    @Override
    public void initView() {
        setContentView(R.layout.activity_addreviewl);

        StatusBarHelper.setImmersive(this);//设置沉浸式

        userId = AppUtils.getPrefString(null, "key_sp_userid", "99");
        teacherId = getIntent().getIntExtra("teacherId",0);
        teacherName = getIntent().getStringExtra("teachername");
        titleView = ((TextView) findViewById(R.id.tv_title));
        titleView.setText(teacherName);
        sendView = ((TextView) findViewById(R.id.iv_send));
        // Hidden until both edit boxes hold text; the TextWatchers reveal it.
        sendView.setVisibility(View.GONE);
        titleEdit = ((EditText) findViewById(R.id.ed_theme));
        contentEdit = ((EditText) findViewById(R.id.ed_context));
        photoLayout = ((BGASortableNinePhotoLayout) findViewById(R.id.snpl_moment_add_photos));
        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);

        // Nine slots in total; the picker is later limited to the slots still free.
        photoLayout.setMaxItemCount(9);
        photoLayout.setEditable(true);
        photoLayout.setPlusEnable(true);
        photoLayout.setSortable(true);
        // This activity receives the grid's add, delete and tap events through the Delegate
        // methods below.
        photoLayout.setDelegate(this);

    }

    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        sendView.setOnClickListener(this);
        // Type 1 watches the title and type 2 the content; each also checks the other box, since
        // send needs both.
        titleEdit.addTextChangedListener(createTextWatcher(1));
        contentEdit.addTextChangedListener(createTextWatcher(2));
        findViewById(R.id.rl_beach).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            // A tap on the blank area moves focus into the content box and toggles the soft
            // keyboard, so typing can start from anywhere below it.
            case R.id.rl_beach:
                contentEdit.setFocusable(true);
                contentEdit.setFocusableInTouchMode(true);
                contentEdit.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.iv_send:
                //验证标题
                if (titleEdit.getText().length() == 0) {
                    ToastUtils3.show("标题不能为空！");
                } else if (contentEdit.getText().length() == 0){
                    ToastUtils3.show("内容不能为空！");
                } else {
                    submitReview();
                }
                break;
        }
    }
    /**
     * type selects which box this watcher belongs to: 1 for the title, 2 for the content.
     */
    private TextWatcher createTextWatcher(final int type){
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: title "A" and content empty gives type 1 a length of 1 but content 0,
                // so visibility is left as it was (GONE); typing "x" into content then lets type 2
                // see both non-empty and show send.
                int length = s.length();
                if(type == 1){
                    // Clearing the title always hides send, whatever the content holds.
                    if(length==0){
                        sendView.setVisibility(View.GONE);
                    }else{
                        if(contentEdit.getText().length()>0){
                            sendView.setVisibility(View.VISIBLE);
                        }
                    }
                }else if(type ==2){
                    if(length>0){
                        if(titleEdit.getText().length()>0){
                            sendView.setVisibility(View.VISIBLE);
                        }else{
                            sendView.setVisibility(View.GONE);
                        }
                    }else {
                        sendView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

    }

    /**
     * teacherId and teachername are the keys initView reads back, and their spelling must match
     * there.
     */
    public static void start(Activity activity, int teacherId, String teacherName) {
        Intent intent = new Intent(activity, AddReviewActivity.class);
        intent.putExtra("teacherId",teacherId);
        intent.putExtra("teachername",teacherName);
        activity.startActivity(intent);
    }
    /**
     * teacherId + "" turns the int into its decimal text, for example 12 becomes "12"; the title
     * and content are sent as typed.
     */
    public void submitReview() {
        ReviewCallback reviewCallback = new ReviewCallback(this);
        ScoreApi.addMarking(teacherId + "", userId, titleEdit.getText().toString(), contentEdit.getText().toString(), selectedPhotos, reviewCallback);
    }

    /**
     * Static nested class, so it reaches the activity only through its activity field; onSuccess
     * expects a String message and onFailure a String error.
     */
    private static class ReviewCallback extends ApiCallback {
        private AddReviewActivity activity;
        public ReviewCallback(AddReviewActivity activity) {
            WeakReference<AddReviewActivity> reference = new WeakReference<AddReviewActivity>(activity);
            this.activity = reference.get();
        }

        /**
         * Shows the loading dialog as the request begins, which relies on activity being set.
         */
        @Override
        public void onStart() {
            activity.loadingDialog.show();
            super.onStart();
        }

        /**
         * The screen is finished before MarkingActivity is opened with type 1, so pressing Back
         * there does not return to the filled-in form.
         */
        public void showSuccess(final String message) {
            if (activity != null) {
                activity.loadingDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(message);
                        activity.finish();
                        MarkingActivity.startWithType(activity, 1);
                    }
                });
            }
        }
        /**
         * Dismisses the loading dialog and toasts the error text exactly as received.
         */
        public void showError(final String error) {
            if (activity != null) {
                activity.loadingDialog.dismiss();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils3.show(error);
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object result) {
            String message = (String) result;
            showSuccess(message);
        }

        @Override
        public void onFailure(Object msg) {
            String message = (String) msg;
            showError(message);
        }
    }



    /**
     * A tap on the plus tile starts the permission check and then the picker.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choosePhoto();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // remove(Object) drops the first equal path, so the upload list stays aligned with the
        // grid as long as the paths are distinct.
        photoLayout.removeItem(position);
        selectedPhotos.remove(model);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview with the grid's contents as both all images and selected images,
        // starting at the tapped photo; the preview's selection replaces the grid in
        // onActivityResult.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, photoLayout.getMaxItemCount(), models,models,position, false), REQUEST_PREVIEW_PHOTO);
    }
    /**
     * Once EasyPermissions reports the grant for REQUEST_PERMISSIONS it runs this method again, so
     * the picker opens without another tap.
     */
    @AfterPermissionGranted(REQUEST_PERMISSIONS)
    private void choosePhoto() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "Photo");

            // The picker may return at most the free slots; with a maximum of 9 and 4 photos
            // already shown, 5 more can be picked.
            Intent photoPickerIntent = BGAPhotoPickerActivity.newIntent(this, null, photoLayout.getMaxItemCount() - photoLayout.getItemCount(), null, false);
            // The literal 1 equals REQUEST_PICK_PHOTO, which onActivityResult checks.
            startActivityForResult(photoPickerIntent, 1);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_PERMISSIONS, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result on to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied and to choosePhoto running again after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将请求结果传递EasyPermission库处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo permission request is reported; refusing either storage or camera is
        // enough to reach this toast.
        if (requestCode == REQUEST_PERMISSIONS) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended to both the grid and selectedPhotos, so photos already chosen
        // stay.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_PHOTO) {
            photoLayout.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
            selectedPhotos.addAll(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_PREVIEW_PHOTO) {
            ArrayList<String> previewPhotos = BGAPhotoPickerPreviewActivity.getSelectedImages(data);
            photoLayout.setData(previewPhotos);
            selectedPhotos.clear();
            selectedPhotos.addAll(previewPhotos);
        }
    }
}
