// Stand-in for the bailingquic native HTTP client (not served): receives the response as it arrives.
package bailingquic;

public interface ResponseHandler {
    void onResponseReceived(byte[] response, Exception error);
}
