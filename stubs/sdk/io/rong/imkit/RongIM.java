// Stand-in for Rong Cloud IMKit's RongIM (io.rong.imkit, not served), whose IM server can't be
// reached: it keeps the connection state the app leaves it in; logout() disconnects.
package io.rong.imkit;

public class RongIM {
    private static RongIM instance;

    /** Whether the app is connected to the IM server; logout() ends the connection. */
    public boolean connected;

    public static synchronized RongIM getInstance() {
        if (instance == null) {
            instance = new RongIM();
        }
        return instance;
    }

    /** Disconnects and stops receiving pushed messages. */
    public void logout() {
        connected = false;
    }
}
