package com.taldato.bailingvideo.engine.context;

import android.content.Context;

import com.taldato.bailingvideo.BlinkEngine;
import com.taldato.bailingvideo.engine.broadcast.BroadcastManager;

/**
 * What the engine shares: the application context (set by the app before it connects), the
 * settings in AppConfig and config, and the event notifier that broadcasts the brokers' events
 * inside the app.
 */
public class AppContext {

    /**
     * Read when the event notifier is first created; a context set after that does not reach it.
     */
    public static Context context;
    /**
     * One Config for the whole process, so a field changed on it is seen by every reader.
     */
    public static final Config config = new Config();

    private static AppContext instance;

    private BroadcastManager eventNotifier;
    private PeerClient peerClient;

    /**
     * Package-private so EngineContext can extend it; getInstance still creates a plain
     * AppContext, never an EngineContext.
     */
    AppContext() {
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /**
     * Created once under the lock; every later call returns the same notifier.
     */
    public synchronized BroadcastManager getEventNotifier() {
        if (eventNotifier == null) {
            eventNotifier = new BroadcastManager(context);
        }
        return eventNotifier;
    }

    /**
     * The media engine's peer connection; none runs here, so this is null.
     */
    public PeerClient getPeerClient() {
        return peerClient;
    }

    /** The media engine's peer connection. */
    public interface PeerClient {
        void setNeedRenegotiate(boolean needRenegotiate);
    }

    /** Set by the app before it joins a channel. */
    public static class AppConfig {
        public static BlinkEngine.BlinkConnectionMode connectionMode = BlinkEngine.BlinkConnectionMode.TCP;
        /** The logged-on user; the join's member list leaves it out. */
        public static String selfUserId = "";
        public static BlinkEngine.UserType userType;
        public static boolean castingEnabled;
        public static boolean talkTypeFlag;
        public static boolean ewbReady;
        public static int pingCount = 3;
        public static int pingSize = 56;
    }

    /** Settings of the statistics. */
    public static class Config {
        public boolean reportNetworkLoss;
        public double audioKbitsFactor = 1.0;
        public boolean receiveOnly;
    }

    /** One of the app's media streams, as updateMediaStreamType sends it. */
    public static class MediaDescription {
        public String trackId;
        public String mediaType;
        public int streamType;

        public MediaDescription(String trackId, String mediaType, int streamType) {
            this.trackId = trackId;
            this.mediaType = mediaType;
            this.streamType = streamType;
        }
    }
}
