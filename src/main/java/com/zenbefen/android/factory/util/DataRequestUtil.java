/*
 * Runs HTTP requests on a pool of three daemon threads and returns each outcome on the main thread
 * through the given listeners. postWithProgress builds the whole multipart body in memory, then
 * writes it in about ten chunks and posts a percentage after each one. Both request paths end in
 * answer, which reads the reply body and picks the listener by status code. I/O failures go to the
 * error listener with the exception message.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenbefen.android.util.HGLNet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The framework's requests: the reply body comes to the listeners on the main thread. */
public class DataRequestUtil {
    private static DataRequestUtil instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Three threads cap how many requests run at once; daemon threads do not keep the process
     * alive.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "zen-request");
        t.setDaemon(true);
        return t;
    });

    public static synchronized DataRequestUtil getInstance(Context context) {
        if (instance == null) instance = new DataRequestUtil();
        return instance;
    }

    public void request(final String url, final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error) {
        pool.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                answer(c, success, error);
            } catch (IOException e) {
                // String.valueOf turns a null message into the text "null", so the listener never
                // receives null.
                main.post(() -> error.errorResponse(String.valueOf(e.getMessage())));
            }
        });
    }

    /** A multipart POST: File values are sent as files, the others as text fields; progress is the percent of the body sent. */
    public void postWithProgress(final String url, final HGLNet.SuccessResponseListener success, final HGLNet.ErrorResponseListener error,
                                 final HGLNet.ProgressResponseListener progress, final HashMap<String, Object> params) {
        pool.execute(() -> {
            try {
                String boundary = "zen" + System.nanoTime();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    Object v = e.getValue();
                    String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
                    // File values add a filename and a binary content type; any other value is
                    // sent as its String.valueOf text, so null is sent as "null".
                    if (v instanceof File) {
                        head += "; filename=\"" + ((File) v).getName() + "\"\r\nContent-Type: application/octet-stream";
                    }
                    body.write((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    body.write(v instanceof File ? Files.readAllBytes(((File) v).toPath()) : String.valueOf(v).getBytes(StandardCharsets.UTF_8));
                    body.write("\r\n".getBytes(StandardCharsets.UTF_8));
                }
                body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                byte[] bytes = body.toByteArray();
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                // Fixed-length mode sends the known size as Content-Length and streams the body as
                // it is written.
                c.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = c.getOutputStream()) {
                    // Chunk size is a tenth of the body and at least one byte. A 1005-byte body
                    // gives 100-byte chunks, so there are eleven writes with percents 9, 19 ... 99
                    // and then 100 for the 5-byte rest.
                    int chunk = Math.max(1, bytes.length / 10);
                    for (int off = 0; off < bytes.length; off += chunk) {
                        int n = Math.min(chunk, bytes.length - off);
                        out.write(bytes, off, n);
                        // Multiplying as long before dividing avoids int overflow for bodies over
                        // about 21 MB.
                        final int percent = (int) ((off + n) * 100L / bytes.length);
                        main.post(() -> progress.progressResponse(percent));
                    }
                }
                answer(c, success, error);
            } catch (IOException e) {
                main.post(() -> error.errorResponse(String.valueOf(e.getMessage())));
            }
        });
    }

    private void answer(HttpURLConnection c, HGLNet.SuccessResponseListener success, HGLNet.ErrorResponseListener error) throws IOException {
        int code = c.getResponseCode();
        // Status 400 and above reads the error stream; when that is null the body is left empty.
        InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream s = in) {
                byte[] buf = new byte[8192];
                for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
            }
        }
        // The body is decoded as UTF-8 whatever charset the reply declares.
        final String text = out.toString("UTF-8");
        main.post(() -> {
            // Codes below 400, redirects included, count as success; an error reaches its listener
            // as, for example, "404 " followed by the body.
            if (code < 400) success.successResponse(text);
            else error.errorResponse(code + " " + text);
        });
    }
}
