// Stand-in for the STOMP client library ua.naiksoftware.stomp 1.1.x (not served): builds a client
// that speaks STOMP 1.2 frames over OkHttp's WebSocket.
package ua.naiksoftware.stomp;

import java.util.Map;

import ua.naiksoftware.stomp.client.StompClient;

public class Stomp {
    public enum ConnectionProvider { OKHTTP, JWS }

    /**
     * The provider is ignored, though the library uses Java-WebSocket for JWS.
     */
    public static StompClient over(ConnectionProvider provider, String uri, Map<String, String> connectHttpHeaders) {
        return new StompClient(uri, connectHttpHeaders);
    }
}
