/*
 * Controls the player's top panel and its back button: both are shown only for orientation 1, and
 * back taps go to the bound player first.
 */
package com.melnono.score.wechat.player;

import android.view.View;

import com.baijiahulian.player.playerview.IPlayerTopContact;
import com.melnono.score.R;

/**
 * 播放器顶部UI 控制器，包括返回按钮
 */
public class PlayerTopView implements IPlayerTopContact.TopView {
    private ViewHelper finder;
    private IPlayerTopContact.IPlayer player;

    public PlayerTopView(View view) {
        finder = ViewHelper.of(view);
        finder.findView(R.id.rl_main_left_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.onBackPressed();
                }
            }
        });
        // Starts hidden until setOrientation reports orientation 1.
        finder.findView(R.id.rl_main_left_player).hide();
    }
    public void setPanelVisible(int visibility){
        if (visibility == View.VISIBLE){
            finder.getRoot().setVisibility(View.VISIBLE);
        }else {
            // Any value other than VISIBLE, INVISIBLE included, collapses the whole panel to GONE.
            finder.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void onBind(IPlayerTopContact.IPlayer player) {
        this.player = player;
        setOrientation(player.getOrientation());
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setOrientation(int orientation) {
        if (orientation == 1) {
            finder.findView(R.id.rl_main_left_player).show();
            finder.getRoot().setVisibility(View.VISIBLE);
        } else {
            finder.findView(R.id.rl_main_left_player).hide();
            finder.getRoot().setVisibility(View.GONE);
        }
    }

    @Override
    public void setOnBackClickListener(final View.OnClickListener listener) {
        // Replaces the handler set in the constructor, because a view keeps only one click
        // listener.
        finder.findView(R.id.rl_main_left_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    // The given listener runs only when the player returns false from
                    // onBackPressed or no player is bound yet, so the player can claim the back
                    // press.
                    if(!player.onBackPressed()) {
                        listener.onClick(v);
                    }
                } else {
                    listener.onClick(v);
                }
            }
        });

    }
}
