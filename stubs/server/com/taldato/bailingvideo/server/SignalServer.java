// Stand-in for the real-time video signalling server the binstack client talks to: the same framing over TCP, and over TLS with a test certificate of its own.
package com.taldato.bailingvideo.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldato.bailingvideo.BlinkEngine;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinAttribute;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessage;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinMessageParser;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinPacket;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinRequest;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.BinResponse;
import com.taldato.bailingvideo.engine.binstack.bintransaction.binmessage.ResponseCode;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Loads stubs/server/signal-data.json (the client config, channels that have a password) and the
 * users of stubs/server/score-data.json, and answers each request from that data and from what
 * the clients sent before: logon (user id and password as JSON), channels with their members,
 * member changes pushed to the others (type 4 on join and leave, the request itself otherwise),
 * SDP and manage requests relayed to the member they name, the whiteboard and invite addresses,
 * the config, sniffer reports. A response carries its request's sequence back.
 */
public class SignalServer {
    static final String DATA_FILE = "stubs/server/signal-data.json";
    static final String USERS_FILE = "stubs/server/score-data.json";
    /** The certificate the TLS port presents: the one a client pins. */
    public static final String CERTIFICATE = "stubs/server/signal-test.crt";
    static final String KEY_STORE = "stubs/server/signal-test.p12";
    static final char[] KEY_STORE_PASSWORD = "signaltest".toCharArray();

    static final byte LOGON = 1, EXCHANGE = 2, CHANNEL = 3, NOTIFY = 4, SNIFFER = 6, WHITEBOARD = 16, MANAGE = 17, CONFIG = 18;
    static final byte CHANNEL_ID = 18, PASSWORD = 29, INDEX = 22, TYPE = 10, ANSWER_STATUS = 19, VERSION = 21;

    private final JsonObject config;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, Channel> channels = new HashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final JsonArray snifferReports = new JsonArray();
    private final ServerSocket plain;
    private final ServerSocket tls;

    /** A channel and its members by user id, in joining order. */
    static class Channel {
        final String id;
        final String password;
        final Map<String, Session> members = new LinkedHashMap<>();

        Channel(String id, String password) {
            this.id = id;
            this.password = password;
        }
    }

    /** One client connection, and the user and channel it logged on and joined with. */
    class Session implements Runnable {
        final Socket socket;
        String userId;
        Channel channel;
        long userType;
        long talkType;
        long screenSharing;

        Session(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            BinMessageParser parser = new BinMessageParser();
            byte[] buffer = new byte[16384];
            try {
                InputStream in = socket.getInputStream();
                int read;
                while ((read = in.read(buffer)) != -1) {
                    LinkedList<BinPacket> packets = parser.parse(buffer, read);
                    for (BinPacket packet : packets == null ? new LinkedList<BinPacket>() : packets) {
                        if (packet instanceof BinRequest) {
                            send(answer(this, (BinRequest) packet));
                        }
                    }
                }
            } catch (IOException e) {
                // the client went away
            }
            close();
        }

        synchronized void send(BinPacket packet) {
            try {
                socket.getOutputStream().write(packet.toByteArray());
                socket.getOutputStream().flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            synchronized (SignalServer.this) {
                leave(this);
                sessions.remove(this);
            }
            try {
                socket.close();
            } catch (IOException e) {
                // already closed
            }
        }

        JsonObject member() {
            JsonObject m = new JsonObject();
            m.addProperty("userId", userId);
            m.addProperty("userName", users.get(userId).get("nickname").getAsString());
            m.addProperty("type", userType);
            m.addProperty("talktype", talkType);
            m.addProperty("screenSharingStatus", screenSharing);
            return m;
        }
    }

