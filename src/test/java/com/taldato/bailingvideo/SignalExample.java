/*
 * Runs two signalling clients through a full session against a SignalServer started in-process,
 * over TCP on the loopback address. Every callback appends a line to a shared list and prints it.
 * Each step waits, through await, for a line that starts with its expected text before the next
 * request is sent. The order is fixed: the first user connects and logs on, asks for the config
 * and joins the channel. The second user then connects on the secondary client and joins, the
 * first sends an offer that the second answers, the first leaves, and both clients and the server
 * shut down. AppContext.AppConfig.selfUserId is shared static state, set to the joining user just
 * before each join.
 */
package com.taldato.bailingvideo;

import android.content.IntentFilter;
import android.os.Bundle;

import com.melnono.score.ScoreTestSupport;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.ResponseCode;
import com.taldato.bailingvideo.engine.binstack.broker.ChannelBroker;
import com.taldato.bailingvideo.engine.binstack.broker.ConfigBroker;
import com.taldato.bailingvideo.engine.binstack.broker.ExchangeBroker;
import com.taldato.bailingvideo.engine.binstack.broker.LogonBroker;
import com.taldato.bailingvideo.engine.binstack.client.BinClient;
import com.taldato.bailingvideo.engine.binstack.d.BlinkSettings;
import com.taldato.bailingvideo.engine.binstack.socket.ConnectionListener;
import com.taldato.bailingvideo.engine.binstack.socket.MessageListener;
import com.taldato.bailingvideo.engine.broadcast.BroadcastManager;
import com.taldato.bailingvideo.engine.broadcast.EventConstants;
import com.taldato.bailingvideo.engine.context.AppContext;
import com.taldato.bailingvideo.engine.context.EngineContext;
import com.taldato.bailingvideo.engine.signal.SignalClient;
import com.taldato.bailingvideo.server.SignalServer;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signalling client as an app drives it, against the stand-in signalling server: user 1008
 * connects, logs on when connected, asks for the config and joins lesson-2001; user 1009 joins on
 * the second client; 1008 sends 1009 an offer, which 1009 answers; 1008 leaves, and the clients
 * shut down. Each packet a client receives (replies and pushes) is printed. Run with
 * {@code mvn -B -q test -Dtest=SignalExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class SignalExample {
    /**
     * print may be called from the clients' callbacks while await iterates over the list. A
     * copy-on-write list allows both without locking, and each iteration sees a snapshot.
     */
    private final List<String> lines = new CopyOnWriteArrayList<>();

    @Test
    public void run() {
        // The server starts first, because its port is needed for both connects. The engine's
        // static settings are set before BlinkSettings.init and before any connection.
        SignalServer server = SignalServer.start();
        EngineContext.AppConfig.connectionMode = BlinkEngine.BlinkConnectionMode.TCP;
        AppContext.context = RuntimeEnvironment.getApplication();
        BlinkSettings.init(AppContext.context);
        BroadcastManager events = AppContext.getInstance().getEventNotifier();
        // Only these four event names reach the receiver. TYPE_FOUR is printed as ok and any other
        // type as failed, followed by the bundle's key value, and await matches on those printed
        // lines.
        IntentFilter filter = new IntentFilter("event_join_channel");
        filter.addAction("event_leave_channel");
        filter.addAction("event_connection_failed");
        filter.addAction("event_get_ewb");
        events.registerReceiver(events.createReceiver(new BroadcastManager.EventListener() {
            @Override
            public void onEvent(String name, int type, Bundle bundle) {
                print("event " + name + " " + (type == EventConstants.EventTypes.TYPE_FOUR ? "ok" : "failed") + " " + bundle.get("key"));
            }
        }), filter);

        final BinClient first = BinClient.getInstance();
        // The first client logs on from inside its connect callback. Its printer has no answerer,
        // so it only prints.
        first.connect("127.0.0.1", server.port(), logOnWhenConnected("1008", "888888", first), printer("1008", null), null);
        await("1008 logged on");
        // The config request is confirmed by an OK reply printed for the first user.
        new ConfigBroker().sendConfigRequest("1.0", "", "android", "10", "MI 8");
        await("1008 <- reply OK");
        AppContext.AppConfig.selfUserId = "1008";
        ChannelBroker channel = new ChannelBroker(members("1008"));
        channel.joinChannel("token-1008", "lesson-2001", 0, "", "2001");
        await("event event_join_channel ok");

        // The second client's brokers are bound to it through setConnector, so its answer and its
        // join go over the second connection.
        BinClient second = BinClient.getSecondaryInstance();
        ExchangeBroker answerer = new ExchangeBroker();
        answerer.setConnector(second);
        second.connect("127.0.0.1", server.port(), logOnWhenConnected("1009", "999999", second), printer("1009", answerer), null);
        await("1009 logged on");
        AppContext.AppConfig.selfUserId = "1009";
        ChannelBroker secondChannel = new ChannelBroker(members("1009"));
        secondChannel.setConnector(second);
        secondChannel.joinChannel("token-1009", "lesson-2001", 0, "", "2001");
        // The second join is confirmed when the first user receives a push with code 4.
        await("1008 <- push type 4");

        // The offer goes from the first user to the second. The second user's printer answers it,
        // and the answer arrives at the first user as a push with code 2.
        new ExchangeBroker().sendOffer("lesson-2001", "1008", "1009", "v=0 (offer of 1008)");
        await("1008 <- push type 2");
        channel.leaveChannel("lesson-2001");
        await("event event_leave_channel ok");
        // Both clients are shut down before the server stops.
        BinClient.shutdown();
        server.stop();
    }

    private void print(String line) {
        System.out.println(line);
        lines.add(line);
    }

    /**
     * Checks every line printed so far, not only new ones. A step's expected start must therefore
     * not match a line from an earlier step, or the wait ends at once.
     */
    private void await(final String start) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String line : lines) {
                    if (line.startsWith(start)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Logs on as soon as the connection is up. */
    private ConnectionListener logOnWhenConnected(final String userId, final String password, final BinClient client) {
        return new ConnectionListener() {
            @Override
            public void onConnected() {
                print(userId + " connected");
                // The credentials are put into the JSON by string concatenation, without escaping,
                // so user ids and passwords must not contain quotes.
                new LogonBroker().logon("{\"userId\":\"" + userId + "\",\"password\":\"" + password + "\"}", client,
                        new LogonBroker.LogonListener() {
                            @Override
                            public void onLogonSucceeded() {
                                print(userId + " logged on");
                            }

                            @Override
                            public void onLogonFailed() {
                                print(userId + " logon refused");
                            }
                        });
            }

            @Override
            public void onClosed() {
                print(userId + " connection closed");
            }

            @Override
            public void onDisconnected() {
                print(userId + " could not connect");
            }

            // Byte counts are not printed.
            @Override
            public void onSent(int size) {
            }

            @Override
            public void onReceived(int size) {
            }
        };
    }

    /** Prints each packet; with an answerer, answers each offer. */
    private MessageListener printer(final String userId, final ExchangeBroker answerer) {
        return new MessageListener() {
            @Override
            public void onMessage(BinPacket message) {
                // The body's text is added only when the packet has a body.
                String body = message.getBody() == null ? "" : " body " + message.getBody().getText();
                // Replies are printed with their response code as text, and other packets as
                // pushes with their numeric code and, if present, their action.
                if (message instanceof BinResponse) {
                    print(userId + " <- reply " + ResponseCode.toText(message.getCode()) + " (" + message.describe() + ")" + body);
                } else {
                    print(userId + " <- push type " + message.getCode()
                            + (message.action == null ? "" : " action " + message.action.getLong()) + " (" + message.describe() + ")" + body);
                }
                // Answers only packets with code 2 whose status is TYPE_OFFER. The answer goes
                // from this user back to the packet's sender, in the same lesson.
                if (answerer != null && message.getCode() == 2 && message.status.getLong() == ExchangeBroker.TYPE_OFFER) {
                    answerer.sendAnswer("lesson-2001", userId, message.from.getString(), "v=0 (answer of " + userId + ")");
                }
            }
        };
    }

    /** Prints the members a join finds in the channel. */
    private SignalClient members(final String userId) {
        // Prints each member that a join reports in the channel, and any talk-type result.
        return new SignalClient() {
            @Override
            public void onUserJoined(String memberId, String userName, long userType, long talkType, int screenSharingStatus) {
                print(userId + " finds " + memberId + " (" + userName + ") in the channel");
            }

            @Override
            public void onTurnTalkTypeResult(int result) {
                print(userId + " talk type changed: " + result);
            }
        };
    }
}
