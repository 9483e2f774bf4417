// Stand-in for the bailingquic native QUIC library (not served): a connection's callbacks.
package bailingquic;

public interface b_2 {
    void onConnected(a_2 conn);

    void onDataReceived(a_2 conn, byte[] data);

    void onDisconnected(a_2 conn);
}
