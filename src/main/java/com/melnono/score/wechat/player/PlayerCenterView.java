/*
 * Drives the centre overlay of a video player: loading, error and warning dialogs, the side panels
 * for sections and definition, and the passing of gesture feedback to optional listeners. The
 * constructor wires click handlers and two RecyclerViews, and onBind must then supply the player,
 * because most handlers and both adapters read it directly. The int mode field selects which panel
 * applyMode shows, and onBackTouch, onHide and item clicks return it to MODE_DEFAULT.
 * dialogShowing is set by the show methods and cleared by dismissLoading. The adapters read the
 * outer definitions field and the player's video item at each bind.
 */
package com.melnono.score.wechat.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.baijiahulian.player.playerview.CenterViewStatus;
import com.baijiahulian.player.playerview.IPlayerCenterContact;
import com.baijiahulian.player.playerview.WrappingRecyclerViewLayoutManager;
import com.baijiahulian.player.utils.Utils;
import com.melnono.score.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

 public class PlayerCenterView implements IPlayerCenterContact.CenterView {
    /**
     * Panel modes stored in mode; onBackTouch treats any value above MODE_DEFAULT as an open panel
     * to close.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_FRAME = 1;
    private static final int MODE_RATE = 2;
    private static final int MODE_SEGMENTS = 4;
    /****Raw variables****/
    private View rootView;
    /**
     * Looks up child views of rootView by id and offers show, hide and setText on them; every
     * visibility change below goes through it.
     */
    private ViewHelper viewHelper;
    /**
     * Posts a delayed dismissLoading and refers to this view only weakly.
     */
    private DismissHandler dismissHandler;
    /**
     * Optional observers; every call site checks for null, so any of them may be left unset.
     */
    private RateListener rateListener;
    private ProgressListener progressListener;
    private VolumeListener volumeListener;
    private BrightnessListener brightnessListener;
    private ErrorListener errorListener;
    /****Variables****/
    private int mode = MODE_DEFAULT;
    /**
     * True while a loading, error or warning dialog is up; reported by isDialogShowing.
     */
    private boolean dialogShowing = false;
    /**
     * When true, onShow and applyMode keep the function bar hidden even in orientation 1.
     */
    private boolean orientationLocked = false;
    /***components****/
    private IPlayerCenterContact.IPlayer player;
    private SectionAdapter sectionAdapter;
    private RecyclerView sectionRecycler;
    /**
     * Starts empty and is replaced by reference in onVideoInfoLoaded; the definition adapter reads
     * this field on each count and bind.
     */
    private List<VideoItem.DefinitionItem> definitions;
    private DefinitionAdapter definitionAdapter;
    private RecyclerView definitionRecycler;
    /**
     * Wires the function buttons, the rate buttons and both lists but calls nothing on player,
     * which stays null until onBind, so these handlers rely on binding before any tap.
     */
    public PlayerCenterView(View rootView) {
        this.rootView = rootView;
        viewHelper = ViewHelper.of(rootView);
        // Holds only a weak reference back to this view, so a queued message does not keep it
        // alive.
        dismissHandler = new DismissHandler(this);

        // the function panels only open while the player reports orientation 1
        viewHelper.findView(R.id.bjplayer_center_video_functions_rate_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getOrientation() == 1) {
                    mode = MODE_RATE;
                    applyMode();
                }
            }
        });
        viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_ll).hide();//屏蔽

        viewHelper.findView(R.id.bjplayer_center_video_functions_segments_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getOrientation() == 1) {
                    mode = MODE_SEGMENTS;
                    applyMode();
                }
            }
        });

        viewHelper.findView(R.id.bjplayer_center_video_functions_frame_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.getOrientation() == 1) {
                    mode = MODE_FRAME;
                    applyMode();
                }
            }
        });

        // Each rate button applies its rate and then falls back to the default mode.
        bindRateButtons();

        // Empty until video info arrives, so the definition list starts with zero rows.
        definitions = new ArrayList<>();
        definitionAdapter = new DefinitionAdapter(rootView.getContext());
        definitionRecycler = (RecyclerView)rootView.findViewById(R.id.rv_bjplayer_center_view_definition);
        definitionRecycler.setLayoutManager(new WrappingRecyclerViewLayoutManager(rootView.getContext()));

        // This layout manager replaces the one set just above, so the list lays out as a plain
        // vertical list.
        definitionRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        definitionRecycler.setAdapter(definitionAdapter);
        // A tap converts the row's type string into the player's definition code, redraws the rows
        // so the highlight moves, and closes the panel through onBackTouch.
        definitionAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                player.setVideoDefinition(Utils.getVideoDefinitionFromString(definitions.get(position).type));
                definitionAdapter.notifyDataSetChanged();
                // onBackTouch returns mode to MODE_DEFAULT, which restores the function bar and
                // the player's top and bottom bars.
                onBackTouch();
            }
        });
        sectionAdapter = new SectionAdapter(rootView.getContext());
        sectionRecycler = (RecyclerView)rootView.findViewById(R.id.bjplayer_layout_center_video_functions_segments_list_rv);
        sectionRecycler.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        sectionRecycler.setAdapter(sectionAdapter);
        // The row position bound into the tag is passed to the player as the section index.
        sectionAdapter.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                player.onPlaySection(position);
            }
        });

    }

    /**
     * Takes effect on the next onShow or applyMode; the bar's current visibility is not changed
     * here.
     */
    public void setOrientationLocked(boolean orientationLocked) {
        this.orientationLocked = orientationLocked;
    }

    @Override
    public void onBind(IPlayerCenterContact.IPlayer player) {
        // applyMode then runs MODE_DEFAULT with a real player, showing the bar in orientation 1
        // and calling showTopAndBottom.
        this.player = player;
        applyMode();
    }

    @Override
    public boolean onBackTouch() {
        // Returns true only when a panel mode was active, so callers can tell whether back was
        // consumed; in MODE_DEFAULT nothing changes.
        if (mode > MODE_DEFAULT) {
            mode = MODE_DEFAULT;
            applyMode();
            return true;
        }
        return false;
    }

    @Override
    public void setOrientation(int mode) {
        // Only orientation 0 has an effect: panels close, mode resets and the function bar hides;
        // other values leave the view as it is.
        if (mode == 0) {
            onHide();
            viewHelper.findView(R.id.bjplayer_center_video_functions_ll).hide();
        }
    }

    @Override
    public void showProgressSlide(int offset) {
        // Previews the seek target as current position plus offset, e.g. position 100 with offset
        // -30 formats 70; the boolean asks for an hours field once the duration reaches 3600.
        String progress = Utils.formatDuration(player.getCurrentPosition() + offset, player.getDuration() >= 3600);
        if (progressListener != null)
            progressListener.onProgressChanged(progress);
    }

    @Override
    public void showLoading(String text) {
        // Shows the dialog with spinner and message but no title image or buttons, and hides the
        // volume dialog so only one centre dialog is visible.
        rootView.setVisibility(View.VISIBLE);
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_ll).show();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_loading_pb).show();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_title_iv).hide();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_message_tv).show();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_message_tv).setText(text);
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_buttons_ll).hide();
        viewHelper.findView(R.id.bjplayer_center_controller_volume_dialog_ll).hide();
        dialogShowing = true;
    }

    @Override
    public void dismissLoading() {
        // Resets each listener as well as hiding both dialogs, so slide feedback ends together
        // with the dialog.
        if (progressListener != null)
            progressListener.onReset();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_ll).hide();
        viewHelper.findView(R.id.bjplayer_center_controller_volume_dialog_ll).hide();
        if (volumeListener != null)
            volumeListener.onReset();
        if (brightnessListener != null)
            brightnessListener.onReset();
        if (errorListener != null)
            errorListener.onDismiss();

        // Cleared here whatever was showing, so isDialogShowing turns false after any dismissal.
        dialogShowing = false;
    }

    @Override
    public void showVolumeSlide(int percent, int streamVolume) {
        if (volumeListener != null)
            volumeListener.onVolumeChanged(percent, streamVolume);
    }

    @Override
    public void showBrightnessSlide(int percent) {
        if (brightnessListener != null)
            brightnessListener.onBrightnessChanged(percent);

    }

    @Override
    public void showError(int what, int extra) {
        // Codes 1 to length-1 pick arrays[what-1], e.g. what 2 gives the second entry; zero,
        // negatives and codes equal to or above the array length keep the unknown-error text.
        String[] arrays = viewHelper.getRoot().getContext().getResources().getStringArray(R.array.bjplayer_error_tips);
        String tips = viewHelper.getRoot().getContext().getString(R.string.bjplayer_error_unknow);
        if (what > 0 && what < arrays.length)
            tips = arrays[what - 1];
        showError(what, tips);
    }

    @Override
    public void showError(int what, String text) {
        // Code -1 draws nothing and only reaches the error listener; any other code shows the
        // dialog with the code appended on its own line.
        if (what == -1) {
            if (errorListener != null)
                errorListener.onError(what);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        // onHide closes any side panel and resets mode before the dialog is drawn.
        onHide();
        viewHelper.findView(R.id.bjplayer_center_controller_volume_dialog_ll).hide();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_ll).show();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_loading_pb).hide();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_title_iv).hide();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_message_tv).setText(text + "\n[" + what + "]\n");
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_message_tv).show();

        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_buttons_ll).show();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_button1_tv).show();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_button2_tv).hide();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_button1_tv).setText(viewHelper.getRoot().getContext().getString(R.string.bjplayer_video_reload));
        // The single button reloads: dismissLoading clears the dialog and resets the listeners,
        // then playVideo restarts playback.
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_button1_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                player.playVideo();
            }
        });
        dialogShowing = true;
    }

    @Override
    public void showWarning(String text) {
        // Warnings containing this marker go to the error listener instead of the dialog; text
        // must be non-null because contains is called on it.
        if (text.contains("非WiFi网络")) {
            if (errorListener != null)
                errorListener.onWarning();
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        onHide();
        viewHelper.findView(R.id.bjplayer_center_controller_volume_dialog_ll).hide();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_ll).show();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_loading_pb).hide();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_title_iv).hide();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_message_tv).setText(text + "\n");
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_message_tv).show();

        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_buttons_ll).show();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_button1_tv).show();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_button2_tv).hide();
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_button1_tv).setText(viewHelper.getRoot().getContext().getString(R.string.bjplayer_video_goon));
        // Continue dismisses the dialog, switches off the player's network watcher and then
        // resumes through playVideo.
        viewHelper.findView(R.id.bjplayer_center_video_progress_dialog_button1_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissLoading();
                player.setEnableNetWatcher(false);
                player.playVideo();
            }
        });
        dialogShowing = true;
    }

    @Override
    public void onShow() {
        // The bar needs a bound player, orientation 1 and no lock; failing any of the three hides
        // it.
        if (player == null || player.getOrientation() != 1 || orientationLocked) {
            viewHelper.findView(R.id.bjplayer_center_video_functions_ll).hide();
        } else {

            viewHelper.findView(R.id.bjplayer_center_video_functions_ll).show();
        }
    }

    @Override
    public void onHide() {
        // Resets mode directly instead of through applyMode, so no slide animation runs and
        // showTopAndBottom is not called.
        viewHelper.findView(R.id.bjplayer_layout_center_video_functions_segments_ll).hide();
        viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_ll).hide();
        viewHelper.findView(R.id.bjplayer_layout_center_video_functions_frame_ll).hide();
        viewHelper.findView(R.id.bjplayer_center_video_functions_ll).hide();
        mode = MODE_DEFAULT;
    }

    @Override
    public void onVideoInfoLoaded(VideoItem videoItem) {
        // A null item changes nothing; sections are redrawn from the player's video item, while
        // definitions come from this argument and are kept only when non-null.
        if (videoItem != null) {
            if (sectionAdapter != null)
                sectionAdapter.notifyDataSetChanged();
            if (videoItem.definition != null) {
                definitions = videoItem.definition;
                definitionAdapter.notifyDataSetChanged();
            }
            if (player.isPlayLocalVideo()) {
                viewHelper.findView(R.id.bjplayer_center_video_functions_frame_tv).hide();
            } else {
            viewHelper.findView(R.id.bjplayer_center_video_functions_frame_tv).hide();
            }
            // Refreshes the frame button's label for the player's current definition.
            updateDefinition();
        }
    }

    @Override
    public boolean isDialogShowing() {
        // Tracks the show and dismiss calls only; nothing here checks actual view visibility.
        return dialogShowing;
    }

    private void applyMode() {
        // Each case hides the panels it does not show and slides in the one it does; panel modes
        // also hide the function bar and the player's top and bottom bars. A mode with no case
        // here only refreshes the definition label.
        switch (mode) {
            case MODE_DEFAULT:
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_segments_ll).hide();
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_ll).hide();
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_frame_ll).hide();
                // Covers calls made before onBind: only the hide steps run.
                if (player == null) {
                    viewHelper.findView(R.id.bjplayer_center_video_functions_ll).hide();
                    break;
                }
                if (player.getOrientation() == 1 && !orientationLocked) {
                    slideIn(R.id.bjplayer_center_video_functions_ll);
                } else {
                    viewHelper.findView(R.id.bjplayer_center_video_functions_ll).hide();
                }
                player.showTopAndBottom();
                break;
            case MODE_FRAME:
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_segments_ll).hide();
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_ll).hide();
                slideIn(R.id.bjplayer_layout_center_video_functions_frame_ll);
                viewHelper.findView(R.id.bjplayer_center_video_functions_ll).hide();
                player.hideTopAndBottom();
                break;
            case MODE_SEGMENTS:
                slideIn(R.id.bjplayer_layout_center_video_functions_segments_ll);
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_ll).hide();
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_frame_ll).hide();
                viewHelper.findView(R.id.bjplayer_center_video_functions_ll).hide();
                player.hideTopAndBottom();
                break;
        }
        updateDefinition();
    }

    @Override
    public void updateDefinition() {
        if (player != null) {
            // Codes 1 to 4 pick the high, super, 720p and 1080p labels; any other code, including
            // 0 or negatives, falls back to the low label.
            switch (player.getVideoDefinition()) {
                case 1:
                    viewHelper.findView(R.id.bjplayer_center_video_functions_frame_tv).setText(viewHelper.getRoot().getContext().getString(R.string.bjplayer_video_frame_high));
                    break;
                case 2:
                    viewHelper.findView(R.id.bjplayer_center_video_functions_frame_tv).setText(viewHelper.getRoot().getContext().getString(R.string.bjplayer_video_frame_super));
                    break;
                case 3:
                    viewHelper.findView(R.id.bjplayer_center_video_functions_frame_tv).setText(viewHelper.getRoot().getContext().getString(R.string.bjplayer_video_frame_720p));
                    break;
                case 4:
                    viewHelper.findView(R.id.bjplayer_center_video_functions_frame_tv).setText(viewHelper.getRoot().getContext().getString(R.string.bjplayer_video_frame_1080p));
                    break;
                default:
                    viewHelper.findView(R.id.bjplayer_center_video_functions_frame_tv).setText(viewHelper.getRoot().getContext().getString(R.string.bjplayer_video_frame_low));
                    break;
            }
        }
    }

    @Override
    public CenterViewStatus getStatus() {
        return null;
    }

    /**
     * Makes the view visible, then moves it in from its own width to its resting place over 500
     * ms; setAnimation ties the animation to the view's next draw, and a view not yet laid out has
     * width 0 and simply appears.
     */
    private void slideIn(final int id) {
        viewHelper.findView(id).show();
        Animation animation = new TranslateAnimation(viewHelper.findView(id).getView().getWidth(), 0, 0, 0);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Detaches the finished animation from the view.
                viewHelper.findView(id).getView().clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewHelper.findView(id).getView().setAnimation(animation);
    }

    private void slideOut(final int id) {
        Animation animation = new TranslateAnimation(0, viewHelper.findView(id).getView().getWidth(), 0, 0);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewHelper.findView(id).getView().clearAnimation();
                viewHelper.findView(id).hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        viewHelper.findView(id).getView().startAnimation(animation);
    }

    /**
     * All four buttons follow the same steps: set the rate on the player, hide the rate panel,
     * pass the button's label to rateListener, and reset mode through onBackTouch.
     */
    private void bindRateButtons() {
        viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_1_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setVideoRate(10);
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_ll).hide();
                if (rateListener != null)
                    rateListener.onRateSelected("1x");
                onBackTouch();
            }
        });
        viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_1_2_5_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setVideoRate(1.25F);
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_ll).hide();
                if (rateListener != null)
                    rateListener.onRateSelected("1.25x");
                onBackTouch();
            }
        });
        viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_1_5_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setVideoRate(15);
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_ll).hide();
                if (rateListener != null)
                    rateListener.onRateSelected("1.5x");
                onBackTouch();
            }
        });
        viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_2_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setVideoRate(20);
                viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_ll).hide();
                if (rateListener != null)
                    rateListener.onRateSelected("2x");
                onBackTouch();
            }
        });
    }

    private void updateRateButtons() {
        TextView v1 = (TextView) viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_1_btn).getView();
        TextView v2 = (TextView) viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_1_5_btn).getView();
        TextView v3 = (TextView) viewHelper.findView(R.id.bjplayer_layout_center_video_functions_rate_2_btn).getView();
        v1.setTextColor(ContextCompat.getColor(viewHelper.getRoot().getContext(), android.R.color.white));
        v1.setBackgroundResource(R.drawable.bjplayer_bg_radius_12);
        v2.setTextColor(ContextCompat.getColor(viewHelper.getRoot().getContext(), android.R.color.white));
        v2.setBackgroundResource(R.drawable.bjplayer_bg_radius_12);
        v3.setTextColor(ContextCompat.getColor(viewHelper.getRoot().getContext(), android.R.color.white));
        v3.setBackgroundResource(R.drawable.bjplayer_bg_radius_12);
        switch (player.getVideoRate()) {
            case 10:
                v1.setTextColor(ContextCompat.getColor(viewHelper.getRoot().getContext(), R.color.bjplayer_color_primary));
                v1.setBackgroundResource(R.drawable.bjplayer_bg_primary_radius_12);
                break;
            case 15:
                v2.setTextColor(ContextCompat.getColor(viewHelper.getRoot().getContext(), R.color.bjplayer_color_primary));
                v2.setBackgroundResource(R.drawable.bjplayer_bg_primary_radius_12);
                break;
            case 20:
                v3.setTextColor(ContextCompat.getColor(viewHelper.getRoot().getContext(), R.color.bjplayer_color_primary));
                v3.setBackgroundResource(R.drawable.bjplayer_bg_primary_radius_12);
                break;
        }
    }

    public void setRateListener(RateListener rateListener) {
        this.rateListener = rateListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setVolumeListener(VolumeListener volumeListener) {
        this.volumeListener = volumeListener;
    }

    public void setBrightnessListener(BrightnessListener brightnessListener) {
        this.brightnessListener = brightnessListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Receives the label of the chosen rate button.
     */
    public interface RateListener {
        void onRateSelected(String rate);
    }

    /**
     * onProgressChanged gets the formatted seek preview; onReset fires from dismissLoading.
     */
    public interface ProgressListener {
        void onReset();

        void onProgressChanged(String progress);
    }

    /**
     * Receives percent and stream volume from showVolumeSlide unchanged; onReset fires from
     * dismissLoading.
     */
    public interface VolumeListener {
        void onReset();

        void onVolumeChanged(int percent, int streamVolume);
    }

    /**
     * Receives the percent from showBrightnessSlide unchanged; onReset fires from dismissLoading.
     */
    public interface BrightnessListener {
        void onReset();

        void onBrightnessChanged(int percent);
    }

    /**
     * onWarning gets the intercepted marker warning, onError only code -1, and onDismiss fires
     * from dismissLoading.
     */
    public interface ErrorListener {
        void onWarning();

        void onError(int what);

        void onDismiss();
    }


    /**
     * Static so it holds no implicit reference to the view; handleMessage does nothing once the
     * weakly held view has been collected.
     */
    private static class DismissHandler extends Handler {
        private static final int MSG_DISMISS = 0;
        private WeakReference<PlayerCenterView> ownerRef;

        private DismissHandler(PlayerCenterView owner) {
            ownerRef = new WeakReference<PlayerCenterView>(owner);
        }

        /**
         * Removing pending messages first leaves a single dismissal, 2000 ms after the latest
         * call.
         */
        private void scheduleDismiss() {
            removeMessages(MSG_DISMISS);
            sendMessageDelayed(obtainMessage(MSG_DISMISS), 2000);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ownerRef.get() != null)
                switch (msg.what) {
                    case MSG_DISMISS:
                        ownerRef.get().dismissLoading();
                        break;
                }
        }
    }

    /**
     * Shared by both adapters; position comes from the tag set when the row was bound.
     */
    interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Reads the player's video item at each count and bind instead of caching it, so
     * notifyDataSetChanged after new info is enough to refresh.
     */
    class SectionAdapter extends RecyclerView.Adapter implements View.OnClickListener {
        Context context;
        LayoutInflater inflater;
        ItemClickListener itemClickListener = null;

        public SectionAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindSection((SectionAdapter.SectionViewHolder) holder, position);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SectionViewHolder holder = createSectionHolder(parent, viewType);
            return holder;
        }

        public SectionViewHolder createSectionHolder(ViewGroup parent, int viewType) {
            // Every row shares this adapter as its click listener; the row is told apart by its
            // tag.
            View view = LayoutInflater.from(context).inflate(R.layout.bjplayer_course_item, parent, false);
            SectionViewHolder sectionViewHolder = new SectionViewHolder(view);
            view.setOnClickListener(this);
            return sectionViewHolder;
        }

        @Override
        public void onClick(View v) {
            // Rows without a tag, such as the fallback row, report no click.
            if (itemClickListener != null && v.getTag() != null) {

                int position = (int) v.getTag();
                itemClickListener.onItemClick(v, position);
            }
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public void bindSection(SectionViewHolder holder, int position) {
            SectionItem item = null;
            // With a missing or empty section list, item stays null and the row shows the video
            // title instead.
            if (player.getVideoItem().sectionList != null && player.getVideoItem().sectionList.length != 0) {
                item = player.getVideoItem().sectionList[position];
            }
            if (item == null) {
                // Fallback row: numbered 1, drawn in the primary colour and left untagged.
                holder.titleView.setText(position + 1 + ". " + player.getVideoItem().videoInfo.title);
                holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.bjplayer_color_primary));
                return;
            } else {
                holder.titleView.setText(position + 1 + ". " + item.title);
                // The tag carries the position back to onClick.
                holder.itemView.setTag(position);
                // The section whose videoId matches the loaded video is highlighted; the rest are
                // white.
                if (item.videoId == player.getVideoItem().videoId) {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.bjplayer_color_primary));
                } else {
                    holder.titleView.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                }
            }
        }


        @Override
        public int getItemCount() {
            // No video item gives zero rows, a missing or empty section list exactly one fallback
            // row, and otherwise one row per section, e.g. three sections give three rows.
            if (player.getVideoItem() == null) {
                return 0;
            } else {
                return player.getVideoItem().sectionList == null || player.getVideoItem().sectionList.length == 0 ? 1 : player.getVideoItem().sectionList.length;
            }
        }

        class SectionViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;

            public SectionViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.bjplayer_course_item_text);

            }
        }
    }

    /**
     * Draws the outer definitions list, highlighting the entry that matches the player's current
     * definition.
     */
    class DefinitionAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        Context context;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindDefinition((DefinitionAdapter.DefinitionViewHolder)holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createDefinitionHolder(parent,viewType);
        }

        DefinitionAdapter(Context context) {
            this.context = context;
        }

        ItemClickListener itemClickListener = null;
        public void setItemClickListener(ItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }



        public DefinitionViewHolder createDefinitionHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.bjplayer_item_center_definition, parent, false);
            view.setOnClickListener(this);
            return new DefinitionViewHolder(view);
        }

        public void bindDefinition(DefinitionViewHolder holder, int position) {
            // onClick reads this tag as the row's index into definitions.
            holder.containerView.setTag(position);

            String name = definitions.get(position).name;
            String type = definitions.get(position).type;

            holder.nameView.setText(name);

            // Converts the player's int definition to its string form so it can be compared with
            // the entry's type.
            if (Utils.getVideoDefinitionFromInt(player.getVideoDefinition()).equals(type)){
                holder.nameView.setTextColor(context.getResources().getColor(R.color.bjplayer_color_primary));
                holder.nameView.setBackgroundResource(R.drawable.bjplayer_bg_primary_radius_12);
            }else {
                holder.nameView.setTextColor(context.getResources().getColor(android.R.color.white));
                holder.nameView.setBackgroundResource(R.drawable.bjplayer_bg_radius_12);
            }
            // The last row has no divider, e.g. with three entries only positions 0 and 1 show
            // one.
            if(definitions.size()==0 || position==definitions.size()-1){
                holder.dividerView.setVisibility(View.GONE);
            }else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Follows the outer field, so after it is replaced the count changes only once
            // notifyDataSetChanged is called.
            return definitions.size();
        }

        @Override
        public void onClick(View v) {
            // Only tagged rows report clicks; bindDefinition tags every row it binds.
            if(itemClickListener!=null && v.getTag()!=null){
                itemClickListener.onItemClick(v,(int)v.getTag());
            }
        }

        /**
         * Caches the row's name text, its divider and the row itself, which carries the position
         * tag.
         */
        class DefinitionViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;
            View containerView;
            View dividerView;
            public DefinitionViewHolder(View itemView) {
                super(itemView);
                containerView = itemView;
                nameView = (TextView)itemView.findViewById(R.id.tv_bjplayer_item_center_definition);
                dividerView = itemView.findViewById(R.id.v_bjplayer_item_divider);
            }
        }
    }
}
