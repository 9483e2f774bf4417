// Stand-in for ua.naiksoftware.stomp (not served): a STOMP 1.2 client over OkHttp's WebSocket
// (CONNECT with the given headers, SUBSCRIBE per topic, SEND, MESSAGE frames to the topic's
// subscribers, lifecycle events for open, error and close).
package ua.naiksoftware.stomp.client;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.functions.Action;
import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.LifecycleEvent;

public class StompClient {
    private final String uri;
    private final Map<String, String> connectHeaders;
    private final PublishSubject<LifecycleEvent> lifecycle = PublishSubject.create();
    private final Map<String, PublishSubject<StompMessage>> topics = new HashMap<>();
    private int heartbeat;
    private WebSocket webSocket;
    private volatile boolean connected;
    private int subscriptionId;

    public StompClient(String uri, Map<String, String> connectHeaders) {
        this.uri = uri;
        this.connectHeaders = connectHeaders;
    }

    public void setHeartbeat(int ms) {
        heartbeat = ms;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle.toFlowable(BackpressureStrategy.BUFFER);
    }

    /**
     * A topic is subscribed once and stays subscribed: cancelling the returned Flowable sends no
     * UNSUBSCRIBE here, unlike the library.
     */
    public synchronized Flowable<StompMessage> topic(String destination) {
        PublishSubject<StompMessage> subject = topics.get(destination);
        if (subject == null) {
            subject = PublishSubject.create();
            topics.put(destination, subject);
            if (connected) {
                subscribe(destination);
            }
        }
        return subject.toFlowable(BackpressureStrategy.BUFFER);
    }

    public boolean isConnected() {
        return connected;
    }

    public void connect() {
        Request.Builder request = new Request.Builder().url(uri);
        for (Map.Entry<String, String> h : connectHeaders.entrySet()) {
            if (h.getValue() != null) {
                request.addHeader(h.getKey(), h.getValue());
            }
        }
        webSocket = new OkHttpClient().newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket socket, Response response) {
                // The handshake headers are copied into the CONNECT frame as well, while the
                // library sends them only with the HTTP upgrade.
                Map<String, String> headers = new LinkedHashMap<>(connectHeaders);
                headers.put("accept-version", "1.1,1.2");
                headers.put("heart-beat", heartbeat + "," + heartbeat);
                socket.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket socket, String text) {
                onFrame(StompMessage.from(text));
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
            }

            @Override
            public void onFailure(WebSocket socket, Throwable t, Response response) {
                connected = false;
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(t)));
            }
        });
    }

    private synchronized void onFrame(StompMessage frame) {
        if ("CONNECTED".equals(frame.getCommand())) {
            connected = true;
            for (String destination : topics.keySet()) {
                subscribe(destination);
            }
            // OPENED comes here only after the server's CONNECTED frame; the library emits it when
            // the socket opens, before CONNECT is answered.
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
        } else if ("MESSAGE".equals(frame.getCommand())) {
            PublishSubject<StompMessage> subject = topics.get(frame.findHeader("destination"));
            if (subject != null) {
                subject.onNext(frame);
            }
        }
    }

    private void subscribe(String destination) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("id", String.valueOf(subscriptionId++));
        headers.put("destination", destination);
        webSocket.send(new StompMessage("SUBSCRIBE", headers, null).compile());
    }

    public Completable send(final String destination, final String payload) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                if (!connected) {
                    throw new IllegalStateException("not connected");
                }
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("destination", destination);
                webSocket.send(new StompMessage("SEND", headers, payload).compile());
            }
        });
    }

    public void disconnect() {
        if (webSocket != null) {
            if (connected) {
                webSocket.send(new StompMessage("DISCONNECT", new HashMap<String, String>(), null).compile());
            }
            connected = false;
            webSocket.close(1000, null);
            webSocket = null;
        }
    }
}
