package com.taldato.bailingvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.melnono.score.ScoreTestSupport;
import com.melnono.score.server.ScoreServer;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage2;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessageParser;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.broker.BaseBroker;
import com.taldato.bailingvideo.engine.binstack.broker.ChannelBroker;
import com.taldato.bailingvideo.engine.binstack.broker.ConfigBroker;
import com.taldato.bailingvideo.engine.binstack.broker.ExchangeBroker;
import com.taldato.bailingvideo.engine.binstack.broker.ListCallback;
import com.taldato.bailingvideo.engine.binstack.broker.SnifferBroker;
import com.taldato.bailingvideo.engine.binstack.client.BinClient;
import com.taldato.bailingvideo.engine.binstack.d.BlinkSettings;
import com.taldato.bailingvideo.engine.binstack.http.HttpRequester;
import com.taldato.bailingvideo.engine.binstack.socket.CertificateSource;
import com.taldato.bailingvideo.engine.binstack.stats.SnifferInfo;
import com.taldato.bailingvideo.engine.broadcast.BroadcastManager;
import com.taldato.bailingvideo.engine.context.AppContext;
import com.taldato.bailingvideo.engine.context.EngineContext;
import com.taldato.bailingvideo.server.SignalServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signalling client's jobs through its public calls, against the stand-in signalling server. */
@RunWith(RobolectricTestRunner.class)
public class SignalTest {
    /**
     * Static so that one server, started by the first setUp, outlives every per-test instance
     * JUnit creates; it is not stopped here.
     */
    private static SignalServer server;
    /**
     * Copy-on-write because the receiver adds events while awaitEvent iterates the list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;

    @Before
    public void setUp() {
        if (server == null) {
            server = SignalServer.start();
        }
        AppContext.context = RuntimeEnvironment.getApplication();
        EngineContext.AppConfig.connectionMode = BlinkEngine.BlinkConnectionMode.TCP;
        BlinkSettings.init(AppContext.context);
        BroadcastManager notifier = AppContext.getInstance().getEventNotifier();
        receiver = notifier.createReceiver(new BroadcastManager.EventListener() {
            @Override
            public void onEvent(String name, int type, Bundle bundle) {
                // A bundle without "key" gives null, so a join reads "event_join_channel 1048579
                // null"; awaitEvent matches by prefix, so callers can leave the key part out.
                events.add(name + " " + type + " " + bundle.get("key"));
            }
        });
        // Only these four actions reach events; other broadcasts are not received.
        IntentFilter filter = new IntentFilter("event_join_channel");
        filter.addAction("event_leave_channel");
        filter.addAction("event_connection_failed");
        filter.addAction("event_get_ewb");
        notifier.registerReceiver(receiver, filter);
    }

    @After
    public void tearDown() {
        AppContext.getInstance().getEventNotifier().unregisterReceiver(receiver);
        // Both clients are process-wide singletons, so they are disconnected after every test;
        // otherwise the next test's connect would find them still in use.
        BinClient.getInstance().disconnect(false);
        BinClient.getSecondaryInstance().disconnect(false);
    }

    private void awaitEvent(final String line) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String event : events) {
                    // Prefix match against any event since the list was last cleared.
                    if (event.startsWith(line)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** 1008 on the primary client and 1009 on the secondary, both logged on and in the channel; the primary joins last. */
    private SignalPeer[] twoInChannel(String channel) {
        // The secondary client connects and logs on first, then the primary, each waiting for its
        // own "logon" line.
        SignalPeer b = SignalPeer.connect(BinClient.getSecondaryInstance(), server.port(), null);
        b.logon("1009", "999999");
        b.await("logon");
        SignalPeer a = SignalPeer.connect(BinClient.getInstance(), server.port(), null);
        a.logon("1008", "888888");
        a.await("logon");
        ChannelBroker bChannel = new ChannelBroker(b);
        // Routes this broker over b's secondary client.
        bChannel.setConnector(b.client);
        // The self id is one global, so it is set to the joining user just before each join; the
        // tests set it back to "1008" before the primary joins.
        AppContext.AppConfig.selfUserId = "1009";
        bChannel.joinChannel("token-1009", channel, 0, "", null);
        awaitEvent("event_join_channel 1048579");
        // Clearing events keeps b's join event from satisfying the caller's later awaitEvent for
        // a's own join.
        events.clear();
        return new SignalPeer[] {a, b};
    }

