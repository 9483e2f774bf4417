package com.taldato.bailingvideo;

import java.util.HashMap;

/**
 * The engine's shared entry: its event handler and the enums the signalling code compares with.
 */
public class BlinkEngine {

    /**
     * Created when the class loads; every caller shares this one instance.
     */
    private static final BlinkEngine INSTANCE = new BlinkEngine();

    private EventHandler eventHandler;

    public static BlinkEngine getInstance() {
        return INSTANCE;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * Receives the network loss and audio levels StatsCollector works out.
     */
    public interface EventHandler {
        void onNetworkSentLost(int lossPercent);

        void onNetworkReceiveLost(int lossPercent);

        void onAudioReceivedLevel(HashMap<String, String> levels);

        void onAudioInputLevel(String level);
    }

    /** The signalling transport BinClient opens. */
    public enum BlinkConnectionMode {
        TCP, QUIC
    }

    /** An observer joins as type 2, anyone else as type 1. */
    public enum UserType {
        /**
         * Only the observer is named here.
         */
        Blink_User_Observer
    }

    /** Apply indexes and answer statuses of the channel manage signalling. */
    public enum BlinkActionType {
        /**
         * The numbers are what is sent, and they are not consecutive, so use getValue, never
         * ordinal(): GetInviteUrl has ordinal 1 but value 5.
         */
        Accept(1), GetInviteUrl(5);

        private final int value;

        BlinkActionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Indexes of the channel answers. */
    public enum BlinkAnswerType {
        /**
         * Ordinal 0 but value 3; read it with getValue.
         */
        DegradeToObserver(3);

        private final int value;

        BlinkAnswerType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
