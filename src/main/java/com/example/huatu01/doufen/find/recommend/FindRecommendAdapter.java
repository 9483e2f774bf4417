/*
 * Binds each item of a vertical video feed: a player row with counters for praise, comments and
 * share, the author avatar, a theme image and a follow button. onBindViewHolder wires the buttons
 * and the author, theme and follow controls, and initVideo sets the counters and the player, its
 * gesture layer and a progress bar. Praise and follow calls go through Retrofit with RxJava, run
 * on a new thread and are observed on the main thread, so the callbacks can touch views directly.
 * Comment, share and stopping playback go to the host through CallBack. The shared data list is
 * changed in place when a praise succeeds, so a later rebind shows the new state.
 */
package com.example.huatu01.doufen.find.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.BJPlayerView;
import com.baijiahulian.player.OnPlayerViewListener;
import com.baijiahulian.player.bean.SectionItem;
import com.baijiahulian.player.bean.VideoItem;
import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.bean.AttentionBean;
import com.example.huatu01.doufen.common.MD5Util;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.CommonNullBean;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.find.MyLoveView;
import com.example.huatu01.doufen.find.ranking.RankingActivity;
import com.example.huatu01.doufen.find.same_subject.SameSubjectActivity;
import com.example.huatu01.doufen.message.view.VideoLoadingView;
import com.example.huatu01.doufen.mine.MineActivity;
import com.example.huatu01.doufen.mine.OthersInformationActivity;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FindRecommendAdapter extends RecyclerView.Adapter<FindRecommendAdapter.ViewHolder> {

    /**
     * Inflater built once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private Context context;
    private List<RecommendBean.DataBean> data;
    private CallBack callBack;
    /**
     * One flag for the whole adapter, not per row, used as a lock by the double-tap praise in
     * initVideo. It is set before that request and cleared on its response or error. The
     * cancel-praise success paths also clear it.
     */
    private boolean isPraise = false;
    /**
     * Chooses whose pause flags onVideoPrepared checks: OtherVideoListActivity's when true,
     * FindFragment's when false.
     */
    private boolean isOthers=false;

    public FindRecommendAdapter(Context context, CallBack callBack, List<RecommendBean.DataBean> data) {
        this.context = context;
        this.callBack = callBack;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    public void setOthers(boolean others) {
        isOthers = others;
    }

    /**
     * Only swaps the list reference; no notify call is made here, so rows already on screen keep
     * their old binding until the adapter is told to refresh.
     */
    public void setData(List<RecommendBean.DataBean> data) {
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_find_recommend, parent, false);

        return new ViewHolder(view);
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    /**
     * Every listener and view state is set again on each bind, because recycled holders keep what
     * an earlier position set on them.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final RecommendBean.DataBean dataBean=data.get(position);
        holder.ibFindRanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RankingActivity.class);

                context.startActivity(intent);
                callBack.stopVideo();
            }
        });
        holder.tvVideoRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, RankingActivity.class);
                context.startActivity(intent);
                callBack.stopVideo();
            }
        });
        // A status of "1" turns off comment, share and praise for the item; the else branch clears
        // those listeners.
        if(!"1".equals(dataBean.getStatus())) {
            holder.ibFindComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.comment(position, holder.tvVideoComment);
                }
            });
            holder.tvVideoComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.comment(position, holder.tvVideoComment);
                }
            });
            holder.ibFindShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.share(position);
                }
            });
            holder.tvVideoShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.share(position);
                }
            });
            // The praise button toggles: is_praise "1" sends cancelPraise, any other value sends
            // praise.
            holder.ibFindGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays disabled until the request answers, either in onNext or
                    // onError, so repeated taps cannot send overlapping toggles.
                    holder.ibFindGood.setEnabled(false);
                    if("1".equals(dataBean.getIs_praise())){
                        // Each signed call sends the auth token, a timestamp and the MD5 of token
                        // plus timestamp.
                        String timestamp = MD5Util.getTime();
                        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                                .cancelPraise(CustomApplication.authToken,timestamp, MD5Util.md5Code(CustomApplication.authToken + timestamp),dataBean.getB_video_id())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CommonNullBean>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        holder.ibFindGood.setEnabled(true);
                                        e.toString();
                                    }

                                    @Override
                                    public void onNext(CommonNullBean bean) {
                                        // Re-enabled whatever the result code, so a refused
                                        // request still leaves the button usable.
                                        holder.ibFindGood.setEnabled(true);
                                        isPraise=false;
                                        // Only code 0 changes the model and the view; other codes
                                        // leave both as they were.
                                        if(bean.getCode()==0) {
                                            data.get(position).setIs_praise("0");
                                            // counts already shortened to "x.xW" are not numeric
                                            if (data.get(position).getPraise_num() != null &&data.get(position).getPraise_num().indexOf('W')==-1){
                                                // A plain count is decremented and written back as
                                                // text; for example "41" becomes "40" in both the
                                                // model and the label.
                                                int i = new Integer(dataBean.getPraise_num()) - 1;
                                                data.get(position).setPraise_num( i+"");
                                                holder.tvVideoParise.setText("" + i);
                                            }
                                            holder.ibFindGood.setSelected(false);
                                        }
                                    }
                                });
                    }else {
                        String timestamp = MD5Util.getTime();
                        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                                .praise(CustomApplication.authToken,timestamp, MD5Util.md5Code(CustomApplication.authToken + timestamp),dataBean.getB_video_id())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CommonNullBean>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        holder.ibFindGood.setEnabled(true);
                                        e.toString();
                                    }

                                    @Override
                                    public void onNext(CommonNullBean bean) {
                                        holder.ibFindGood.setEnabled(true);
                                        if(bean.getCode()==0) {
                                            data.get(position).setIs_praise("1");
                                            if (data.get(position).getPraise_num() != null &&data.get(position).getPraise_num().indexOf('W')==-1){
                                                int i = new Integer(data.get(position).getPraise_num()) + 1;
                                                // Going from "9999" to 10000 shows "1.0W" on the
                                                // label, while the model stores "10000".
                                                if (i == 10000) {
                                                    holder.tvVideoParise.setText("1.0W");
                                                } else {
                                                    holder.tvVideoParise.setText("" + i);
                                                }
                                                data.get(position).setPraise_num(""+i);
                                            }
                                            holder.ibFindGood.setSelected(true);
                                        }
                                    }
                                });
                    }
                }
            });
            // Tapping the count label does the same praise or cancel as the button and disables
            // the button too. Its praise path has no 10000 case, so "9999" shows as "10000".
            holder.tvVideoParise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.ibFindGood.setEnabled(false);
                    if("1".equals(dataBean.getIs_praise())){
                        String timestamp = MD5Util.getTime();
                        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                                .cancelPraise(CustomApplication.authToken,timestamp, MD5Util.md5Code(CustomApplication.authToken + timestamp),dataBean.getB_video_id())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CommonNullBean>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        holder.ibFindGood.setEnabled(true);
                                        e.toString();
                                    }

                                    @Override
                                    public void onNext(CommonNullBean bean) {
                                        holder.ibFindGood.setEnabled(true);
                                        isPraise=false;
                                        if(bean.getCode()==0) {
                                            data.get(position).setIs_praise("0");
                                            if (data.get(position).getPraise_num() != null &&data.get(position).getPraise_num().indexOf('W')==-1){
                                                int i = new Integer(dataBean.getPraise_num()) - 1;
                                                data.get(position).setPraise_num( i+"");
                                                holder.tvVideoParise.setText("" + i);
                                            }
                                            holder.ibFindGood.setSelected(false);
                                        }
                                    }
                                });
                    }else {
                        String timestamp = MD5Util.getTime();
                        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                                .praise(CustomApplication.authToken,timestamp, MD5Util.md5Code(CustomApplication.authToken + timestamp),dataBean.getB_video_id())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CommonNullBean>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        holder.ibFindGood.setEnabled(true);
                                        e.toString();
                                    }

                                    @Override
                                    public void onNext(CommonNullBean bean) {
                                        holder.ibFindGood.setEnabled(true);
                                        if(bean.getCode()==0) {
                                            data.get(position).setIs_praise("1");
                                            if (data.get(position).getPraise_num() != null &&data.get(position).getPraise_num().indexOf('W')==-1){
                                                int i = new Integer(data.get(position).getPraise_num()) + 1;
                                                data.get(position).setPraise_num(""+i);
                                                holder.tvVideoParise.setText(""+i);
                                            }
                                            holder.ibFindGood.setSelected(true);
                                        }
                                    }
                                });
                    }

                }
            });
        } else {
            // Cleared so that a recycled holder does not keep the active listeners from an earlier
            // item.
            holder.ibFindComment.setOnClickListener(null);
            holder.tvVideoComment.setOnClickListener(null);
            holder.ibFindShare.setOnClickListener(null);
            holder.tvVideoShare.setOnClickListener(null);
            holder.ibFindGood.setOnClickListener(null);
            holder.tvVideoParise.setOnClickListener(null);
        }
        // Called before the start button listener is set; initVideo sets the counters, the praise
        // state and the player for this item.
        initVideo(holder,position);
        holder.ibFindStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start button only ever starts playback and hides itself. Pausing and showing
                // it again happen in the love view's onClick.
                holder.bjpvFindVideo.playVideo();
                holder.ibFindStart.setVisibility(View.GONE);
            }
        });
        holder.tvFindTitle.setText(dataBean.getTitle());
        holder.tvFindScri.setText(dataBean.getDesc());
        holder.tvFindUsername.setText(dataBean.getNickname());
        // Placeholders are shown while Glide loads, and they stay if the URL is null or fails.
        Glide.with(context).load(data.get(position).getVideo_thumb()).placeholder(R.mipmap.bg_default_video).into(holder.ivVideoDefault);
        Glide.with(context).load(data.get(position).getAvatar()).placeholder(R.mipmap.icon_default_head).into(holder.civFindUserhead);
        holder.civFindUserhead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An is_follow of "-1" opens MineActivity with no extras. Any other value opens
                // OthersInformationActivity with the video author's id. In both cases the host is
                // asked to stop the video.
                if("-1".equals(dataBean.getIs_follow())){
                    Intent intent=new Intent(context,MineActivity.class);
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context,OthersInformationActivity.class);
                    intent.putExtra("other_user_id",dataBean.getVideo_user_id());
                    context.startActivity(intent);
                }
                callBack.stopVideo();
            }
        });
        Glide.with(context).load(data.get(position).getTheme_img()).placeholder(R.mipmap.icon_default_head).into(holder.civFindMusic);
        holder.civFindMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Passes the theme and its image so the next screen can show them.
                    Intent intent=new Intent(context,SameSubjectActivity.class);
                    intent.putExtra("theme",dataBean.getTheme());
                    intent.putExtra("theme_img",dataBean.getTheme_img());
                    context.startActivity(intent);
                callBack.stopVideo();
            }
        });
        // The follow button appears only when is_follow is "0"; its enabled and selected states
        // are reset because a recycled holder may hold a finished follow.
        if("0".equals(dataBean.getIs_follow())) {
            holder.ibFindAdd.setVisibility(View.VISIBLE);
            holder.ibFindAdd.setEnabled(true);
            holder.ibFindAdd.setSelected(false);
            holder.ibFindAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The attention request carries only the author's id, with no token or
                    // signature.
                    RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                            .attention(dataBean.getVideo_user_id())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<AttentionBean>() {
                                @Override
                                public void onCompleted() {

                                }
                                @Override
                                public void onError(Throwable e) {
                                    e.toString();
                                }

                                @Override
                                public void onNext(AttentionBean attentionBean) {
                                    // On code 0 the button is marked done and disabled; the
                                    // disabled state is what lets goneAttention hide it.
                                    if(attentionBean.getCode()==0){
                                        holder.ibFindAdd.setSelected(true);
                                        holder.ibFindAdd.setEnabled(false);
                                        goneAttention(holder);
                                    }
                                }
                            });
                }
            });
        }else {
            // For already-followed items or the "-1" case, the button is hidden at once; the
            // delayed check that follows then has nothing to change.
            holder.ibFindAdd.setVisibility(View.GONE);
            goneAttention(holder);
        }
    }

    /**
     * Hides the follow button after 2000 ms. The Handler binds to the calling thread's looper,
     * which is the main thread both in onBindViewHolder and in the onNext observed on the main
     * thread.
     */
    private void goneAttention(final ViewHolder holder) {
        final Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Checked when the delay ends, not when it is posted: if the holder has since been
                // rebound to an unfollowed item, the button is enabled and stays visible.
                if (!holder.ibFindAdd.isEnabled()) {
                    holder.ibFindAdd.setVisibility(View.GONE);
                }
            }
        }, 2000);

    }

    /**
     * Sets one row's player and its gesture layer, and the progress bar that follows playback.
     */
    private void initVideo(final ViewHolder holder, final int position) {
        // A one-element array so the anonymous listeners below can write and read the same
        // duration; it stays 0 until onVideoPrepared records it.
        final int[] duration = new int[1];
        final RecommendBean.DataBean dataBean=data.get(position);
        // The counts are shown as the server strings, which may already be shortened forms.
        holder.tvVideoParise.setText(dataBean.getPraise_num());
        holder.tvVideoComment.setText(dataBean.getDiscuss_num());
        if("1".equals(dataBean.getIs_praise())){
            holder.ibFindGood.setSelected(true);
        }else{
            holder.ibFindGood.setSelected(false);
        }
        // The love view is a gesture layer over the player: a tap toggles playback, and its praise
        // callback can only praise, never cancel.
        holder.love_view.setOnClickLintener(new MyLoveView.OnClickLintener() {
            @Override
            public void onClick() {
                // The start button is shown while paused and hidden while playing, so it stays in
                // step with the tap toggle.
                if (holder.bjpvFindVideo.isPlaying()){
                    holder.bjpvFindVideo.pauseVideo();
                    holder.ibFindStart.setVisibility(View.VISIBLE);
                }else {
                    holder.bjpvFindVideo.playVideo();
                    holder.ibFindStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void praise() {
                // Ignored while any gesture praise is in flight in any row, or when the item's
                // status is "1".
                if(!isPraise && !"1".equals(data.get(position).getStatus())) {
                    isPraise=true;
                    // An item already praised does nothing here, unlike the button, which would
                    // cancel it.
                    if(!"1".equals(data.get(position).getIs_praise())){
                        String timestamp = MD5Util.getTime();
                        RetrofitManage.getInstance().sendRequest("https://api.example/api/v1/").create(ApiService.class)
                                .praise(CustomApplication.authToken,timestamp, MD5Util.md5Code(CustomApplication.authToken + timestamp),dataBean.getB_video_id())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<CommonNullBean>() {
                                    @Override
                                    public void onCompleted() {
                                    }
                                    @Override
                                    public void onError(Throwable e) {
                                        e.toString();
                                        // The lock is released on failure too, or no gesture
                                        // praise could ever be sent again.
                                        isPraise = false;
                                    }

                                    @Override
                                    public void onNext(CommonNullBean bean) {
                                        isPraise = false;
                                        if(bean.getCode()==0) {
                                            data.get(position).setIs_praise("1");
                                            if (data.get(position).getPraise_num() != null && data.get(position).getPraise_num().indexOf('W')==-1){
                                                // Same update as the button path, with no 10000
                                                // case; for example "9999" becomes "10000".
                                                int i = new Integer(dataBean.getPraise_num()) + 1;
                                                data.get(position).setPraise_num( i+"");
                                                holder.tvVideoParise.setText("" + i);
                                            }
                                            holder.ibFindGood.setSelected(true);
                                        }
                                    }
                                });
                    }
                }
            }
        });
        // Kept hidden until onVideoPrepared, so taps and praise gestures only work on a prepared
        // video.
        holder.love_view.setVisibility(View.GONE);
        // Presenters are created new on every bind, so each bind replaces the player's controls.
        holder.bjpvFindVideo.setBottomPresenter(new BottomViewPresenter());
        holder.bjpvFindVideo.setTopPresenter(new TopViewPresenter());
        holder.bjpvFindVideo.setCenterPresenter(new CenterViewPresenter());
        holder.bjpvFindVideo.setEnableNetWatcher(false);

        // Fixed partner values are passed to the player library as they stand.
        holder.bjpvFindVideo.initPartner(66462385L, 2);

        // The id text goes through Long.valueOf, which throws NumberFormatException if it is not
        // numeric.
        holder.bjpvFindVideo.setVideoId(Long.valueOf(dataBean.getB_video_id()),dataBean.getToken());
        holder.bjpvFindVideo.setOnPlayerViewListener(new OnPlayerViewListener() {
            @Override
            public void onVideoInfoInitialized(BJPlayerView bjPlayerView, HttpException e) {
                // A non-null exception means the video info could not be loaded: the thumbnail is
                // hidden, the loading animation stops and a short toast is shown.
                if (e != null) {
                    holder.ivVideoDefault.setVisibility(View.GONE);
                    holder.vlvVideoLoading.stopAnimation();
                    ToastTool.showShort(context, "该视频暂下架");
                }
            }

            // Shows the gesture layer and hides the thumbnail, then plays or pauses based on
            // whether the host screen is paused.
            @Override
            public void onVideoPrepared(BJPlayerView bjPlayerView) {
                holder.love_view.setVisibility(View.VISIBLE);
                holder.ivVideoDefault.setVisibility(View.GONE);
                // For the other-user list, a paused activity pauses the player. Otherwise the
                // duration is saved and looping is turned on. The loading animation stops either
                // way.
                if(isOthers){
                    if (OtherVideoListActivity.isPause){
                        bjPlayerView.onPause();
                    }else {
                        duration[0] = holder.bjpvFindVideo.getDuration();
                        holder.bjpvFindVideo.setLooping(true);
                    }
                    holder.vlvVideoLoading.stopAnimation();
                }else {
                    // On the find screen, playback goes on only when FindFragment reports the
                    // left-and-hidden state and isStop is false.
                    if(FindFragment.getIsLeftAndHidden()&&!FindFragment.isStop) {
                        holder.ivVideoDefault.setVisibility(View.GONE);
                        holder.vlvVideoLoading.stopAnimation();
                        duration[0] = holder.bjpvFindVideo.getDuration();
                        holder.bjpvFindVideo.setLooping(true);
                    }else {
                        // In this branch the duration stays 0, so the progress bar does not move
                        // and the loading animation is not stopped.
                        holder.bjpvFindVideo.onPause();
                    }
                }

            }

            @Override
            public void onVideoDefinition(BJPlayerView bjPlayerView, int i) {

            }

            @Override
            public void onPlay(BJPlayerView bjPlayerView) {

            }

            @Override
            public void onPause(BJPlayerView bjPlayerView) {

            }

            @Override
            public void onCaton(BJPlayerView bjPlayerView) {

            }

            @Override
            public void onSeekComplete(BJPlayerView bjPlayerView, int i) {

            }

            @Override
            public void onUpdatePosition(BJPlayerView bjPlayerView, int i) {
                // The bar width follows player width times position over duration; for example
                // width 1080, position 15 and duration 60 give 270.
                ViewGroup.LayoutParams layoutParams = holder.vFindProgress.getLayoutParams();
                DisplayMetrics dm = new DisplayMetrics();
                // Guards the division: before onVideoPrepared records a duration, position updates
                // leave the bar as it is.
                if (duration[0] !=0) {
                    layoutParams.width = holder.bjpvFindVideo.getWidth()*i/duration[0];
                    holder.vFindProgress.setLayoutParams(layoutParams);
                }

            }

            @Override
            public void onError(BJPlayerView bjPlayerView, int i) {

            }

            @Override
            public void onSpeedUp(BJPlayerView bjPlayerView, float v) {

            }

            @Override
            public void onPlayCompleted(BJPlayerView bjPlayerView, VideoItem videoItem, SectionItem sectionItem) {

            }

            // When the player reports its token invalid, the video id text is returned.
            @Override
            public String getVideoTokenWhenInvalid() {
                return dataBean.getB_video_id();
            }
        });

        // A horizontal swipe on the gesture layer opens the same profile screen as tapping the
        // avatar and stops the video.
        holder.love_view.setOnIsHorizontalScrollListener(new MyLoveView.OnIsHorizontalScrollListener() {
            @Override
            public void isHorizontalScroll() {
                if("-1".equals(dataBean.getIs_follow())){
                    Intent intent=new Intent(context,MineActivity.class);
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context,OthersInformationActivity.class);
                    intent.putExtra("other_user_id",dataBean.getVideo_user_id());
                    context.startActivity(intent);
                }
                callBack.stopVideo();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return data.size();
    }


    /**
     * Holds the row's views, looked up once per inflated row so that binding does no searching.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvVideoParise;
        TextView tvVideoComment;
        TextView tvVideoShare;
        TextView tvVideoRank;
        VideoLoadingView vlvVideoLoading;
        ImageView ivVideoDefault;
        MyLoveView love_view;
        BJPlayerView bjpvFindVideo;
        ImageButton ibFindStart;
        ImageButton ibFindRanking;
        PercentLinearLayout llFindRanking;
        ImageButton ibFindGood;
        PercentLinearLayout llFindGood;
        ImageButton ibFindComment;
        PercentLinearLayout llFindComment;
        ImageButton ibFindShare;
        PercentLinearLayout llFindShare;
        CircleImageView civFindMusic;
        CircleImageView civFindUserhead;
        TextView tvFindUsername;
        ImageButton ibFindAdd;
        TextView tvFindTitle;
        TextView tvFindScri;
        View vFindProgress;
        PercentRelativeLayout prlVideo;

        /**
         * Finds each view by id in the row inflated from item_find_recommend; the casts assume the
         * layout's view types.
         */
        ViewHolder(View view) {
            super(view);
            tvVideoShare = (TextView) view.findViewById(R.id.tv_video_share);
            tvVideoRank = (TextView) view.findViewById(R.id.tv_video_rank);
            vlvVideoLoading = (VideoLoadingView) view.findViewById(R.id.vlv_video_loading);
            ivVideoDefault = (ImageView) view.findViewById(R.id.iv_video_default);
            love_view = (MyLoveView) view.findViewById(R.id.love_view);
            bjpvFindVideo = (BJPlayerView) view.findViewById(R.id.bjpv_find_video);
            ibFindStart = (ImageButton) view.findViewById(R.id.ib_find_start);
            ibFindRanking = (ImageButton) view.findViewById(R.id.ib_find_ranking);
            llFindRanking = (PercentLinearLayout) view.findViewById(R.id.ll_find_ranking);
            ibFindGood = (ImageButton) view.findViewById(R.id.ib_find_good);
            llFindGood = (PercentLinearLayout) view.findViewById(R.id.ll_find_good);
            ibFindComment = (ImageButton) view.findViewById(R.id.ib_find_comment);
            llFindComment = (PercentLinearLayout) view.findViewById(R.id.ll_find_comment);
            ibFindShare = (ImageButton) view.findViewById(R.id.ib_find_share);
            llFindShare = (PercentLinearLayout) view.findViewById(R.id.ll_find_share);
            civFindMusic = (CircleImageView) view.findViewById(R.id.civ_find_music);
            civFindUserhead = (CircleImageView) view.findViewById(R.id.civ_find_userhead);
            tvFindUsername = (TextView) view.findViewById(R.id.tv_find_username);
            ibFindAdd = (ImageButton) view.findViewById(R.id.ib_find_add);
            tvFindTitle = (TextView) view.findViewById(R.id.tv_find_title);
            tvFindScri = (TextView) view.findViewById(R.id.tv_find_scri);
            vFindProgress = view.findViewById(R.id.v_find_progress);
            prlVideo = (PercentRelativeLayout) view.findViewById(R.id.prl_video);
            tvVideoParise = (TextView) view.findViewById(R.id.tv_video_parise);
            tvVideoComment = (TextView) view.findViewById(R.id.tv_video_comment);
        }
    }

    /**
     * Set by the host. The adapter calls it for comment, share, and before each screen it opens,
     * to stop playback.
     */
    public interface CallBack {
        /**
         * Gets the comment count label as well as the position, so the host can update the label
         * after a comment.
         */
        void comment(int position, TextView textView);

        void share(int position);

        void stopVideo();
    }
}
