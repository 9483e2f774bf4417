/*
 * Lists the review proposals for one ReviewDetialActivity, each either text or an audio clip with
 * its own player controls and a nested list of comments. Audio is cached under a scoreSpeak folder
 * in external storage and downloaded on a background thread before first play. A single
 * MediaPlayer and Timer serve all rows. playingPosition names the row being played, and each
 * seekBar's tag carries the row it is bound to, so callbacks holding a recycled row's views can
 * tell whether those views still show the playing row.
 */
package com.melnono.score.adapter;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.bean.ReviewDetailBean;
import com.melnono.score.review.ReviewDetialActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.DownloadUtils;
import com.melnono.score.utils.FileUtils;
import com.melnono.score.utils.StringUtils;
import com.melnono.score.utils.ToastUtils3;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReviewDetailAdapter extends BaseAdapter {

    private ReviewDetialActivity activity;
    private List<ReviewDetailBean.ProposalBean> proposals;
    private MediaPlayer player;
    private Timer timer;
    private String currentPath = "";
    /**
     * -1 means no row is playing. It is set in togglePlay and cleared when playback completes or
     * when stopPlayback releases the player.
     */
    private int playingPosition = -1;
    /**
     * The download target and the playback source must agree. Both the click handler and playAudio
     * build the local path as this folder plus the last "/" segment of the content, so content
     * ".../audio/a1.mp3" maps to audioDir + "a1.mp3".
     */
    private String audioDir = Environment.getExternalStorageDirectory() + "/scoreSpeak/";

    public ReviewDetailAdapter(ReviewDetialActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return proposals == null ? 0 : proposals.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ReviewDetailHolder holder;
        if (convertView == null) {
            holder = new ReviewDetailHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_reviewed_layout, null);
            holder.teacher = (TextView) convertView.findViewById(R.id.tv_name_teacher);
            holder.playButton = (TextView) convertView.findViewById(R.id.tv_play);
            holder.playerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reviewed_player_layout);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time_reviewed);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content_reviewed);
            holder.progressTime = (TextView) convertView.findViewById(R.id.tv_time_show);
            holder.seekBar = (SeekBar) convertView.findViewById(R.id.sb_reviewed_player);
            holder.replyIcon = (ImageView) convertView.findViewById(R.id.img_reply_reviewd);
            holder.replyList = (ListView) convertView.findViewById(R.id.lv_student_reply);
            convertView.setTag(holder);
        } else {
            holder = (ReviewDetailHolder) convertView.getTag();
        }

        // Tagging the seekBar with the row's position on every bind gives the player callbacks
        // something to compare with playingPosition. The bar is disabled so the user cannot drag
        // it.
        holder.seekBar.setEnabled(false);
        holder.seekBar.setTag(position);

        final ReviewDetailBean.ProposalBean proposal = proposals.get(position);
        // Only rows other than the playing one are reset to zero progress, the full clip length
        // and the play icon. Rebinding the playing row therefore leaves its live progress
        // untouched.
        if (position != playingPosition) {
            holder.seekBar.setProgress(0);
            holder.progressTime.setText(AppUtils.formatMinutesSeconds(proposal.getSeconds()));
            holder.playButton.setBackgroundResource(R.drawable.bt_paly);
        }
        holder.teacher.setText(proposal.getTeacherName());
        holder.time.setText(proposal.getTime());

        // Type "160000" is shown as plain text from getContent. Any other type shows the player,
        // and its content is then used as the audio URL.
        if (proposal.getType().equals("160000")) {
            holder.playerLayout.setVisibility(View.GONE);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(proposal.getContent());
        } else {
            holder.content.setVisibility(View.GONE);
            holder.playerLayout.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every bind over the comments of the proposal captured in this
        // call, so a recycled row never shows another proposal's comments. A null comment list
        // gives an empty nested list.
        holder.replyList.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return proposal.getScoreMarkingComments() == null ? 0 : proposal.getScoreMarkingComments().size();
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ReviewDetailHolder holder1;
                if (convertView==null){
                    holder1=new ReviewDetailHolder();
                    convertView=LayoutInflater.from(activity).inflate(R.layout.item_reviewed_reply_layout,null);

                    holder1.time= (TextView) convertView.findViewById(R.id.tv_time_reviewed);
                    holder1.content= (TextView) convertView.findViewById(R.id.tv_content_reviewed);

                    convertView.setTag(holder1);
                }
                else {
                    holder1= (ReviewDetailHolder) convertView.getTag();
                }

                ReviewDetailBean.ProposalBean.ScoreMarkingCommentsBean scoreMarkingCommentsBean = proposal.getScoreMarkingComments().get(position);
                holder1.time.setText(StringUtils.formatDateTime(scoreMarkingCommentsBean.getCreateDate()));
                holder1.content.setText(scoreMarkingCommentsBean.getComments());

                return convertView;
            }
        });


        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] ss = proposal.getContent().split("/");
                currentPath = audioDir + ss[ss.length - 1];
                // Kept as a final copy because currentPath is a shared field that a later tap on
                // another row can overwrite before this download thread finishes.
                final String path = currentPath;
                File file = new File(currentPath);
                boolean bl = file.exists();
                // The download goes to a temporary file that is renamed into place once complete,
                // so the cached file's existence marks the audio as cached. On failure the
                // temporary file is deleted so that a later tap downloads again.
                if (file == null || !bl) {
                    file.getParentFile().mkdirs();
                    // The nanoTime suffix gives each download its own temporary name, so two quick
                    // taps on the same row do not write to the same file.
                    final File tmp = new File(path + "." + System.nanoTime() + ".tmp");
                    try {
                        tmp.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The network download runs off the UI thread. Both outcomes are posted back
                    // with runOnUiThread because they touch views and the shared player.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DownloadUtils.downloadFile(proposal.getContent(), tmp.getPath());
                                if (!tmp.renameTo(new File(path))) {
                                    throw new IOException("rename failed");
                                }

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        togglePlay(position, holder, proposal);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This deletes the temporary file of this download.
                                        FileUtils.deleteFile(tmp.getPath());
                                        ToastUtils3.showToast("音频下载失败");
                                    }
                                });
                            }
                        }
                    }).start();
                } else {
                    togglePlay(position, holder, proposal);
                }
            }
        });

        holder.replyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the proposal to PopPayment through the tapped view's tag, since that call
                // receives only the view.
                v.setTag(proposal);

                activity.PopPayment(v);
            }
        });
        return convertView;
    }

    /**
     * A tap on the row already loaded in the player toggles pause and resume and swaps the button
     * icon. Any other row, or a null player after completion, takes the else path. That path
     * refreshes the list, cancels the old timer, records the new position and starts playback. The
     * rebind happens on a later layout pass, after playingPosition has changed, so the previously
     * playing row gets reset to idle.
     */
    private void togglePlay(int position, ReviewDetailHolder holder, ReviewDetailBean.ProposalBean proposal) {
        if (player != null && playingPosition == position) {
            if (player.isPlaying()) {
                player.pause();
                holder.playButton.setBackgroundResource(R.drawable.bt_paly);
            } else {
                player.start();
                holder.playButton.setBackgroundResource(R.drawable.bt_pause);
            }
        } else {
            notifyDataSetChanged();
            if (timer != null) {
                timer.cancel();
            }
            playingPosition = position;
            playAudio(proposal.getContent(), holder.progressTime, holder.playButton, holder.seekBar, proposal.getSeconds());
        }
    }

    public void setProposals(List<ReviewDetailBean.ProposalBean> proposals) {
        this.proposals = proposals;
        notifyDataSetChanged();
    }

    /**
     * 播放
     *
     * @param path          音频地址
     * @param progressTime  进度条时间
     * @param playButton    播放按钮
     * @param seekBar       进度条
     * @param proposalSeconds 音频时长（秒）
     */
    private void playAudio(String path, final TextView progressTime,
                           final TextView playButton, final SeekBar seekBar,final int proposalSeconds) {
        // The player is created lazily and reused. reset() returns it to the idle state so a new
        // data source can be set while another clip is loaded.
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            player.reset();
            String[] ss = path.split("/");
            String localPath = audioDir + ss[ss.length - 1];
            player.setDataSource(localPath);
            player.prepareAsync();

            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    seekBar.setMax(mp.getDuration());
                    // The icon switches only if this seekBar still carries the playing row's tag;
                    // a recycled view now showing another row is left alone.
                    if (Integer.valueOf(playingPosition).equals(seekBar.getTag())) {
                        playButton.setBackgroundResource(R.drawable.bt_pause);
                    }
                }
            });

            player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                public void onSeekComplete(MediaPlayer mp) {
                    progressTime.setText(AppUtils.formatTimeMs(mp.getCurrentPosition()));
                    seekBar.setProgress(mp.getCurrentPosition());
                }
            });

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    if (player != null) {
                        // Checked before playingPosition is cleared. If the captured views still
                        // show the finished row they are reset directly; otherwise a full refresh
                        // lets whichever view now shows that row rebind to idle. The player is
                        // released here, so the next play creates a new one.
                        boolean bound = Integer.valueOf(playingPosition).equals(seekBar.getTag());
                        if (timer != null) {
                            timer.cancel();
                        }
                        player.release();
                        player = null;
                        playingPosition = -1;
                        if (bound) {
                            seekBar.setProgress(0);
                            progressTime.setText(AppUtils.formatMinutesSeconds(proposalSeconds));
                            playButton.setBackgroundResource(R.drawable.bt_paly);
                        } else {
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            // Ticks every 500 ms from time 0 on a timer thread, so each update is posted to the UI
            // thread. It rechecks the player and the binding there, because the player can be
            // released between the tick and the post running.
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    if (player != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (player != null && Integer.valueOf(playingPosition).equals(seekBar.getTag())) {
                                    int time = player.getCurrentPosition();
                                    seekBar.setProgress(time);
                                    progressTime.setText(time + "");
                                    // Milliseconds become whole seconds by integer division before
                                    // rounding, then mm:ss. For example, 125400 ms gives 125,
                                    // shown as "02:05".
                                    int minute = Math.round(player.getCurrentPosition() / 1000);
                                    String text = String.format("%s%02d:%02d", "", minute / 60, minute % 60);
                                    progressTime.setText(text);
                                }
                            }
                        });
                    }
                }
            };
            timer.schedule(task, 0, 500);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the progress timer and, only while audio is actually playing, releases the player and
     * clears playingPosition; a paused player is kept. The refresh then rebinds every row.
     */
    public void stopPlayback() {
        if (timer != null) {
            timer.cancel();
        }
        if (player != null && player.isPlaying()) {
            player.release();
            player = null;
            playingPosition = -1;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns null before anything has played and after playback completes or is stopped while
     * playing.
     */
    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * One holder type serves both the proposal rows and the nested reply rows; reply rows fill
     * only time and content.
     */
    class ReviewDetailHolder {
        public TextView teacher;
        public TextView progressTime;
        public SeekBar seekBar;
        public TextView playButton;
        public RelativeLayout playerLayout;
        public TextView time;
        public TextView content;
        public ListView replyList;
        public ImageView replyIcon;

    }
}
