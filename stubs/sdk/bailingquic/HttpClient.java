// Stand-in for the bailingquic native HTTP-over-QUIC client (not served): HTTP/1.1 over a TCP socket.
package bailingquic;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Sends one request on its own thread and hands the raw response (status line, headers, body) to the handler as it is read. */
public class HttpClient {
    private Socket socket;

    public void get(String url, ResponseHandler handler) throws IOException {
        request("GET", url, null, handler);
    }

    public void post(String data, String url, ResponseHandler handler) throws IOException {
        request("POST", url, data, handler);
    }

    public void disconnect() throws IOException {
        if (socket != null) {
            socket.close();
        }
    }

    private void request(String method, String address, String data, final ResponseHandler handler) throws IOException {
        URL url = new URL(address);
        byte[] body = data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8);
        String head = method + " " + (url.getFile().isEmpty() ? "/" : url.getFile()) + " HTTP/1.1\r\nHost: " + url.getHost()
                + "\r\nConnection: close\r\n" + (data == null ? "" : "Content-Length: " + body.length + "\r\n") + "\r\n";
        final Socket s = new Socket(url.getHost(), url.getPort() < 0 ? url.getDefaultPort() : url.getPort());
        socket = s;
        OutputStream out = s.getOutputStream();
        out.write(head.getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = s.getInputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        handler.onResponseReceived(Arrays.copyOf(buffer, read), null);
                    }
                } catch (IOException e) {
                    if (!s.isClosed()) {
                        handler.onResponseReceived(null, e);
                    }
                }
            }
        }).start();
    }
}
