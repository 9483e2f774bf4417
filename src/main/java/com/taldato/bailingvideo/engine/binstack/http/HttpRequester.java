/*
 * Sends HTTP GET and POST requests in two ways: synchronously through HttpURLConnection, which
 * returns the body as one string, or asynchronously through the bailingquic HttpClient, whose byte
 * chunks handleResponse reassembles before calling a ResponseCallback. The async path keeps its
 * progress in static fields that every request shares. getInstance resets those fields, so each
 * async request should follow a getInstance call and finish before the next one starts. The client
 * field holds the most recent HttpClient, and disconnect closes it once a result or error has been
 * delivered.
 */
package com.taldato.bailingvideo.engine.binstack.http;

import bailingquic.HttpClient;
import bailingquic.ResponseHandler;

import com.taldato.bailingvideo.engine.binstack.d.BinLog;
import com.taldato.bailingvideo.engine.binstack.d.NetUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpRequester {

  public static final String METHOD_GET = "GET";
  public static final String METHOD_POST = "POST";
  private static final String CONTENT_LENGTH_HEADER = "Content-Length";
  private static StringBuffer responseBuffer = null;
  /**
   * Body size declared by the Content-Length header of the first chunk; zero until a header is
   * parsed.
   */
  private static long contentLength = 0;
  private static boolean contentLengthFound = false;
  /**
   * Body bytes counted so far; the async result is delivered only when this equals contentLength
   * exactly.
   */
  private static long receivedLength = 0;

  public static HttpRequester instance = null;

  /**
   * Creates the shared instance lazily under the class lock, and on every call clears the async
   * accumulators, so calling it during a request discards the partial response.
   */
  public synchronized static HttpRequester getInstance() {
    if (instance == null) {
      instance = new HttpRequester();
    }
    contentLength = 0;
    receivedLength = 0;
    responseBuffer = new StringBuffer();
    contentLengthFound = false;
    return instance;
  }
  private String url = "";;
  private String logTag = "BlinkHttpClient";;

  /**
   * Replaced by each async request, so disconnect reaches only the latest client.
   */
  private HttpClient client = null;
  private HttpRequester() {
   
  }
  public String get(String url) {
    return doRequest(METHOD_GET, url, "");
  }

  public String post(String url, String data) {
    return doRequest(METHOD_POST, url, data);
  }

  public void getAsync(String url, final ResponseCallback callback) {
    sendRequest(METHOD_GET, url, "", callback);
  }

  public void postAsync(String url, String data, final ResponseCallback callback) {
    sendRequest(METHOD_POST, url, data, callback);
  }

  /**
   * A method other than GET or POST sends nothing and never calls back. Only exceptions thrown
   * while the request is started are caught here; later results arrive through the handler.
   */
  private void sendRequest(String method, String url, String data, final ResponseCallback callback){
    try {
      client = new HttpClient();
      if (method.equals(METHOD_GET))
        client.get(url, new ResponseHandler() {
          @Override
          public void onResponseReceived(byte[] response, Exception error) {
            handleResponse(response, error, callback);
          }
        });
      else if (method.equals(METHOD_POST))
        client.post(data, url, new ResponseHandler() {
          @Override
          public void onResponseReceived(byte[] response, Exception error) {
            handleResponse(response, error, callback);
          }
        });
    } catch (Exception e) {
      callback.onResult("", e);
      e.printStackTrace();
      disconnect();
    }
  }

  private void  disconnect(){
    if(client!= null){
      try {
        client.disconnect();
        BinLog.info(logTag, "-------disconnect-------");
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Returns the body with every line break dropped, because readLine strips them before
   * concatenation; an exception is printed and the text read so far, possibly empty, is returned.
   */
  private String doRequest(final String method,final String httpsUrl,final String body){
    BinLog.info(logTag, "Do request: " + method + " : " + httpsUrl);
    HttpURLConnection conn = null;
    String msg = "";
    try {
      
      conn = openConnection(httpsUrl);
      if (conn == null) {
        return "";
      }
      conn.setRequestMethod(method);
      // check the method type, if post open output stream.
      if (method.equals(METHOD_POST)) {
        conn.setDoOutput(true);
      }
      conn.setDoInput(true);
      conn.setConnectTimeout(5000);
      conn.setReadTimeout(5000);
      conn.setRequestProperty("Charset", "UTF-8");
      // HttpURLConnection needs the method, output flag, timeouts and headers set before connect;
      // the POST body is written over the open stream only after it.
      conn.connect();
      // check the method type, if post write the msg.
      if (method.equals(METHOD_POST)) {
        PrintWriter out = new PrintWriter(conn.getOutputStream());
        out.write(body);
        out.flush();
        out.close();
      }
      
        // getInputStream throws for an error status code, so control jumps to the catch and the
        // result is an empty string.
        InputStreamReader isr = new InputStreamReader(conn.getInputStream());
        BufferedReader br = new BufferedReader(isr);
        String recvMsg = "";
        while ((recvMsg = br.readLine()) != null) {
          msg += recvMsg;
        }
        isr.close();
      
      BinLog.info(logTag, "result: " + msg);
    
      
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }

    return msg;
    
  }
  /**
   * Opens a connection to the url.
   *
   * @return the httpURLConnection, or null if it could not be opened
   */
  private HttpURLConnection openConnection(String httpUrl) {
    URL url = null;
    HttpURLConnection conn = null;
    try {
      url = new URL(httpUrl);
      // check the protocol, and create corresponding connection
      if (httpUrl.startsWith("https")) {
        // HttpsURLConnection extends HttpURLConnection, so both branches give callers the same
        // type.
        conn = (HttpsURLConnection) url.openConnection();
      } else {
        conn = (HttpURLConnection) url.openConnection();
      }
    } catch (MalformedURLException e) {
      e.printStackTrace();
      conn = null;
    } catch (Exception e) {
      e.printStackTrace();
      conn = null;
    }
    return conn;
  }

  /**
   * A null response reports "" with the error through the callback. A chunk containing
   * "Content-Length" is treated as the first, headed chunk. Later chunks add their raw byte counts
   * to receivedLength.
   */
  public void handleResponse(byte[] response, Exception error, ResponseCallback callback) {
    if (response != null) {
      try {
        String message = NetUtils.bytesToString(response);
        // Example: a 120-byte chunk whose headers and blank line take 80 bytes sets receivedLength
        // to 40, so only body bytes count.
        if (message.indexOf(CONTENT_LENGTH_HEADER) != -1) {
          receivedLength =
              response.length - message.substring(0, message.indexOf("\r\n\r\n") + 4).getBytes().length;
        } else {
          receivedLength += response.length;
        }
        String[] messageLines;
        // Splitting on \n leaves a trailing \r on each header line, so the blank separator line
        // appears as a lone "\r".
        messageLines = message.split("\n");
        int i = 0;
        if (message.indexOf(CONTENT_LENGTH_HEADER) != -1) {
          contentLengthFound = true;
          StringBuffer contentBuffer = new StringBuffer();
          // i counts the header lines before the lone \r line, so the body starts at index i + 1.
          for (String line : messageLines) {
            if (line.equals("\r"))
              break;
            if (line.indexOf(CONTENT_LENGTH_HEADER) != -1) {
              // Example: "Content-Length: 42\r" skips the 14-character name plus the colon,
              // leaving " 42\r", which trim turns into 42; a non-numeric value throws and is
              // reported as "" by the catch below.
              contentLength =
                  Long.valueOf(line.substring(CONTENT_LENGTH_HEADER.length() + 1).trim());
            }
            i += 1;
          }
          // the body starts after the empty "\r" line
          for (int j = i + 1; j < messageLines.length; j++) {
            contentBuffer.append(messageLines[j]);
          }
          responseBuffer.append(contentBuffer.toString());
        } else {
          StringBuffer contentBuffer = new StringBuffer();
          for (String line : messageLines) {
            contentBuffer.append(line);
          }
          responseBuffer.append(contentBuffer.toString());
        }
        // Without a Content-Length header, the first chunk is delivered at once and the client is
        // closed.
        if (!contentLengthFound && contentLength == 0) {// no Content-Length header seen
          callback.onResult(responseBuffer.toString(), error);
          disconnect();
        } else if (contentLength == receivedLength) {
          callback.onResult(responseBuffer.toString(), error);
          disconnect();
        }

      } catch (Exception e) {
        e.printStackTrace();
        callback.onResult("", e);
        disconnect();
      }
    } else {
      // A null chunk ends the request: the error is passed on with an empty body, and any buffered
      // text is not delivered.
      callback.onResult("", error);
      disconnect();
    }
  }
}
