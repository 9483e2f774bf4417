// Stand-in for xUtils 2.6 (com.lidroid.xutils.http.RequestParams), which no registry serves: only
// what the app calls (d(name, value) is addBodyParameter(name, value) under its ProGuard name).
// The params go out as one multipart/form-data body for Apache HttpClient.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<String[]>();
    private final List<Object[]> fileParams = new ArrayList<Object[]>();

    /**
     * A null value is left out.
     */
    public void d(String name, String value) {
        if (value != null) {
            bodyParams.add(new String[]{name, value});
        }
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.add(new Object[]{name, file, mimeType == null ? "application/octet-stream" : mimeType});
    }

    List<String[]> getBodyParams() {
        return bodyParams;
    }

    /**
     * This always builds a multipart/form-data body, even with no files, and with no params at all
     * it sends only the closing boundary. xUtils instead URL-encodes text-only params and gives no
     * entity when there are none. File contents are also copied into memory here rather than
     * streamed.
     */
    public HttpEntity getEntity() throws IOException {
        String boundary = "----xutils" + System.currentTimeMillis();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String[] param : bodyParams) {
            write(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + param[0] + "\"\r\n"
                    + "Content-Type: text/plain; charset=UTF-8\r\n\r\n"
                    + param[1] + "\r\n");
        }
        for (Object[] param : fileParams) {
            File file = (File) param[1];
            write(out, "--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + param[0] + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: " + param[2] + "\r\n\r\n");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