    private SignalServer() throws Exception {
        JsonObject data = read(DATA_FILE);
        config = data.getAsJsonObject("config");
        for (JsonElement c : data.getAsJsonArray("channels")) {
            String id = c.getAsJsonObject().get("id").getAsString();
            channels.put(id, new Channel(id, c.getAsJsonObject().get("password").getAsString()));
        }
        for (JsonElement u : read(USERS_FILE).getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("uid").getAsString(), u.getAsJsonObject());
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        plain = new ServerSocket(0, 50, loopback);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keys.load(in, KEY_STORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        tls = ssl.getServerSocketFactory().createServerSocket(0, 50, loopback);
        accept(plain);
        accept(tls);
    }

    private static JsonObject read(String file) throws IOException {
        try (Reader in = new FileReader(file, java.nio.charset.StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /** Starts on 127.0.0.1, a plain port and a TLS port, both free ones. */
    public static SignalServer start() {
        try {
            return new SignalServer();
        } catch (Exception e) {
            throw new UncheckedIOException(new IOException(e));
        }
    }

    public int port() {
        return plain.getLocalPort();
    }

    public int tlsPort() {
        return tls.getLocalPort();
    }

    /** Closes both ports and every connection. */
    public void stop() {
        try {
            plain.close();
            tls.close();
        } catch (IOException e) {
            // closed
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    private void accept(final ServerSocket server) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        Session s = new Session(server.accept());
                        sessions.add(s);
                        new Thread(s, "SignalSession").start();
                    } catch (IOException e) {
                        // closed, or a failed handshake
                    }
                }
            }
        }, "SignalServer");
        t.setDaemon(true);
        t.start();
    }

    // ---------------------------------------------------------------- answers

    private synchronized BinResponse answer(Session s, BinRequest request) {
        long action = request.action == null ? 0 : request.action.getLong();
        BinResponse response;
        if (request.getCode() == LOGON) {
            response = logon(s, action, request);
        } else if (s.userId == null) {
            response = status(ResponseCode.NOT_LOGGED_ON);
        } else if (request.getCode() == EXCHANGE) {
            response = relay(member(s.channel, text(request, BinPacket.TO)), request, s) ? ok() : status(ResponseCode.NOT_FOUND);
        } else if (request.getCode() == CHANNEL) {
            response = channel(s, action, request);
        } else if (request.getCode() == NOTIFY) {
            response = ok();
        } else if (request.getCode() == SNIFFER) {
            response = sniffer(action, request);
        } else if (request.getCode() == WHITEBOARD) {
            Channel c = channels.get(text(request, CHANNEL_ID));
            response = c == null || c.members.isEmpty() ? status(ResponseCode.NOT_FOUND)
                    : body(ok(), address("ewb") + "?channelId=" + c.id);
        } else if (request.getCode() == MANAGE) {
            response = manage(s, action, request);
        } else if (request.getCode() == CONFIG) {
            response = config(request);
        } else {
            response = status(ResponseCode.BAD_REQUEST);
        }
        BinAttribute sequence = request.getAttribute(BinPacket.SEQUENCE);
        if (sequence != null) {
            response.addAttribute(new BinAttribute(BinPacket.SEQUENCE, sequence.getBytes()));
        }
        return response;
    }

    /** Action 2 logs on with {"userId", "password"}, 4 keeps alive, 5 logs out. */
    private BinResponse logon(Session s, long action, BinRequest request) {
        if (action == 2) {
            JsonObject info = json(request).getAsJsonObject();
            JsonObject user = users.get(info.get("userId").getAsString());
            if (user == null || !user.get("password").getAsString().equals(info.get("password").getAsString())) {
                return status(ResponseCode.FORBIDDEN);
            }
            s.userId = user.get("uid").getAsString();
            return ok();
        }
        if (s.userId == null) {
            return status(ResponseCode.NOT_LOGGED_ON);
        }
        if (action == 5) {
            leave(s);
            s.userId = null;
        }
        return ok();
    }

    private BinResponse channel(Session s, long action, BinRequest request) {
        String id = text(request, CHANNEL_ID);
        if (action == 4) {
            Channel c = channels.get(id);
            if (c == null) {
                c = new Channel(id, "");
                channels.put(id, c);
            }
            if (!c.password.isEmpty() && !c.password.equals(text(request, PASSWORD))) {
                return status(ResponseCode.FORBIDDEN);
            }
            leave(s);
            s.userType = number(request, TYPE);
            s.talkType = number(request, INDEX);
            s.screenSharing = 0;
            JsonArray others = new JsonArray();
            for (Session m : c.members.values()) {
                others.add(m.member());
            }
            c.members.put(s.userId, s);
            s.channel = c;
            notifyMembers(s, action);
            return body(ok(), others.toString());
        }
        if (s.channel == null || !s.channel.id.equals(id)) {
            return status(ResponseCode.NOT_FOUND);
        }
        if (action == 2) {
            leave(s);
        } else if (action != 3) {
            if (action == 5) {
                s.talkType = number(request, INDEX);
            } else if (action == 16) {
                s.talkType = number(request, TYPE);
            } else if (action == 9) {
                s.screenSharing = number(request, INDEX);
            }
            for (Session m : s.channel.members.values()) {
                if (m != s) {
                    relay(m, request, s);
                }
            }
        }
        return ok();
    }

