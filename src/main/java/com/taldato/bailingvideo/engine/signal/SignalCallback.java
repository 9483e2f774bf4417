package com.taldato.bailingvideo.engine.signal;

/**
 * The app's side of ChannelManageBroker: the results of its own manage requests (code 0, or an
 * ErrorCodeConverter code) and the requests other members send it.
 */
public interface SignalCallback {

    void onRoleChangeResult(long index, int code);

    void onApplyResult(long index, int code);

    /**
     * Unlike the other results, this one has no index; the code and the url arrive together.
     */
    void onApplyUrl(int code, String url);

    void onManageActionResult(long index, String to, long type, int code);

    void onRoleChange(String from, String to, long index);

    void onApply(String from, long index);

    void onManageAction(String from, String to, long index, long type);

    void onChannelAnswer(String from, String serverData, long index, long type, long status);
}
