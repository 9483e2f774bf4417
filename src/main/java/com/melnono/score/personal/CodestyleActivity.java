/*
 * Scans a QR code either with a live camera preview or from an image picked from the device. A
 * code read live by the embedded CaptureFragment is handed back to the calling activity as result
 * extras. A code decoded from a picked image is acted on here, either as a sign-in code or as JSON
 * holding a class id and speaker id, and each is sent to ScoreApi with the stored user id. The two
 * reply callbacks show their toasts on the UI thread, and the screen finishes after every decode
 * attempt, successful or not.
 */
package com.melnono.score.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnono.score.R;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.utils.UriUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class CodestyleActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Receives decodes from the live camera fragment. Rather than calling the server, it returns
     * the decoded text to the caller in result_string and closes the screen.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // result_type 1 means a scan was decoded and 2 means it failed. The result code is
            // RESULT_OK either way, so callers must read result_type.
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            CodestyleActivity.this.setResult(RESULT_OK, resultIntent);
            CodestyleActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("result_type", 2);
            // A failed scan still carries result_string, set to an empty string, so a caller
            // reading it never gets null.
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            CodestyleActivity.this.setResult(RESULT_OK, resultIntent);
            CodestyleActivity.this.finish();
        }
    };
    /**
     * Request code for the image picker; onActivityResult matches on it to know that the returned
     * data is a picked image.
     */
    private int pickRequestCode = 101;
    private String userId;

    /**
     * Handles the class sign-in reply from scanQrCode. The success payload is a String shown
     * directly as a toast, and nothing is shown when it is null.
     */
    private class ClassSignCallback extends ApiCallback {
        private CodestyleActivity activity;

        public ClassSignCallback(CodestyleActivity host) {
            this.activity = (CodestyleActivity) new WeakReference(host).get();
        }

        @Override
        public void onSuccess(Object sucess) {
            showMessage((String) sucess);
        }

        public void showMessage(final String sucess) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sucess != null) {
                            ToastUtils3.showText(sucess);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(Object errMsg) {
            handleError((String) errMsg);
        }

        public void handleError(final String errMsg) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "11" and "-11" map to the network and server_error string resources; any
                        // other text is shown as is, and a null message would throw at equals.
                        if (errMsg.equals("11")) {
                            ToastUtils3.showRes(R.string.network);
                        } else if (errMsg.equals("-11")) {
                            ToastUtils3.showRes(R.string.server_error);
                        } else {
                            ToastUtils3.showText(errMsg);
                        }
                    }
                });
            }
        }
    }

    /**
     * Handles the reply from scanSignQrCode. None of the PersonalInfoBean's fields are read; a
     * non-null bean alone triggers the fixed success toast.
     */
    private class SignInCallback extends ApiCallback {
        private CodestyleActivity activity;

        public SignInCallback(CodestyleActivity host) {
            this.activity = (CodestyleActivity) new WeakReference(host).get();
        }

        @Override
        public void onSuccess(Object sucess) {
            showSignInSuccess((PersonalInfoBean) sucess);
        }

        public void showSignInSuccess(final PersonalInfoBean model) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (model != null) {
                            ToastUtils3.showText("签到成功！！");
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(Object errMsg) {
            showError((String) errMsg);
        }

        public void showError(final String errMsg) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errMsg.equals("11")) {
                            ToastUtils3.showRes(R.string.network);
                        } else if (errMsg.equals("-11")) {
                            ToastUtils3.showRes(R.string.server_error);
                        } else {
                            ToastUtils3.showText(errMsg);
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_codestyle);
        StatusBarHelper.setStatusBar(this);
        TextView tvCanle = (TextView) findViewById(R.id.iv_canle);
        tvCanle.setOnClickListener(this);
        findViewById(R.id.rl_btn).setOnClickListener(this);
        ImageView scanline = (ImageView) findViewById(R.id.iv_Scanning);
        // Scales only vertically, from 0 to full height around the default top-left pivot, so the
        // scan line grows downward over 1200 ms. A repeat count of -1 (Animation.INFINITE) with
        // mode 1 (Animation.RESTART) starts it again from the top without end.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(1200);
        scanline.startAnimation(animation);
        // Read once here and used by both sign-in requests.
        this.userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        CaptureFragment captureFragment = new CaptureFragment();
        // setFragmentArgs gives the capture fragment the my_camera layout, and the analyze
        // callback is attached before the transaction commits. replace then puts the fragment into
        // fl_my_container.
        CodeUtils.setFragmentArgs(captureFragment, R.layout.my_camera);
        captureFragment.setAnalyzeCallback(this.analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_btn:
                // Opens a picker for any openable image; the chosen item's URI comes back in
                // onActivityResult under pickRequestCode.
                Intent intentPic = new Intent(Intent.ACTION_GET_CONTENT);
                intentPic.addCategory(Intent.CATEGORY_OPENABLE);
                intentPic.setType("image/*");
                startActivityForResult(intentPic, this.pickRequestCode);
                return;
            case R.id.iv_canle:
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with non-null data is handled; resultCode itself is not
        // checked.
        if (requestCode == this.pickRequestCode && data != null) {
            Uri uri = data.getData();
            getContentResolver();
            // The URI is turned into a file path for analyzeBitmap, which decodes the image and
            // reports through the callback below.
            CodeUtils.analyzeBitmap(UriUtils.getFilePath(this, uri), new CodeUtils.AnalyzeCallback() {
                @Override
                public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                    // Any text containing "sign" is treated as a sign-in code, and its first five
                    // characters are dropped wherever "sign" occurs, so "sign:AB12" becomes
                    // "AB12". Other text must be a JSON object with integer classId and speakerId,
                    // such as {"classId":3,"speakerId":7}. Anything else ends in the "scan the
                    // correct QR code" toast.
                    if (result.contains("sign")) {
                        result.substring(5, result.length());
                        CodestyleActivity.this.signInByCode(result.substring(5, result.length()));
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int classId = jsonObject.getInt("classId");
                            int speakerId = jsonObject.getInt("speakerId");
                            CodestyleActivity.this.signIn(classId, speakerId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils3.showText("请扫描正确的二维码！");
                        }
                    }
                    // finish is called as soon as the request is started, without waiting for its
                    // reply.
                    CodestyleActivity.this.finish();
                }

                @Override
                public void onAnalyzeFailed() {
                    Toast.makeText(CodestyleActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    CodestyleActivity.this.finish();
                }
            });
        }
    }

    /**
     * Both ids are sent as decimal strings along with the user id; the reply goes to
     * ClassSignCallback.
     */
    public void signIn(int classId, int speakerId) {
        ScoreApi.scanQrCode(String.valueOf(classId), String.valueOf(speakerId), this.userId, new ClassSignCallback(this));
    }

    public void signInByCode(String code) {
        ScoreApi.scanSignQrCode(this.userId, code, new SignInCallback(this));
    }
}