    /** Leaves the session's channel, telling the members left. */
    private void leave(Session s) {
        if (s.channel != null && s.channel.members.remove(s.userId) != null) {
            notifyMembers(s, 2);
        }
        s.channel = null;
    }

    /** Tells the session's channel's other members that it joined (4) or left (2). */
    private void notifyMembers(Session s, long action) {
        BinPacket notify = new BinRequest(NOTIFY);
        notify.addAttribute(new BinAttribute(BinPacket.ACTION, action));
        notify.addAttribute(new BinAttribute(BinPacket.FROM, s.userId));
        notify.addAttribute(new BinAttribute(CHANNEL_ID, s.channel.id));
        notify.addPart(new BinMessage(s.member().toString()));
        for (Session m : s.channel.members.values()) {
            if (m != s) {
                m.send(notify);
            }
        }
    }

    /** Action 2 with the invite index asks for the invite address; the others go to the member named in TO, an apply to all. */
    private BinResponse manage(Session s, long action, BinRequest request) {
        if (s.channel == null) {
            return status(ResponseCode.NOT_FOUND);
        }
        if (action == 2) {
            if (number(request, INDEX) == BlinkEngine.BlinkActionType.GetInviteUrl.getValue()) {
                return body(ok(), address("invite") + "?channelId=" + s.channel.id + "&from=" + s.userId);
            }
            for (Session m : s.channel.members.values()) {
                if (m != s) {
                    relay(m, request, s);
                }
            }
            return ok();
        }
        return relay(member(s.channel, text(request, BinPacket.TO)), request, s) ? ok() : status(ResponseCode.NOT_FOUND);
    }

    /** The version in attribute 21; the H.264 profile for the device unless the client has this version. */
    private BinResponse config(BinRequest request) {
        JsonObject params = json(request).getAsJsonObject();
        String version = config.get("version").getAsString();
        BinResponse response = ok();
        response.addAttribute(new BinAttribute(VERSION, version));
        if (!version.equals(params.get("configVersion").getAsString())) {
            JsonObject profiles = config.getAsJsonObject("profiles");
            String model = params.get("deviceModel").getAsString();
            JsonObject answer = new JsonObject();
            answer.addProperty("h264Profile", (profiles.has(model) ? profiles.get(model) : config.get("h264Profile")).getAsString());
            body(response, answer.toString());
        }
        return response;
    }

    /** Action 1 stores the reported connections, 3 lists every connection reported. */
    private BinResponse sniffer(long action, BinRequest request) {
        if (action == 1) {
            JsonElement report = json(request);
            if (!report.isJsonArray()) {
                return status(ResponseCode.BAD_REQUEST);
            }
            snifferReports.addAll(report.getAsJsonArray());
            return ok();
        }
        return body(ok(), snifferReports.toString());
    }

    // ---------------------------------------------------------------- helpers

    private static Session member(Channel channel, String userId) {
        return channel == null ? null : channel.members.get(userId);
    }

    /** Sends the request on to a member, with the sender's user id in FROM; false when there is no such member. */
    private static boolean relay(Session to, BinRequest request, Session from) {
        if (to == null) {
            return false;
        }
        BinPacket copy = new BinRequest(request.getCode());
        copy.addAttribute(new BinAttribute(BinPacket.FROM, from.userId));
        for (BinAttribute a : request.getAttributes()) {
            if (a.getTag() != BinPacket.SEQUENCE && a.getTag() != BinPacket.FROM) {
                copy.addAttribute(a);
            }
        }
        for (BinMessage part : request.getParts()) {
            copy.addPart(part);
        }
        to.send(copy);
        return true;
    }

    private String address(String path) {
        return "http://" + plain.getInetAddress().getHostAddress() + ":" + port() + "/" + path;
    }

    private static BinResponse ok() {
        return status(ResponseCode.OK);
    }

    private static BinResponse status(byte code) {
        return new BinResponse(code);
    }

    private static BinResponse body(BinResponse response, String text) {
        response.addPart(new BinMessage(text));
        return response;
    }

    private static String text(BinPacket packet, byte tag) {
        return packet.hasAttribute(tag) ? packet.getAttribute(tag).getString() : "";
    }

    private static long number(BinPacket packet, byte tag) {
        return packet.hasAttribute(tag) ? packet.getAttribute(tag).getLong() : 0;
    }

    private static JsonElement json(BinPacket packet) {
        return new JsonParser().parse(packet.getBody() == null ? "{}" : packet.getBody().getText());
    }
}
