package com.taldato.bailingvideo.engine.signal;

/**
 * The app's side of ChannelBroker: told of each member a join finds in the channel, and of the
 * result of a talk type change (0, or an ErrorCodeConverter code).
 */
public interface SignalClient {

    /**
     * Called once per member the join finds; the logged-on user is not among them.
     */
    void onUserJoined(String userId, String userName, long userType, long talkType, int screenSharingStatus);

    void onTurnTalkTypeResult(int result);
}