    @Test
    public void connectLogonKeepAliveAndLogout() {
        SignalPeer a = SignalPeer.connect(BinClient.getInstance(), server.port(), null);
        assertTrue(BinClient.getInstance().isConnected());
        a.logon("1008", "888888");
        a.await("logon");
        assertTrue(a.logon.loggedIn);
        // two answered keep-alives leave the connection up: the logout after them is still answered
        a.logon.keepAlive();
        a.logon.keepAlive();
        // A receive error fed to the logon broker ends the session. The test then expects a
        // "closed" line, loggedIn false and an idle client.
        a.logon.onReceiveError(BinClient.getInstance());
        a.await("closed");
        assertFalse(a.logon.loggedIn);
        assertTrue(BinClient.getInstance().isIdle());
    }

    @Test
    public void keepAliveRefusedTwiceDropsTheConnection() {
        SignalPeer a = SignalPeer.connect(BinClient.getInstance(), server.port(), null);
        // No logon precedes these. The test expects two refused keep-alives to make the client
        // drop its socket, and it waits for getSocket() to become null rather than for a seen
        // line.
        a.logon.keepAlive();
        a.logon.keepAlive();
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return BinClient.getInstance().getSocket() == null;
            }
        });
        assertTrue(BinClient.getInstance().isIdle());
    }

    @Test
    public void logonOverTlsWithThePinnedCertificateOnly() throws Exception {
        SignalPeer a = SignalPeer.connect(BinClient.getInstance(), server.tlsPort(),
                new CertificateSource(null, new FileInputStream(SignalServer.CERTIFICATE), "signal", null));
        a.logon("1008", "888888");
        a.await("logon");
        // The primary singleton is reused for the second connection, so it is disconnected first.
        BinClient.getInstance().disconnect(false);

        // a server whose certificate is not the pinned one is refused at the handshake
        SignalPeer b = SignalPeer.connect(BinClient.getInstance(), server.tlsPort(),
                new CertificateSource(null, new ByteArrayInputStream(new byte[0]), "signal", null));
        b.logon("1008", "888888");
        // The refused handshake reaches the listener as "closed", and no "logon" line is ever
        // recorded.
        b.await("closed");
        assertFalse(b.seen.contains("logon"));
    }

    @Test
    public void twoClientsInOneChannelSeeEachOtherJoinAndLeave() {
        SignalPeer[] ab = twoInChannel("room-join");
        SignalPeer a = ab[0];
        SignalPeer b = ab[1];
        // The self id is switched back to the primary's user before a joins.
        AppContext.AppConfig.selfUserId = "1008";
        ChannelBroker aChannel = new ChannelBroker(a);
        aChannel.joinChannel("token-1008", "room-join", 0, "", null);
        awaitEvent("event_join_channel 1048579");
        // the join's member list names 1009; 1009 is told of 1008 joining (notify type 4, action 4)
        a.await("joined 1009 孙丽 1 1 0");
        assertEquals("1008", b.awaitPushed(4, 13, 4).from.getString());

        aChannel.leaveChannel("room-join");
        awaitEvent("event_leave_channel 1048579");
        // Tag 13 carries the action: 4 for the join above, 2 for the leave.
        assertEquals("1008", b.awaitPushed(4, 13, 2).from.getString());
    }

    @Test
    public void sdpOfferAnswerAndCandidateReachTheOtherMember() {
        SignalPeer[] ab = twoInChannel("room-sdp");
        SignalPeer a = ab[0];
        SignalPeer b = ab[1];
        AppContext.AppConfig.selfUserId = "1008";
        new ChannelBroker(a).joinChannel("token-1008", "room-sdp", 0, "", null);
        awaitEvent("event_join_channel 1048579");
        ExchangeBroker aExchange = new ExchangeBroker();
        ExchangeBroker bExchange = new ExchangeBroker();
        // Only b's broker is given a connector; aExchange is used as constructed.
        bExchange.setConnector(b.client);

        aExchange.sendOffer("room-sdp", "1008", "1009", "v=0 offer");
        // Type 2 requests carry the exchange kind in tag 10, so offer, answer and candidate are
        // told apart by ExchangeBroker's TYPE_ constants.
        BinPacket offer = b.awaitPushed(2, 10, ExchangeBroker.TYPE_OFFER);
        assertEquals("v=0 offer", offer.getBody().getText());
        assertEquals("1008", offer.from.getString());
        bExchange.sendAnswer("room-sdp", "1009", "1008", "v=0 answer");
        assertEquals("v=0 answer", a.awaitPushed(2, 10, ExchangeBroker.TYPE_ANSWER).getBody().getText());
        aExchange.sendCandidate("room-sdp", "1008", "1009", "candidate:1 1 udp");
        assertEquals("candidate:1 1 udp", b.awaitPushed(2, 10, ExchangeBroker.TYPE_CANDIDATE).getBody().getText());
    }

    @Test
    public void channelManageTalkTypeScreenSharingMediaAndWhiteboard() {
        SignalPeer[] ab = twoInChannel("room-manage");
        SignalPeer a = ab[0];
        SignalPeer b = ab[1];
        AppContext.AppConfig.selfUserId = "1008";
        ChannelBroker aChannel = new ChannelBroker(a);
        // Reset so that the wait below can only succeed if this join sets the flag again; an
        // earlier test may have left it true.
        AppContext.AppConfig.ewbReady = false;
        aChannel.joinChannel("token-1008", "room-manage", 0, "", null);
        awaitEvent("event_join_channel 1048579");
        // the join goes on to query the whiteboard address, which the channel has
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppContext.AppConfig.ewbReady;
            }
        });

        aChannel.turnTalkType(1, 2);
        // turnTalkType(1, 2) returns result 0 to a. b receives a type 3 request whose tag 13 holds
        // EVENT_TURN_TALK_TYPE and whose tag 10 holds the 2.
        a.await("talk type 0");
        assertEquals(2, b.awaitPushed(3, 13, ChannelBroker.EVENT_TURN_TALK_TYPE).getAttribute((byte) 10).getLong());
        aChannel.setScreenSharing(1);
        assertEquals(1, b.awaitPushed(3, 13, ChannelBroker.EVENT_SCREEN_SHARING).getAttribute((byte) 22).getLong());
        aChannel.updateMediaStreamType(new ArrayList<>(Arrays.asList(new AppContext.MediaDescription("video-1", "video", 2))));
        // The media list is sent as a JSON body, so only the track id is checked.
        assertTrue(b.awaitPushed(3, 13, ChannelBroker.EVENT_UPDATE_MEDIA_STREAM).getBody().getText().contains("\"trackId\":\"video-1\""));

        aChannel.getEwbUrl("room-manage");
        // The expected address is built from the server's own port, with the channel id and the
        // android type.
        awaitEvent("event_get_ewb 1048579 http://127.0.0.1:" + server.port() + "/ewb?channelId=room-manage&type=android");

        a.manage.sendManageAction("1008", "1009", 2, 1);
        // sendManageAction("1008", "1009", 2, 1) returns to a as index 2, target 1009, type 1 and
        // code 0. b sees the action as from 1008 to 1009 with index 2 and type 1.
        a.await("manage action result 2 1009 1 0");
        b.await("manage action 1008 1009 2 1");
        a.manage.sendApply("1008", BlinkEngine.BlinkActionType.GetInviteUrl.getValue());
        a.await("apply url 0 http://127.0.0.1:" + server.port() + "/invite?channelId=room-manage&from=1008");
        a.manage.sendChannelAnswer("1008", "1009", 4, 0, 1);
        // The answer is sent with type 0 and status 1, and the test expects b to receive the type
        // as -1 and the status as 1.
        b.await("channel answer 1008 4 -1 1");
    }

    @Test
    public void configRequestAndSniffer() {
        SignalPeer a = SignalPeer.connect(BinClient.getInstance(), server.port(), null);
        a.logon("1008", "888888");
        a.await("logon");
        final BlinkSettings settings = BlinkSettings.getInstance();
        // Cleared first so the wait cannot match a profile left by an earlier run.
        settings.putString("blink_config_profile", "");
        new ConfigBroker().sendConfigRequest("1.0", "2", "android", "10", "MI 8");
        awaitSetting("blink_config_profile", "640c1f");
        assertEquals("3", settings.getString("blink_config_version"));
        // a client that has the server's version gets no profile
        new ConfigBroker().sendConfigRequest("1.0", "3", "android", "10", "MI 8");
        // The profile becomes a single space rather than the empty string set above, so this wait
        // cannot pass before the second answer arrives.
        awaitSetting("blink_config_profile", " ");

        SignalPeer b = SignalPeer.connect(BinClient.getSecondaryInstance(), server.port(), null);
        b.logon("1009", "999999");
        b.await("logon");
        final List<SnifferInfo> listed = new CopyOnWriteArrayList<>();
        SnifferBroker sniffer = new SnifferBroker(new ListCallback() {
            @Override
            public void onResult(List<SnifferInfo> list) {
                listed.addAll(list);
            }
        });
        sniffer.reportSniffer("[{\"localAddress\":\"10.0.0.2:5000\",\"remoteAddress\":\"10.0.0.9:3478\","
                + "\"localType\":\"host\",\"remoteType\":\"relay\",\"state\":\"succeeded\",\"protocol\":\"udp\"}]", "r1");
        sniffer.getSnifferList();
        // Waits until the reported pair comes back from the server in the listed entries, matched
        // by remote address and type.
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (SnifferInfo info : listed) {
                    if ("10.0.0.9:3478".equals(info.remoteAddress) && "relay".equals(info.remoteType)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void awaitSetting(final String key, final String value) {
        ScoreTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact equality, so " " and "" count as different values.
                return value.equals(BlinkSettings.getInstance().getString(key));
            }
        });
    }

    @Test
    public void httpRequesterGetsAndPosts() {
        ScoreServer http = ScoreTestSupport.server();
        // The POST sends a form body; a code "1" answer and an SMS code stored by the server both
        // count as success.
        String answer = HttpRequester.getInstance().post(http.url() + "/web/scoreUser/sendCaptcha", "account=13800000321&type=1");
        assertTrue(answer, answer.contains("\"code\":\"1\""));
        assertNotNull(http.lastSmsCode("13800000321"));
        // a registered phone is refused
        assertTrue(HttpRequester.getInstance().get(http.url() + "/web/scoreUser/sendCaptcha?account=13800000008&type=1")
                .contains("\"code\":\"0\""));
        // an error status gives no text
        assertEquals("", HttpRequester.getInstance().get(http.url() + "/nowhere"));
    }

    @Test
    public void refusedLogonJoinAndManageReportTheServersStatus() {
        SignalPeer a = SignalPeer.connect(BinClient.getInstance(), server.port(), null);
        // A wrong password gives "logon failed" and leaves loggedIn false; the retry below logs on
        // over the same connection.
        a.logon("1008", "wrong");
        a.await("logon failed");
        assertFalse(a.logon.loggedIn);

        a.logon("1008", "888888");
        a.await("logon");
        // With "1999" as the last argument, the join of lesson-2001 is refused and reported as
        // event_connection_failed with type 1048580 and key ErrorCodeConverter.REFUSED. The same
        // join with "2001" is accepted.
        new ChannelBroker(a).joinChannel("token-1008", "lesson-2001", 0, "", "1999");
        awaitEvent("event_connection_failed 1048580 " + ErrorCodeConverter.REFUSED);
        new ChannelBroker(a).joinChannel("token-1008", "lesson-2001", 0, "", "2001");
        awaitEvent("event_join_channel 1048579");
        a.manage.sendManageAction("1008", "1010", 2, 1);
        // 1010 is not in the channel, so the result carries code ErrorCodeConverter.NOT_FOUND.
        a.await("manage action result 2 1010 1 " + ErrorCodeConverter.NOT_FOUND);
    }

    @Test
    public void droppedAndRefusedConnectionsReachTheConnectionListener() {
        // A separate server, so stopping it leaves the shared one running for the other tests.
        SignalServer other = SignalServer.start();
        SignalPeer a = SignalPeer.connect(BinClient.getInstance(), other.port(), null);
        other.stop();
        a.await("closed");

        // Built by hand because SignalPeer.connect would wait for a "connected" line that never
        // comes; a refused connection shows up as "disconnected", unlike the dropped one above.
        SignalPeer b = new SignalPeer(BinClient.getInstance());
        BinClient.getInstance().connect("127.0.0.1", other.port(), b, b, null);
        b.await("disconnected");
    }

    @Test
    public void parserCompletesSplitPacketsAndRefusesMalformedOnes() {
        BinMessage2 request = BaseBroker.createHeaderMessage((byte) 3, ChannelBroker.EVENT_JOIN);
        BaseBroker.addString(request, (byte) 18, "room");
        byte[] bytes = request.toByteArray();
        BinMessageParser parser = new BinMessageParser();
        // Only the first 7 bytes are given, so no packet can be completed yet; the second call
        // supplies the rest, and its length argument counts only the new bytes.
        assertNull(parser.parse(bytes, 7));
        LinkedList<BinPacket> packets = parser.parse(Arrays.copyOfRange(bytes, 7, bytes.length), bytes.length - 7);
        assertEquals("room", packets.getFirst().getField((byte) 18).asString());
        assertEquals(ChannelBroker.EVENT_JOIN, packets.getFirst().action.getLong());

        // a field whose length runs past the packet
        byte[] broken = bytes.clone();
        broken[6] = 127;
        assertNull(parser.parse(broken, broken.length));
        // After refusing the broken packet, the parser must still turn one complete packet into
        // exactly one result.
        assertEquals(1, parser.parse(bytes, bytes.length).size());
    }
}
