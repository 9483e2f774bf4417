/*
 * Declares only a private queue of BJPlayerView objects and no methods.
 */
package com.example.huatu01.doufen.player;

import com.baijiahulian.player.BJPlayerView;

import java.util.Queue;

public class PlayerManage {
    private Queue<BJPlayerView> queue;

}
