/*
 * Looks up the player screen's views by resource id, stores them in fields of
 * PlayerActivityForBjysdkActivity, and wires sixteen of them to that activity's single onClick
 * method through ButterKnife's Unbinder contract. The constructor fills every activity field. For
 * clickable views it also attaches a debouncing listener and keeps the view in a private field of
 * this class. unbind() reverses both steps: it clears the activity's fields, then detaches each
 * listener and drops the private references. A binding must be built after the activity's content
 * view exists, and can be unbound only once.
 */
package com.melnono.score.courses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnono.score.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * 播放器
 */

public class PlayerActivityForBjysdkActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bound views; set to null by unbind(), which doubles as the "already
     * unbound" marker checked on the next call.
     */
    private PlayerActivityForBjysdkActivity target;

    // views that carry an onClick listener, kept so unbind() can detach it
    private View viewTvPlayerSpeed;
    /**
     * Like its neighbours, this field holds the clicked view itself rather than going through the
     * activity field, so unbind() can still reach the view to detach its listener after the
     * activity fields have been cleared.
     */
    private View viewTvPlayerDefinition;
    private View viewDefinition720;
    private View viewDefinition1080;
    private View viewIvScreen;
    private View viewTvSchedule;
    private View viewTvContinuous;
    private View viewTvCatchCancel;
    private View viewTvCatchOk;
    private View viewRlKcap;
    private View viewRlHcgl;
    private View viewRlNoNet;
    /**
     * This and the next three fields have no matching activity field; these views are bound only
     * for their click handler, so this class holds the sole reference used to unhook them.
     */
    private View viewIbMainLeft;
    private View viewRlMainLeftPlayer;
    private View viewImgGuideConfirm;
    private View viewRlMainLeftPlayerError;

    /**
     * Convenience entry point for an activity: lookups are rooted at the window's decor view, so
     * any view in the activity's window can be found.
     */
    @UiThread
    public PlayerActivityForBjysdkActivity_ViewBinding(PlayerActivityForBjysdkActivity target) {
        // getDecorView() is read here and searched immediately, so the layout must already be
        // inflated (e.g. via setContentView) or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayerActivityForBjysdkActivity_ViewBinding(final PlayerActivityForBjysdkActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each clickable view so the same instance gets cast, stored,
        // and given a listener.
        View view;
        // findRequiredViewAsType fails with an exception whose message quotes the given
        // description if the id is absent or the view is not of the requested class, so a layout
        // change surfaces here rather than as a later NullPointerException.
        target.mFraLiveTouch = Utils.findRequiredViewAsType(source, R.id.fra_live_touch, "field 'mFraLiveTouch'", FrameLayout.class);
        target.fraLiveContainer = Utils.findRequiredViewAsType(source, R.id.fra_live_container, "field 'fraLiveContainer'", FrameLayout.class);
        target.llBottombarTop = Utils.findRequiredViewAsType(source, R.id.ll_bottombar_top, "field 'llBottombarTop'", PercentLinearLayout.class);

        target.rlPlayBottom = Utils.findRequiredViewAsType(source, R.id.rl_play_bottom_, "field 'rlPlayBottom'", PercentRelativeLayout.class);
        target.llPlaybackTop = Utils.findRequiredViewAsType(source, R.id.ll_playback_top, "field 'llPlaybackTop'", PercentLinearLayout.class);
        target.fraPlaybackCenter = Utils.findRequiredViewAsType(source, R.id.fra_playback_center, "field 'fraPlaybackCenter'", FrameLayout.class);
        target.clGuide = Utils.findRequiredViewAsType(source, R.id.cl_guide, "field 'clGuide'", ConstraintLayout.class);
        target.rvDateScoreSchedule = Utils.findRequiredViewAsType(source, R.id.rv_date_score_schedule, "field 'rvDateScoreSchedule'", RecyclerView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        // Clickable views take two steps: an untyped required lookup first, then castView to check
        // the type. The listener and the private field then refer to exactly the instance the
        // activity field holds.
        view = Utils.findRequiredView(source, R.id.tv_player_speed, "field 'tv_speed' and method 'onClick'");
        target.tv_speed = Utils.castView(view, R.id.tv_player_speed, "field 'tv_speed'", TextView.class);
        viewTvPlayerSpeed = view;
        // ButterKnife's DebouncingOnClickListener drops a click arriving before its re-enable post
        // has run, so a rapid double tap reaches onClick once; the flag is shared by all such
        // listeners, so taps on two different bound views in that window also yield a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound listener calls the same target.onClick, so the View argument is the
                // only thing telling the handler which control was tapped.
                target.onClick(v);
            }
        });

        // The rate container and its four buttons are bound without listeners here; any click
        // handling for them has to be set up by the activity itself.
        target.rateLl = Utils.findRequiredViewAsType(source, R.id.bjplayer_layout_center_video_functions_rate_ll, "field 'rateLl'", LinearLayout.class);
        target.rate1Btn = Utils.findRequiredViewAsType(source, R.id.bjplayer_layout_center_video_functions_rate_1_btn, "field 'rate1Btn'", TextView.class);
        target.rate125Btn = Utils.findRequiredViewAsType(source, R.id.bjplayer_layout_center_video_functions_rate_1_2_5_btn, "field 'rate125Btn'", TextView.class);
        target.rate15Btn = Utils.findRequiredViewAsType(source, R.id.bjplayer_layout_center_video_functions_rate_1_5_btn, "field 'rate15Btn'", TextView.class);
        target.rate2Btn = Utils.findRequiredViewAsType(source, R.id.bjplayer_layout_center_video_functions_rate_2_btn, "field 'rate2Btn'", TextView.class);
        target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.rlVolume = Utils.findRequiredViewAsType(source, R.id.rl_volume, "field 'rlVolume'", RelativeLayout.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.imgVolume = Utils.findRequiredViewAsType(source, R.id.img_volume, "field 'imgVolume'", ImageView.class);
        target.pbVolume = Utils.findRequiredViewAsType(source, R.id.pb_volume, "field 'pbVolume'", ProgressBar.class);
        // The definition label and the two buttons bound after it each route to onClick in the
        // same way as the speed label.
        view = Utils.findRequiredView(source, R.id.tv_player_definition, "field 'tvPlayerDefinition' and method 'onClick'");
        target.tvPlayerDefinition = Utils.castView(view, R.id.tv_player_definition, "field 'tvPlayerDefinition'", TextView.class);
        viewTvPlayerDefinition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bjplayer_layout_center_video_functions_denfinition_720_btn, "field 'tvDefinition720' and method 'onClick'");
        target.tvDefinition720 = Utils.castView(view, R.id.bjplayer_layout_center_video_functions_denfinition_720_btn, "field 'tvDefinition720'", TextView.class);
        viewDefinition720 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bjplayer_layout_center_video_functions_denfinition_1080_btn, "field 'tvDefinition1080' and method 'onClick'");
        target.tvDefinition1080 = Utils.castView(view, R.id.bjplayer_layout_center_video_functions_denfinition_1080_btn, "field 'tvDefinition1080'", TextView.class);
        viewDefinition1080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Container of the two definition buttons above, bound without a click handler.
        target.denfinitionLl = Utils.findRequiredViewAsType(source, R.id.bjplayer_layout_center_video_functions_denfinition_ll, "field 'denfinitionLl'", LinearLayout.class);

        // The screen image view is bound as ImageView; castView would fail if the layout declared
        // another type under this id.
        view = Utils.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'onClick'");
        target.ivScreen = Utils.castView(view, R.id.iv_screen, "field 'ivScreen'", ImageView.class);
        viewIvScreen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound only as a field; no listener is attached to this container.
        target.lLbottombarTopLand = Utils.findRequiredViewAsType(source, R.id.ll_bottombar_top_land, "field 'lLbottombarTopLand'", PercentLinearLayout.class);
        // The schedule and continuous labels follow the same find, cast, remember, listen sequence
        // as the other clickable views.
        view = Utils.findRequiredView(source, R.id.tv_schedule, "field 'tvSchedule' and method 'onClick'");
        target.tvSchedule = Utils.castView(view, R.id.tv_schedule, "field 'tvSchedule'", TextView.class);
        viewTvSchedule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_continuous, "field 'tvContinuous' and method 'onClick'");
        target.tvContinuous = Utils.castView(view, R.id.tv_continuous, "field 'tvContinuous'", TextView.class);
        viewTvContinuous = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The error-panel views from here through the two list views are plain field bindings;
        // mLvTimeTable must be an ExpandableListView in the layout or the cast check throws.
        target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
        target.tvTryError = Utils.findRequiredViewAsType(source, R.id.tv_try_error, "field 'tvTryError'", TextView.class);
        target.imgPreview = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'imgPreview'", ImageView.class);
        target.rlCenterErrorInfo = Utils.findRequiredViewAsType(source, R.id.rl_center_error_info, "field 'rlCenterErrorInfo'", RelativeLayout.class);
        target.mLlTimeTable = Utils.findRequiredViewAsType(source, R.id.ll_live_timetable, "field 'mLlTimeTable'", LinearLayout.class);
        target.mLvTimeTable = Utils.findRequiredViewAsType(source, R.id.lv_live_fullscreen, "field 'mLvTimeTable'", ExpandableListView.class);
        // Cancel and OK labels both forward to onClick, which has to compare the view passed in to
        // tell them apart.
        view = Utils.findRequiredView(source, R.id.tv_catch_cancel, "field 'tvCatchCancel' and method 'onClick'");
        target.tvCatchCancel = Utils.castView(view, R.id.tv_catch_cancel, "field 'tvCatchCancel'", TextView.class);
        viewTvCatchCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_catch_ok, "field 'tvCatchOk' and method 'onClick'");
        target.tvCatchOk = Utils.castView(view, R.id.tv_catch_ok, "field 'tvCatchOk'", TextView.class);
        viewTvCatchOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCatchNum = Utils.findRequiredViewAsType(source, R.id.tv_catch_num, "field 'tvCatchNum'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
        // Clickable RelativeLayouts are handled like the labels; castView checks against
        // RelativeLayout.
        view = Utils.findRequiredView(source, R.id.rl_kcap, "field 'rlKcap' and method 'onClick'");
        target.rlKcap = Utils.castView(view, R.id.rl_kcap, "field 'rlKcap'", RelativeLayout.class);
        viewRlKcap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_hcgl, "field 'rlHcgl' and method 'onClick'");
        target.rlHcgl = Utils.castView(view, R.id.rl_hcgl, "field 'rlHcgl'", RelativeLayout.class);
        viewRlHcgl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // findRequiredView with no type leaves these two fields as plain View, so any view class
        // in the layout is accepted.
        target.viewLineHcgl = Utils.findRequiredView(source, R.id.view_line_hcgl, "field 'viewLineHcgl'");
        target.viewLineKcap = Utils.findRequiredView(source, R.id.view_line_kcap, "field 'viewLineKcap'");
        target.llCatchDow = Utils.findRequiredViewAsType(source, R.id.ll_catch_dow, "field 'llCatchDow'", LinearLayout.class);
        target.rlNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rlNoData'", RelativeLayout.class);
        // Last clickable view that also fills an activity field; the four lookups after it bind
        // only a listener.
        view = Utils.findRequiredView(source, R.id.rl_no_net, "field 'rlNoNet' and method 'onClick'");
        target.rlNoNet = Utils.castView(view, R.id.rl_no_net, "field 'rlNoNet'", RelativeLayout.class);
        viewRlNoNet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The description names only the method, so a missing id is reported as a missing click
        // target rather than a missing field.
        view = Utils.findRequiredView(source, R.id.ib_main_left, "method 'onClick'");
        viewIbMainLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_main_left_player, "method 'onClick'");
        viewRlMainLeftPlayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same listener-only binding as the two views above; nothing is stored in the activity.
        view = Utils.findRequiredView(source, R.id.img_guide_confirm, "method 'onClick'");
        viewImgGuideConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Final listener-only binding; construction ends here with every field and all sixteen
        // listeners in place.
        view = Utils.findRequiredView(source, R.id.rl_main_left_player_error, "method 'onClick'");
        viewRlMainLeftPlayerError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Reads the target into a local before clearing the field, so the rest of the method can
        // still use it while the binding is already marked unbound.
        PlayerActivityForBjysdkActivity target = this.target;
        // A second unbind() finds target null and throws IllegalStateException instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the view tree be released even if the activity
        // object lives on; code reading these fields after unbind gets null.
        target.mFraLiveTouch = null;
        target.fraLiveContainer = null;
        target.llBottombarTop = null;

        // Nulling continues in the order the constructor assigned the fields; the order has no
        // effect beyond readability.
        target.rlPlayBottom = null;
        target.llPlaybackTop = null;
        target.fraPlaybackCenter = null;
        target.clGuide = null;
        target.rvDateScoreSchedule = null;
        target.listview = null;
        target.tv_speed = null;

        target.rateLl = null;
        target.rate1Btn = null;
        target.rate125Btn = null;
        target.rate15Btn = null;
        target.rate2Btn = null;
        target.rlProgress = null;
        target.tvProgress = null;
        target.rlVolume = null;
        target.tvVolume = null;
        target.imgVolume = null;
        target.pbVolume = null;
        target.tvPlayerDefinition = null;
        target.tvDefinition720 = null;
        target.tvDefinition1080 = null;
        target.denfinitionLl = null;

        // Fields for clickable views are nulled like the rest; their listeners are removed below
        // through this class's own references, not through these fields.
        target.ivScreen = null;
        target.lLbottombarTopLand = null;
        target.tvSchedule = null;
        target.tvContinuous = null;

        target.tvErrorInfo = null;
        target.tvTryError = null;
        target.imgPreview = null;
        target.rlCenterErrorInfo = null;
        target.mLlTimeTable = null;
        target.mLvTimeTable = null;
        target.tvCatchCancel = null;
        target.tvCatchOk = null;
        target.tvCatchNum = null;
        target.tvNoData = null;
        target.rlKcap = null;
        target.rlHcgl = null;
        // Plain View fields are cleared like the typed ones.
        target.viewLineHcgl = null;
        target.viewLineKcap = null;
        target.llCatchDow = null;
        target.rlNoData = null;
        target.rlNoNet = null;


        // Each anonymous listener holds the final target, so leaving one attached would keep the
        // activity reachable from any view that outlives it; clearing the listener breaks that
        // path before the reference is dropped.
        viewTvPlayerSpeed.setOnClickListener(null);
        viewTvPlayerSpeed = null;
        viewTvPlayerDefinition.setOnClickListener(null);
        viewTvPlayerDefinition = null;
        // Order within each pair matters: setOnClickListener must run while the field is still
        // non-null, or it would throw NullPointerException.
        viewDefinition720.setOnClickListener(null);
        viewDefinition720 = null;
        viewDefinition1080.setOnClickListener(null);
        viewDefinition1080 = null;
        viewIvScreen.setOnClickListener(null);
        viewIvScreen = null;
        viewTvSchedule.setOnClickListener(null);
        viewTvSchedule = null;
        viewTvContinuous.setOnClickListener(null);
        viewTvContinuous = null;
        viewTvCatchCancel.setOnClickListener(null);
        viewTvCatchCancel = null;
        viewTvCatchOk.setOnClickListener(null);
        viewTvCatchOk = null;
        // Same detach-then-drop pair for the clickable RelativeLayouts.
        viewRlKcap.setOnClickListener(null);
        viewRlKcap = null;
        viewRlHcgl.setOnClickListener(null);
        viewRlHcgl = null;
        viewRlNoNet.setOnClickListener(null);
        viewRlNoNet = null;
        // These four views have no activity field, so this pair is the only cleanup they get.
        viewIbMainLeft.setOnClickListener(null);
        viewIbMainLeft = null;
        viewRlMainLeftPlayer.setOnClickListener(null);
        viewRlMainLeftPlayer = null;
        viewImgGuideConfirm.setOnClickListener(null);
        viewImgGuideConfirm = null;
        // After this last pair the binding holds no references to views or to the activity and
        // cannot be reused.
        viewRlMainLeftPlayerError.setOnClickListener(null);
        viewRlMainLeftPlayerError = null;
    }
}
