/*
 * Shows and edits the user's profile: avatar, nickname, sex, birthday, province and city, and
 * signature, with the phone number only displayed. initView seeds fields and views from shared
 * preferences, and each onResume asks the server for the profile through PersonalInfoCallback,
 * which writes the answer back to preferences, fields and views. Edits stay in the fields
 * (sexCode, birthday, province, cityCode) and the two edit texts until the save button or a
 * finished avatar crop calls saveUserInfo. saveUserInfo uploads all of them in one request handled
 * by SaveInfoCallback. The province/city popup works on provinceNames, cityMap, areaMap,
 * currentProvince and currentCity, which this class uses but does not declare.
 */
package com.melnono.score.personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.R;
import com.melnono.score.bean.PersonalInfoBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.personal.PickerView.TimePickerView;
import com.melnono.score.personal.WheelView.BaseAddressActivity;
import com.melnono.score.personal.WheelView.WheelAdapter;
import com.melnono.score.personal.WheelView.OnWheelChangedListener;
import com.melnono.score.personal.WheelView.WheelView;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.PhotoHelper;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.UpdateDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersonalAccountActivity extends BaseAddressActivity implements View.OnTouchListener, OnWheelChangedListener {

    private RelativeLayout leftLayout;
    private TextView titleView;
    private SimpleDraweeView faceView;
    private RelativeLayout sexLayout;
    private PhotoHelper avatarHelper;
    private TextView sexView;
    private EditText nicknameEdit;
    private UpdateDialog loadingDialog;
    private String facePath;
    private RelativeLayout birthdayLayout;
    private TextView birthdayView;
    private RelativeLayout bottomLayout;
    private TextView phoneView;

    /**
     * Sex code sent to the server: 10001 is male and 10002 is female, matching the checks in
     * PopSex and both callbacks. A user who never opens the sex popup is saved with the sex loaded
     * from the server, or as male before that arrives.
     */
    private int sexCode = 10001;
    /**
     * Set by onActivityResult for request codes 0 to 3 and cleared by the next onResume, which
     * then skips one server reload.
     */
    private boolean skipNextLoad;
    private String mobile;
    private String nickname;
    private String studentFlag;
    private String userId;

    private String faceFile;
    private TextView cityView;
    /**
     * Holds the city string taken from currentCity in the wheel popup, or the server's city field;
     * it is sent as the city argument on save.
     */
    private String cityCode;
    private String province;
    private EditText signatureEdit;
    private String birthday;

    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelAdapter provinceAdapter;
    private WheelAdapter cityAdapter;

    private TextView saveButton;
    /**
     * 1 when no mobile number is stored, 2 once one is known; set in initView and again when a
     * result code of 101 arrives.
     */
    private int loginType = -1;

    private String pop_sex_man = "";
    private String pop_sex_woman = "";


    @Override
    public void initView() {
        setContentView(R.layout.activity_personalaccount);
        StatusBarHelper.setStatusBar(this);

        // These preference values fill the screen at once; the server reply started in onResume
        // later replaces most of them.
        nickname = AppUtils.getPrefString(null, "key_sp_nickname", "");
        AppUtils.getPrefString(null, "key_sp_account", "");
        // Falls back to "1" when nothing is stored; the same id names the profile request and the
        // local avatar file.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "1");
        // A value of "1" blocks birthday editing in onClick.
        studentFlag = AppUtils.getPrefString(null, "key_sp_IsStudentFlg", "0");
        birthday = AppUtils.getPrefString(null, "key_sp_birthday", "");
        mobile = AppUtils.getPrefString(null, "key_sp_mobile", "");
        province = AppUtils.getPrefString(null, "key_sp_select_area", "");
        cityCode = AppUtils.getPrefString(null, "key_sp_select_area_type", "");

        loadingDialog = new UpdateDialog(this, R.layout.dialog_loading_custom);
        // An empty or blank stored mobile gives loginType 1, anything else 2.
        if (StringUtils.isEmpty(mobile.toString().trim())) {
            loginType = 1;
        } else {
            loginType = 2;
        }

        // Local path of the cropped avatar, for example "<external storage>/melnono/42.jpg" for user
        // 42. Every save uploads this path, and onDestroy deletes the file.
        faceFile = Environment.getExternalStorageDirectory().getPath() + "/melnono/" + userId + ".jpg";
        // The helper gets the user id and is later driven by onClick and onActivityResult through
        // the avatar steps.
        avatarHelper = new PhotoHelper(this, userId);

        leftLayout = (RelativeLayout) findViewById(R.id.rl_main_left);
        titleView = (TextView) findViewById(R.id.tv_main_title);
        titleView.setText(R.string.personal_info);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);

        faceView = (SimpleDraweeView) findViewById(R.id.iv_personal_face);
        findViewById(R.id.rl_main_right).setVisibility(View.VISIBLE);
        saveButton = (TextView) findViewById(R.id.tv_main_right);
        phoneView = (TextView) findViewById(R.id.et_phone);
        cityView = (TextView) findViewById(R.id.et_city);

        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText("保存");

        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        nicknameEdit.setText(nickname);

        sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
        sexView = (TextView) findViewById(R.id.tv_sex);

        AppUtils.getPrefString(null, "key_sp_first_pass", "0");

        birthdayLayout = (RelativeLayout) findViewById(R.id.rl_birthday);
        birthdayView = (TextView) findViewById(R.id.tv_birthday);

        signatureEdit = (EditText) findViewById(R.id.ed_qm);
        // An empty stored birthday shows the prompt text instead of a blank field.
        if (StringUtils.isEmpty(birthday.trim().toString())) {
            birthdayView.setText("请选择");
        } else {
            birthdayView.setText(birthday);
        }

        findViewById(R.id.rl_nickname).setOnClickListener(this);
        // Defaults to null when no avatar address is stored; initAvatar passes it to ImageLoader
        // together with a fallback drawable.
        facePath = AppUtils.getPrefString(null, "key_sp_facepath", null);
        initAvatar();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume except the return from the avatar flow, so unsaved edits in the
        // nickname, signature and birthday views survive taking or picking a photo.
        if (skipNextLoad) {
            skipNextLoad = false;
        } else {
            loadUserInfo();
        }
    }

    /**
     * Requests the profile for userId; PersonalInfoCallback fills preferences, fields and views
     * when the server answers.
     */
    private void loadUserInfo() {
        PersonalInfoCallback callback = new PersonalInfoCallback(this);
        ScoreApi.getPersonalInfo(userId, callback);
    }

    /**
     * The activity handles every click itself and dispatches by view id in onClick; the nickname
     * row got its listener in initView.
     */
    @Override
    public void initListener() {
        leftLayout.setOnClickListener(this);
        faceView.setOnClickListener(this);
        findViewById(R.id.rl_city).setOnClickListener(this);

        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        findViewById(R.id.rl_macht).setOnClickListener(this);
        signatureEdit.setOnClickListener(this);
        nicknameEdit.setOnClickListener(this);
        saveButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            case R.id.rl_nickname:
                MofiedNameActivity.start(this);
                break;
            case R.id.tv_main_right:
                saveUserInfo();
                break;
            case R.id.iv_personal_face:
                // Records an analytics event, then opens the photo picker; each step of the avatar
                // flow comes back through onActivityResult.
                MobclickAgent.onEvent(this, "personalPicOnClik");
                avatarHelper.showPhotoPicker(true);
                break;
            case R.id.rl_macht:
                // Takes focusability away from both edit texts; tapping either one again restores
                // it in the et_nickname and ed_qm cases.
                signatureEdit.setFocusable(false);
                signatureEdit.setFocusableInTouchMode(false);
                nicknameEdit.setFocusable(false);
                nicknameEdit.setFocusableInTouchMode(false);
                break;
            case R.id.et_nickname:
                nicknameEdit.setFocusableInTouchMode(true);
                nicknameEdit.setFocusable(true);
                nicknameEdit.requestFocus();
                break;
            case R.id.rl_birthday:
                // A studentFlag of "1" only shows a toast and opens no picker.
                if (!studentFlag.equals("1")) {
                    TimePickerView pvTime = new TimePickerView.TimePickerBuilder(PersonalAccountActivity.this,
                            new TimePickerView.OnTimeSelectListener() {
                                @Override
                                public void onTimeSelect(Date date, View v) {//选中事件回调
                                    // The picked date becomes text such as "1990-03-07" and is
                                    // kept only in the view and the birthday field until the next
                                    // save.
                                    String c = formatDate(date);

                                    birthdayView.setText(c);
                                    birthday = c;

                                }
                            })
                            .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                            .setCancelText("取消")
                            .setSubmitText("确定")
                            .setContentSize(20)
                            .setTitleSize(20)
                            .setOutSideCancelable(true)
                            .isCyclic(true)
                            .setTitleColor(0xFF000000)
                            .setSubmitColor(0xFF000000)
                            .setBackgroundColor(0xFFFFFFFF)
                            .setCancelColor(0xFF000000)
                            .isCenterLabel(false)
                            .build();
                    // The picker opens on today's date, not on the stored birthday.
                    pvTime.setDate(Calendar.getInstance());
                    pvTime.show();
                } else {
                    ToastUtils3.showToast("学员暂时无法修改生日！");
                }
                break;
            case R.id.rl_sex:
                MobclickAgent.onEvent(this, "personalSexOnClik");
                PopSex(v);
                break;
            case R.id.rl_city:
                PopWheel(v);
                break;

            case R.id.ed_qm:
                signatureEdit.setFocusableInTouchMode(true);
                signatureEdit.setFocusable(true);
                signatureEdit.requestFocus();
                break;
        }
    }

    /**
     * Sends every field in one call: faceFile, the current nickname and signature text, birthday,
     * province, cityCode, and sexCode as a string such as "10002". SaveInfoCallback reports the
     * outcome.
     */
    private void saveUserInfo() {
        SaveInfoCallback saveCallback = new SaveInfoCallback(this);
        ScoreApi.updateMyInformation(faceFile, nicknameEdit.getText().toString(), birthday, String.valueOf(sexCode),
                province, cityCode, signatureEdit.getText().toString(), saveCallback);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touches to the normal handling.
        return false;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change stores the new index and rebuilds the city wheel, which moves it back
        // to its first city; a city change recomputes currentCity from the city wheel's position.
        if (wheel == provinceWheel) {
            provinceAdapter.setSelectedIndex(newValue);
            updateCityList();
        } else if (wheel == cityWheel) {
            updateSelectedCity();
            cityAdapter.setSelectedIndex(newValue);
        }
    }

    /**
     * Starts this screen with request code 201, so the caller gets a result callback when it
     * closes.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PersonalAccountActivity.class);
        activity.startActivityForResult(intent, 201);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 0 to 3 belong to the avatar flow, and they are flagged even on cancel. Android
        // delivers this result before onResume, so the flag stops the reload there from
        // overwriting unsaved edits.
        if (requestCode >= 0 && requestCode <= 3) {
            skipNextLoad = true;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Each code is one step of the avatar flow handled by PhotoHelper: 0 and 1 preview
                // an image in faceView, and 2 starts cropping a picked image.
                case 0:
                    avatarHelper.showCompressedPreview(faceView);
                    break;
                case 1:
                    avatarHelper.showImageFromIntent(data, faceView);
                    break;
                case 2:
                    avatarHelper.cropPickedImage(data);
                    break;
                case 3:
                    // After a finished crop the new image is shown and saved at once, and the
                    // other fields are uploaded as they stand at that moment.
                    avatarHelper.displayResultImage(data, faceView, faceFile);
                    saveUserInfo();
                    break;
            }
        } else if (resultCode == 101) {
            // Result 101 reloads the stored mobile number and switches loginType to 2.
            mobile = AppUtils.getPrefString(null, "key_sp_mobile", "");
            loginType = 2;
        } else if (resultCode == 104) {
            AppUtils.getPrefString(null, "key_sp_first_pass", "0");
        }
    }

    /**
     * On a press it hides the soft keyboard when the touch falls outside the focused edit text,
     * then dispatches as usual. Other actions go to the window first and fall back to onTouchEvent
     * when nothing consumes them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The service lookup can give null, so the keyboard is only hidden when a manager
                // was returned.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            } else {
                return onTouchEvent(ev);
            }
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * bounds; a null or non-EditText view gives false, so the keyboard stays. Bounds are strict:
     * for a 300 by 100 field at (20, 400), a touch at x 20 counts as outside, as does one at y
     * 500.
     */
    public boolean isOutsideEditText(View view, MotionEvent event) {

        boolean ret = false;
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[2];
            nicknameEdit.getLocationOnScreen(location);
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                ret = false;
            } else ret = true;

        }
        return ret;
    }

    /**
     * Dismisses the loading dialog if it exists and deletes the local avatar file at faceFile.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        avatarHelper.deleteFile(faceFile);
    }

    /**
     * Placeholder and failure images share one drawable, everything is center-cropped and corners
     * are rounded with a radius of 12. facePath then loads with avatar_n as ImageLoader's
     * fallback.
     */
    public void initAvatar() {
        GenericDraweeHierarchy gh = new GenericDraweeHierarchyBuilder(getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(getResources().getDrawable(R.drawable.avatar_set), ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        RoundingParams mRoundingParams = new RoundingParams();
        mRoundingParams.setCornersRadius(12f);
        gh.setRoundingParams(mRoundingParams);
        faceView.setHierarchy(gh);
        ImageLoader.loadImage(faceView, facePath, R.drawable.avatar_n);
    }

    /**
     * Builds a new formatter on each call; for example 7 March 1990 gives "1990-03-07".
     */
    public String formatDate(Date date) {
        String times;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        times = sdf.format(date);
        return times;
    }

    /**
     * Opens a full-screen, focusable popup at the bottom of bottomLayout. While it shows, the
     * window behind is dimmed by setting its alpha to 0.7, and the dismiss listener sets it back
     * to 1. Picking a sex changes sexCode and the label, but nothing is sent until the next save.
     */
    public void PopSex(View v) {
        View popsex = getLayoutInflater().inflate(R.layout.pop_sex, null);
        final PopupWindow popSex = new PopupWindow(popsex, -1, -1, true);
        popSex.setOutsideTouchable(false);
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        // Dim-behind plus an alpha of 0.7 darkens the activity; the dismiss listener below undoes
        // only the alpha.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popSex.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ll.alpha = 0.7f;
        getWindow().setAttributes(ll);
        popSex.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams ll = getWindow().getAttributes();
                ll.alpha = 1f;
                getWindow().setAttributes(ll);
            }
        });
        // The exit area closes the popup and leaves sexCode unchanged.
        popsex.findViewById(R.id.rl_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popSex.dismiss();
            }
        });
        popsex.findViewById(R.id.rl_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexCode = 10001;
                sexView.setText(getResources().getString(R.string.info_sex_male));
                popSex.dismiss();

            }
        });
        popsex.findViewById(R.id.rl_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sexCode = 10002;
                sexView.setText(getResources().getString(R.string.info_sex_female));
                popSex.dismiss();
            }
        });
        popSex.setBackgroundDrawable(new BitmapDrawable());
        popSex.showAtLocation(bottomLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens the province/city chooser using the same dimming as PopSex. New WheelView instances
     * are inflated each time, so provinceWheel and cityWheel always refer to the latest popup.
     * Confirm copies currentProvince and currentCity into province and cityCode and shows them as
     * "province,city". A tap on the rl_whell area closes the popup without changes.
     */
    public void PopWheel(View v) {
        View popwheel = getLayoutInflater().inflate(R.layout.pop_whell, null);
        final PopupWindow popWheel = new PopupWindow(popwheel, -1, -1, true);
        popWheel.setOutsideTouchable(false);
        WindowManager.LayoutParams ll = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popWheel.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ll.alpha = 0.7f;
        getWindow().setAttributes(ll);
        popWheel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams ll = getWindow().getAttributes();
                ll.alpha = 1f;
                getWindow().setAttributes(ll);
            }
        });
        popwheel.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cityView.setText(currentProvince + "," + currentCity);
                province = currentProvince;
                cityCode = currentCity;
                popWheel.dismiss();
            }
        });
        popwheel.findViewById(R.id.rl_whell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWheel.dismiss();
            }
        });

        provinceWheel = (WheelView) popwheel.findViewById(R.id.id_province);
        cityWheel = (WheelView) popwheel.findViewById(R.id.id_city);

        // With the activity as listener, onWheelChanged can tell the two wheels apart by
        // reference.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);

        // The wheels need their data before the popup shows.
        initWheelData();

        popWheel.setBackgroundDrawable(new BitmapDrawable());
        popWheel.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }

    /**
     * initProvinceData runs before provinceNames is read here. Both wheels show 4 rows, and the
     * last two calls set currentProvince and currentCity for the initial positions.
     */
    private void initWheelData() {
        initProvinceData();
        provinceAdapter = new WheelAdapter<String>(this, R.layout.pop_item_whell, R.id.tv_content, provinceNames);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setVisibleItems(4);
        cityWheel.setVisibleItems(4);
        updateCityList();
        updateSelectedCity();
    }

    /**
     * Looks up the cities of the selected province, for example provinceNames[2] and its cityMap
     * entry, and puts them on the city wheel starting at the first entry. A missing entry gives
     * one empty item so the wheel is never empty.
     */
    private void updateCityList() {
        int pCurrent = provinceWheel.getCurrentItem();
        currentProvince = provinceNames[pCurrent];
        String[] cities = cityMap.get(currentProvince);
        if (cities == null) {
            cities = new String[]{""};
        }
        cityAdapter = new WheelAdapter<String>(this, R.layout.pop_item_whell, R.id.tv_content, cities);
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
        updateSelectedCity();
    }

    /**
     * Sets currentCity to the entry at the city wheel's position in the current province's city
     * list; with the wheel at 0 that is the first city.
     */
    private void updateSelectedCity() {
        int pCurrent = cityWheel.getCurrentItem();
        currentCity = cityMap.get(currentProvince)[pCurrent];
        String[] areas = areaMap.get(currentCity);

        if (areas != null) {
        } else {
            areas = new String[]{""};

        }
    }

    /**
     * Receives the profile reply; both paths post their work with runOnUiThread before touching
     * views or fields of the activity.
     */
    private static class PersonalInfoCallback extends ApiCallback {

        private PersonalAccountActivity activity;

        public PersonalInfoCallback(PersonalAccountActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onFailure(Object data) {
            // Failure data is cast to String and success data to PersonalInfoBean.
            showError((String) data);
        }

        @Override
        public void onSuccess(Object data) {
            bindUserInfo((PersonalInfoBean) data);
        }

        /**
         * Writes the server values to preferences first, so the next initView starts from them,
         * then updates the fields and views. Returns without effect when no activity is held.
         */
        public void bindUserInfo(final PersonalInfoBean info) {
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppUtils.putPrefString(null, "key_sp_birthday", info.getBirthday());
                    AppUtils.putPrefString(null, "key_sp_nickname", info.getNickname());
                    AppUtils.putPrefString(null, "key_sp_sex", info.getSex());
                    AppUtils.putPrefString(null, "key_sp_facepath", info.getFace());
                    AppUtils.putPrefString(null, "key_sp_select_area", info.getProvince());
                    AppUtils.putPrefString(null, "key_sp_select_area_type", info.getCity());
                    activity.birthday = info.getBirthday();
                    activity.province = info.getProvince();
                    activity.cityCode = info.getCity();
                    activity.nicknameEdit.setText(info.getNickname());
                    activity.birthdayView.setText(info.getBirthday());
                    activity.phoneView.setText(info.getMobile());
                    activity.signatureEdit.setText(info.getIntroductions());

                    // The city label is set only when the province or the city is non-empty, so a
                    // province "A" with an empty city shows "A,".
                    if (!info.getProvince().equals("") || !info.getCity().equals("")) {
                        activity.cityView.setText(info.getProvince() + "," + info.getCity());
                    }
                    // Any sex other than "10002" is treated as male.
                    if (info.getSex().equals("10002")) {
                        activity.sexCode = 10002;
                        activity.sexView.setText("女");
                    } else {
                        activity.sexCode = 10001;
                        activity.sexView.setText("男");
                    }
                }
            });
        }

        /**
         * Maps "11" to the network message and "-11" to the save-failure message; any other text
         * is shown as it is.
         */
        public void showError(final String message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (message.equals("11")) {
                        ToastUtils3.showToastRes(R.string.network);
                    } else if (message.equals("-11")) {
                        ToastUtils3.showToastRes(R.string.save_fail);
                    } else {
                        ToastUtils3.showToast(message);
                    }
                }
            });
        }
    }

    /**
     * Receives the save reply: a success shows a toast and caches nickname, sex, avatar address
     * and birthday in preferences. Province, city and signature are not cached here.
     */
    private static class SaveInfoCallback extends ApiCallback {

        private PersonalAccountActivity activity;

        public SaveInfoCallback(PersonalAccountActivity activity) {
            this.activity = new WeakReference<>(activity).get();
        }

        @Override
        public void onFailure(Object data) {
            showError((String) data);
        }

        @Override
        public void onSuccess(Object data) {
            onSaveSuccess((PersonalInfoBean) data);
        }

        public void onSaveSuccess(final PersonalInfoBean info) {
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    ToastUtils3.showToastIn(activity, "保存成功");
                    if (info != null) {
                        // Stays null when the returned sex is neither "10001" nor "10002", and
                        // that null is what gets written.
                        String sex = null;
                        if ("10001".equals(info.getSex())) {
                            sex = activity.getResources().getString(R.string.info_sex_male);
                        } else if ("10002".equals(info.getSex())) {
                            sex = activity.getResources().getString(R.string.info_sex_female);
                        }
                        // Keys and values are paired by position, so the two arrays must keep the
                        // same order and length.
                        AppUtils.putPrefStrings(null, new String[]{"key_sp_nickname", "key_sp_sex", "key_sp_facepath", "key_sp_birthday"}, new String[]{info.getNickname(), sex, info.getFace(), info.getBirthday()});

                    }

                }
            });
        }

        /**
         * Uses the same error mapping as PersonalInfoCallback.
         */
        public void showError(final String message) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (message.equals("11")) {
                        ToastUtils3.showToastRes(R.string.network);
                    } else if (message.equals("-11")) {
                        ToastUtils3.showToastRes(R.string.save_fail);
                    } else {
                        ToastUtils3.showToast(message);
                    }
                }
            });
        }
    }
}
