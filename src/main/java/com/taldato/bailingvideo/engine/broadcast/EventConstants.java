/*
 * Groups constants for the broadcast layer. It holds event type codes equal to BroadcastManager's
 * TYPE_ values, event names used as Intent actions, and the extra key under which sendEventText
 * and the int form of sendEvent store their payload.
 */
package com.taldato.bailingvideo.engine.broadcast;

public class EventConstants {

    public class EventTypes {

        public static final int TYPE_ONE = 0x100000;

        public static final int TYPE_TWO = 0x100001;
        public static final int TYPE_THREE = 0x100002;
        public static final int TYPE_FOUR = 0x100003;
        public static final int TYPE_FIVE = 0x100004;
        public static final int TYPE_SIX = 0x100005;

    }

    /**
     * 广播 Event Name
     */
    public class EventNames {

        // 入会成功
        public static final String JOIN_CHANNEL = "event_join_channel"; // 加入channel
        public static final String LEAVE_CHANNEL = "event_leave_channel"; // 退出channel

        public static final String CONNECTION_FAILED = "event_connection_failed"; // 网络链接失败的回调

        public static final String GET_EWB = "event_get_ewb";

        public static final String CINCLIENT_CONNECTED = "event_cinclient_connected";
    }

    /**
     * broadcast handler编码 key
     */
    public class ExtraKeys {
        /**
         * BroadcastManager stores either a String or an int under this same key, depending on
         * which send method is used.
         */
        public static final String KEY = "key";
    }

}
