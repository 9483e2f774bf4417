/*
 * Plays one video that fills its layout. The id and token come from intent extras, and playback
 * starts in onCreate. Pause and destroy are passed on to the player. The back button only finishes
 * the activity.
 */
package com.example.huatu01.doufen.new_main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.baijiahulian.player.BJPlayerView;
import com.melnono.score.R;

/**
 * 播放活动的规则视频：百家云点播，videoId + videoToken
 */
public class VideoActivity extends AppCompatActivity {
    private BJPlayerView mPlayerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        mPlayerView = (BJPlayerView) findViewById(R.id.bjp_video);
        findViewById(R.id.ib_video_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A missing videoId extra gives 0 and a missing videoToken gives null, and both go to the
        // player as they are.
        mPlayerView.setVideoId(getIntent().getLongExtra("videoId", 0), getIntent().getStringExtra("videoToken"));
        mPlayerView.playVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the player is the last thing released.
        mPlayerView.onDestroy();
    }
}
