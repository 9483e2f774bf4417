/*
 * Shows the teacher and supervisor pairs of one class as a list and lets the user post a short
 * message to one pair. Each resume fetches the list through ScoreApi.getTeacherList, and its
 * callback passes the result on the UI thread to showTeacherList, which refills the shared
 * teachers list and creates or refreshes the adapter. Tapping a row's image stores its position in
 * index. A row whose allCount is zero opens a bottom popup with a 140-character box; any other row
 * opens AddMsgListActivity directly. The popup's send button goes through onClick to
 * ScoreApi.addClassMessage, and on success the popup closes and AddMsgListActivity opens for the
 * row at index.
 */
package com.melnono.score.courses;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.courses.bean.TeaMsgBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ScoreTeachersActivity extends BaseActivity {
    /**
     * Rows from the latest list response; it is cleared and refilled in place, so the adapter
     * keeps reading this same list object.
     */
    private List<TeaMsgBean> teachers = new ArrayList<>();
    private TeacherAdapter adapter;
    /**
     * Comes from the "classId" extra set by launch; stays 0 if the extra is absent.
     */
    private int classId = 0;
    private String userId;
    private ListView listView;
    /**
     * A new PopupWindow is created on each PopPayment call, so dismiss calls elsewhere act on the
     * most recent one.
     */
    private PopupWindow popupWindow;
    /**
     * tv_num, tv_but and ed_addmsg belong to the popup layout and stay null until PopPayment first
     * runs; the send branch of onClick and the text watcher rely on that.
     */
    private TextView tv_num;
    private TextView tv_but;
    private EditText ed_addmsg;
    /**
     * Position of the row last tapped; both the send request and the success handler read teachers
     * at this position, so it must be set before the popup is shown.
     */
    private int index = 0;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_score_teachers);
        classId = getIntent().getIntExtra("classId", 0);
        // Reads the user id from preferences, falling back to an empty string when the key is
        // missing.
        userId = AppUtils.getPrefString(null, "key_sp_userid", "");
        ((TextView) findViewById(R.id.tv_main_title)).setText("留言");
        listView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so coming back from another screen such as
        // AddMsgListActivity requests the list again.
        getTeacherList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                finish();
                break;
            case R.id.tv_but:
                // Sends only when the text has 1 to 140 characters, the same range in which the
                // watcher colours the button blue. For example, 141 characters do nothing here and
                // show no message.
                if (ed_addmsg.getText().length() != 0 && ed_addmsg.getText().length() <= 140) {
                    // The teacher id, supervisor id and module code come from the row at index;
                    // the two ids are turned into strings for the request.
                    ScoreApi.addClassMessage(userId, String.valueOf(teachers.get(index).getTeacherId()),
                            String.valueOf(teachers.get(index).getSupervisorId()), ed_addmsg.getText().toString(),
                            teachers.get(index).getModuleCode(), String.valueOf(classId),
                            new LoadAddMsgCallback(this));
                }
                break;
        }
    }

    private static class LoadAddMsgCallback extends ApiCallback {

        /**
         * Activity that receives the results; every handler checks it for null before touching it.
         */
        private ScoreTeachersActivity activity;

        public LoadAddMsgCallback(ScoreTeachersActivity activity) {
            super();
            WeakReference<ScoreTeachersActivity> ref = new WeakReference<>(activity);
            this.activity = ref.get();
        }

        @Override
        public void onSuccess(final Object result) {
            // The success payload is cast to a String and later shown as a toast.
            onAddMsg((String) result);
        }

        public void onAddMsg(final String s) {
            if (activity != null) {
                // The handler switches to the UI thread because it dismisses the popup and shows a
                // toast.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.popupWindow.dismiss();
                        ToastUtils3.showToast(s);
                        // Opens the message list for the row at index, passing the same row fields
                        // that the row click in getView passes.
                        AddMsgListActivity.start(activity, activity.classId, activity.teachers.get(activity.index).getModuleCode(), activity.teachers.get(activity.index).getTeacherHeadPicture(), activity.teachers.get(activity.index).getSupervisorHeadPicture(), activity.teachers.get(activity.index).getModuleName(),
                                activity.teachers.get(activity.index).getSchoolTime(), activity.teachers.get(activity.index).getTeacherName(), activity.teachers.get(activity.index).getSupervisorName(), activity.teachers.get(activity.index).getTeacherId(), activity.teachers.get(activity.index).getSupervisorId());
                    }
                });
            }
        }

        @Override
        public void onFailure(final Object httpException) {
            // The failure payload is also cast to a String, which is either a code or a message.
            onAddMsgError((String) httpException);
        }

        public void onAddMsgError(final String s) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Code "11" shows R.string.network and "-11" shows R.string.server_error;
                        // any other string is shown as it is.
                        if (s.equals("11")) {
                            ToastUtils3.showToastRes(R.string.network);
                        } else if (s.equals("-11")) {
                            ToastUtils3.showToastRes(R.string.server_error);
                        } else {
                            ToastUtils3.showToast(s);
                        }
                    }
                });
            }
        }
    }

    public static void launch(Context context, int classId) {
        // The class id travels as the "classId" extra, which initViews reads.
        Intent intent = new Intent(context, ScoreTeachersActivity.class);
        intent.putExtra("classId", classId);
        context.startActivity(intent);
    }

    private void getTeacherList() {
        // The request is keyed by the stored userId and classId; its result arrives in
        // LoadTeacherListCallback.
        ScoreApi.getTeacherList(userId, classId, new LoadTeacherListCallback(this));
    }

    private static class LoadTeacherListCallback extends ApiCallback {

        private ScoreTeachersActivity activity;

        public LoadTeacherListCallback(ScoreTeachersActivity activity) {
            super();
            WeakReference<ScoreTeachersActivity> ref = new WeakReference<>(activity);
            this.activity = ref.get();
        }

        @Override
        public void onSuccess(final Object result) {
            // Unchecked cast: the success payload is assumed to be a List of TeaMsgBean.
            onLoadTeacherList((List<TeaMsgBean>) result);
        }

        public void onLoadTeacherList(final List<TeaMsgBean> list) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // showTeacherList is run on the UI thread because it updates the adapter
                        // and the ListView.
                        activity.showTeacherList(list);
                    }
                });
            }
        }

        @Override
        public void onFailure(final Object httpException) {
            onLoadError((String) httpException);
        }

        public void onLoadError(final String s) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same code mapping as the message callback: "11" is network,
                        // "-11" is server error, and any other string is shown verbatim.
                        if (s.equals("11")) {
                            ToastUtils3.showToastRes(R.string.network);
                        } else if (s.equals("-11")) {
                            ToastUtils3.showToastRes(R.string.server_error);
                        } else {
                            ToastUtils3.showToast(s);
                        }
                    }
                });
            }
        }
    }

    public void showTeacherList(List<TeaMsgBean> list) {
        // The first call creates the adapter and attaches it. Later calls only notify it, because
        // it already reads this list. A null list would fail in addAll.
        teachers.clear();
        teachers.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new TeacherAdapter();
            listView.setAdapter(adapter);
        }
    }

    class TeacherAdapter extends BaseAdapter {

        public TeacherAdapter() {
            super();
        }

        @Override
        public int getCount() {
            // An empty response yields zero rows.
            return teachers == null ? 0 : teachers.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position instead of the bean; row data is always read from teachers
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder = null;
            // Each recycled row view is inflated once, and its child lookups are cached in a
            // ViewHolder2 that is stored as the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                convertView = getLayoutInflater().inflate(R.layout.item_newscoreteachers, null);
                viewHolder.teacherHead = (SimpleDraweeView) convertView.findViewById(R.id.sdv_icon);
                viewHolder.supervisorHead = (SimpleDraweeView) convertView.findViewById(R.id.sdv_studys);
                viewHolder.teacherName = (TextView) convertView.findViewById(R.id.tv_student_name);
                viewHolder.supervisorName = (TextView) convertView.findViewById(R.id.tv_study_name);
                viewHolder.teacherGrade = (TextView) convertView.findViewById(R.id.tv_zj);
                viewHolder.supervisorGrade = (TextView) convertView.findViewById(R.id.tv_studys);
                viewHolder.moduleName = (TextView) convertView.findViewById(R.id.tv_module);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_student);
                viewHolder.schoolTime = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.newcount = (TextView) convertView.findViewById(R.id.tv_msgnum);
                viewHolder.allcount = (TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder2) convertView.getTag();
            }
            // The new-message badge is hidden when the count is 0; otherwise it shows the number,
            // for example "3".
            if (teachers.get(position).getNewCount() == 0) {
                viewHolder.newcount.setVisibility(View.GONE);
            } else {
                viewHolder.newcount.setVisibility(View.VISIBLE);
                viewHolder.newcount.setText("" + teachers.get(position).getNewCount());
            }
            viewHolder.teacherName.setText(teachers.get(position).getTeacherName());
            viewHolder.teacherGrade.setText(teachers.get(position).getTeacherType());
            viewHolder.supervisorGrade.setText(teachers.get(position).getSupervisorType());
            viewHolder.supervisorName.setText(teachers.get(position).getSupervisorName());
            viewHolder.moduleName.setText(teachers.get(position).getModuleName());
            // Concatenating with "" turns the value into text, so setText gets a CharSequence and
            // never reads an int as a resource id.
            viewHolder.schoolTime.setText(teachers.get(position).getSchoolTime() + "");
            viewHolder.allcount.setText(teachers.get(position).getAllCount() + "");
            /**圆角设置*/
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(getResources()
                                    .getDrawable(R.drawable.avatar_n),
                            ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(getResources()
                                    .getDrawable(R.drawable.avatar_n),
                            ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();

            // Circular rounding is applied after the hierarchy is attached to the view, which
            // crops the loaded image to a circle.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            viewHolder.teacherHead.setHierarchy(hierarchy);
            hierarchy.setRoundingParams(roundingParams);
            // Loads the teacher picture and uses avatar_n as the fallback drawable.
            ImageLoader.loadImage(viewHolder.teacherHead, teachers.get(position).getTeacherHeadPicture(), R.drawable.avatar_n);

            // The supervisor view gets its own hierarchy, with a 200 ms fade, instead of sharing
            // the teacher's.
            GenericDraweeHierarchy hierarchy2 = new GenericDraweeHierarchyBuilder(getResources())
                    .setFadeDuration(200)
                    .setPlaceholderImage(getResources()
                                    .getDrawable(R.drawable.avatar_n),
                            ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(getResources()
                                    .getDrawable(R.drawable.avatar_n),
                            ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();

            viewHolder.supervisorHead.setHierarchy(hierarchy2);
            // A fresh RoundingParams object is used for the second hierarchy.
            roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            hierarchy2.setRoundingParams(roundingParams);
            ImageLoader.loadImage(viewHolder.supervisorHead, teachers.get(position).getSupervisorHeadPicture(), R.drawable.avatar_n);
            // The listener is replaced on every bind, so a recycled row always captures its
            // current position.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no messages yet (allCount 0) the compose popup opens; otherwise the
                    // existing message list opens. index is updated in both branches.
                    if (teachers.get(position).getAllCount() == 0) {
                        index = position;
                        PopPayment(v);
                    } else {
                        index = position;
                        AddMsgListActivity.start(ScoreTeachersActivity.this, classId, teachers.get(position).getModuleCode(), teachers.get(position).getTeacherHeadPicture(), teachers.get(position).getSupervisorHeadPicture(), teachers.get(position).getModuleName(),
                                teachers.get(position).getSchoolTime(), teachers.get(position).getTeacherName(), teachers.get(position).getSupervisorName(), teachers.get(position).getTeacherId(), teachers.get(position).getSupervisorId());
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the child views of one item_newscoreteachers row so that getView skips repeated
     * findViewById calls.
     */
    class ViewHolder2 {
        public SimpleDraweeView teacherHead;
        public SimpleDraweeView supervisorHead;
        public TextView teacherName;
        public TextView teacherGrade;
        public TextView supervisorName;
        public TextView supervisorGrade;
        public TextView moduleName;
        public TextView newcount;
        public TextView allcount;
        public TextView schoolTime;
        public ImageView imageView;
    }

    //显示popwindow
    public void PopPayment(View parent) {
        // The popup layout is inflated again on each call, so text typed earlier is not kept.
        View view = getLayoutInflater().inflate(R.layout.item_pop_addmsg, null);
        // A full-screen popup; passing true makes it focusable, so its EditText can receive the
        // keyboard.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(false);
        // Dims the activity window to 0.7 alpha while the popup is open; the dismiss listener sets
        // it back to 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // This later call replaces the earlier one, so the popup resizes for the soft keyboard.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The full alpha is restored on every dismissal path: sending, tapping
                // rl_popwindos, or any other dismissal.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // A tap on the rl_popwindos view closes the popup without sending.
        view.findViewById(R.id.rl_popwindos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ed_addmsg = (EditText) view.findViewById(R.id.ed_pop_msg);
        // Updates the counter and the colours on every edit. With 0 characters it shows "0/140"
        // and a gray button; with 50 the button is blue; with 141 it shows "141/140", a red
        // counter and a gray button.
        ed_addmsg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                int len = arg0.length();
                tv_num.setText(len + "/140");
                if (len != 0 && len <= 140) {
                    tv_but.setTextColor(getResources().getColor(R.color.blue007));
                } else {
                    tv_but.setTextColor(getResources().getColor(R.color.gray002));
                }
                if (len > 140) {
                    tv_num.setTextColor(getResources().getColor(R.color.red002));
                } else {
                    tv_num.setTextColor(getResources().getColor(R.color.gray002));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // These are assigned after the watcher is attached. That still works because the watcher
        // only fires on later edits, when both views are set.
        tv_but = (TextView) view.findViewById(R.id.tv_but);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        // Button clicks go to the activity's onClick, in the R.id.tv_but case.
        tv_but.setOnClickListener(this);
        Drawable drawable = new BitmapDrawable();
        // A non-null background drawable is set on the popup before it is shown.
        popupWindow.setBackgroundDrawable(drawable);
        // Shown at the bottom of the window that holds the tapped view, with no offset.
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
