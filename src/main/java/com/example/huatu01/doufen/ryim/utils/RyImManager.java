package com.example.huatu01.doufen.ryim.utils;

import android.content.Context;

import io.rong.imkit.RongIM;

/**
 * Entry to the Rong IM chats of the app.
 */
public class RyImManager {

    private static RyImManager instance;

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized RyImManager getInstance(Context context) {
        if (instance == null) {
            instance = new RyImManager();
        }
        return instance;
    }

    /** Opens the private chat with the user id, titled with the user's name. */
    public void goToChatActivity(Context context, String userId, String name) {
        // Goes through RongIM's own instance; this class holds no chat state.
        RongIM.getInstance().startPrivateChat(context, userId, name);
    }
}
