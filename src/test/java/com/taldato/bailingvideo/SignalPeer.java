/*
 * Records everything the signalling client reports to one test client, so tests can wait on it.
 * Each callback becomes a text line in seen, and each request the server pushes is stored in
 * pushed, where it can be found by code and attribute. connect passes the peer to
 * BinClient.connect as both connection and message listener, then blocks until "connected" is
 * recorded; logon and the brokers then run over that client. Pushed requests with code 17 also go
 * to the channel-manage broker. Both lists are copy-on-write because the waits below iterate them
 * while callbacks may still add entries.
 */
package com.taldato.bailingvideo;

import com.melnono.score.ScoreTestSupport;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinRequest;
import com.taldato.bailingvideo.engine.binstack.broker.ChannelManageBroker;
import com.taldato.bailingvideo.engine.binstack.broker.LogonBroker;
import com.taldato.bailingvideo.engine.binstack.client.BinClient;
import com.taldato.bailingvideo.engine.binstack.socket.CertificateSource;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionListener;
import com.taldato.bailingvideo.engine.binstack.socket.MessageListener;
import com.taldato.bailingvideo.engine.signal.SignalCallback;
import com.taldato.bailingvideo.engine.signal.SignalClient;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** One client of the tests: what the signalling client tells it, recorded as lines, and the requests the server pushes to it. */
class SignalPeer implements ConnectionListener, MessageListener, LogonBroker.LogonListener, SignalClient, SignalCallback {
    final BinClient client;
    final LogonBroker logon = new LogonBroker();
    /**
     * Built with this peer; onMessage feeds it every pushed request with code 17.
     */
    final ChannelManageBroker manage = new ChannelManageBroker(this);
    final List<String> seen = new CopyOnWriteArrayList<>();
    final List<BinPacket> pushed = new CopyOnWriteArrayList<>();

    SignalPeer(BinClient client) {
        this.client = client;
    }

    /** Connects the client to 127.0.0.1:port (over TLS when a certificate is given) and waits for the connection. */
    static SignalPeer connect(BinClient client, int port, CertificateSource certificate) {
        SignalPeer peer = new SignalPeer(client);
        client.connect("127.0.0.1", port, peer, peer, certificate);
        peer.await("connected");
        return peer;
    }

    void logon(String userId, String password) {
        // Builds the logon body by plain concatenation: logon("1008", "888888") sends
        // {"userId":"1008","password":"888888"}. The outcome arrives later as the seen line
        // "logon" or "logon failed", so callers follow this with await.
        logon.logon("{\"userId\":\"" + userId + "\",\"password\":\"" + password + "\"}", client, this);
    }

    void await(final String line) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact match against every line recorded so far. Lines are never removed, so a
                // line seen earlier satisfies a later await at once.
                return seen.contains(line);
            }
        });
    }

    /** Waits for a pushed request of this type whose attribute tag holds value, and returns it. */
    BinPacket awaitPushed(final int type, final int tag, final long value) {
        // A one-element array lets the anonymous Callable hand its match back, because a captured
        // local must be effectively final.
        final BinPacket[] found = new BinPacket[1];
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The loop keeps going after a match, so when several pushed packets match, the
                // last one received is returned. Matched packets stay in pushed, so a later call
                // can return an old packet.
                for (BinPacket p : pushed) {
                    // hasAttribute is checked before getAttribute, and the int tag is narrowed to
                    // a byte for both calls.
                    if (p.getCode() == type && p.hasAttribute((byte) tag) && p.getAttribute((byte) tag).getLong() == value) {
                        found[0] = p;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    @Override
    public void onMessage(BinPacket message) {
        // Only BinRequest instances are recorded; any other packet is ignored here.
        if (message instanceof BinRequest) {
            pushed.add(message);
            // Code 17 requests stay in pushed as well, and are also handled by manage with their
            // action value.
            if (message.getCode() == 17) {
                manage.handleRequest(message, message.action.getLong());
            }
        }
    }

    @Override public void onConnected() { seen.add("connected"); }
    @Override public void onClosed() { seen.add("closed"); }
    @Override public void onDisconnected() { seen.add("disconnected"); }
    /**
     * Size callbacks record nothing, so no test can wait on them.
     */
    @Override public void onSent(int size) { }
    @Override public void onReceived(int size) { }
    @Override public void onLogonSucceeded() { seen.add("logon"); }
    @Override public void onLogonFailed() { seen.add("logon failed"); }
    /**
     * For example, onUserJoined("1009", "孙丽", 1, 1, 0) records "joined 1009 孙丽 1 1 0", which
     * SignalTest awaits.
     */
    @Override public void onUserJoined(String userId, String userName, long userType, long talkType, int screenSharingStatus) {
        seen.add("joined " + userId + " " + userName + " " + userType + " " + talkType + " " + screenSharingStatus);
    }
    @Override public void onTurnTalkTypeResult(int result) { seen.add("talk type " + result); }
    @Override public void onRoleChangeResult(long index, int code) { seen.add("role change result " + index + " " + code); }
    @Override public void onApplyResult(long index, int code) { seen.add("apply result " + index + " " + code); }
    @Override public void onApplyUrl(int code, String url) { seen.add("apply url " + code + " " + url); }
    @Override public void onManageActionResult(long index, String to, long type, int code) {
        seen.add("manage action result " + index + " " + to + " " + type + " " + code);
    }
    @Override public void onRoleChange(String from, String to, long index) { seen.add("role change " + from + " " + to + " " + index); }
    @Override public void onApply(String from, long index) { seen.add("apply " + from + " " + index); }
    @Override public void onManageAction(String from, String to, long index, long type) {
        seen.add("manage action " + from + " " + to + " " + index + " " + type);
    }
    /**
     * serverData is left out of the recorded line, so tests cannot check it through seen.
     */
    @Override public void onChannelAnswer(String from, String serverData, long index, long type, long status) {
        seen.add("channel answer " + from + " " + index + " " + type + " " + status);
    }
}
