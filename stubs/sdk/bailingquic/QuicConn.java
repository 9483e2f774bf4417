// Stand-in for the bailingquic native QUIC connection (not served): it carries the same bytes over TCP.
package bailingquic;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;

public class QuicConn implements a_2 {
    private String id;
    private b_2 callback;
    private Socket socket;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    public void registerCallback(b_2 callback) {
        this.callback = callback;
    }

    /** Connects to "host:port"; received bytes and the end of the connection go to the callback. */
    public void connect(String address) throws IOException {
        int colon = address.lastIndexOf(':');
        socket = new Socket(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
        callback.onConnected(this);
        final InputStream in = socket.getInputStream();
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[16384];
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        callback.onDataReceived(QuicConn.this, Arrays.copyOf(buffer, read));
                    }
                } catch (IOException e) {
                    // closed
                }
                callback.onDisconnected(QuicConn.this);
            }
        }).start();
    }

    public long write(byte[] data) throws IOException {
        socket.getOutputStream().write(data);
        socket.getOutputStream().flush();
        return data.length;
    }

    public void disconnect() throws IOException {
        socket.close();
    }
}
