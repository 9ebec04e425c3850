/*
 * Sends JSON POST, GET, file download and multipart upload requests through one shared pair of
 * OkHttpClients and posts every listener callback to the main looper through mainHandler. Requests
 * are built on the caller's thread, and an IllegalArgumentException from a bad URL reaches the
 * same failure callback instead of being thrown. Text responses go through enqueue, which treats
 * any non-2xx status as failure and hands the full body string to OnSuccess.
 */
package com.galravio.module_base.net;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 网络请求：结果都回到主线程
 */
public class OkhttpUtils {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created lazily in the synchronized getInstener, so all callers share one instance and its
     * clients.
     */
    private static OkhttpUtils instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * newBuilder shares the connection pool and dispatcher with client; only the timeouts change,
     * to 10 seconds.
     */
    private final OkHttpClient client10 = client.newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized OkhttpUtils getInstener() {
        if (instance == null) {
            instance = new OkhttpUtils();
        }
        return instance;
    }

    /**
     * POST 参数以 JSON 发送
     */
    public void doPostJson(String url, Map<String, Object> params, OnNetListener listener) {
        try {
            // postJson throws IllegalArgumentException for a malformed URL; catching it makes the
            // listener get OnFailed later on the main thread.
            enqueue(client, postJson(url, params), listener);
        } catch (IllegalArgumentException e) {
            fail(listener, e);
        }
    }

    /**
     * 同 doPostJson，超时 10 秒
     */
    public void doPostJson10(String url, Map<String, Object> params, OnNetListener listener) {
        try {
            enqueue(client10, postJson(url, params), listener);
        } catch (IllegalArgumentException e) {
            fail(listener, e);
        }
    }

    /**
     * GET，参数为 "key=value" 形式
     */
    public void doGet(String url, List<String> params, OnNetListener listener) {
        StringBuilder full = new StringBuilder(url);
        for (int i = 0; params != null && i < params.size(); i++) {
            // Example: url "a/b" with ["x=1","y=2"] gives "a/b?x=1&y=2"; if url already has "?",
            // the first pair is joined with "&" instead. Pairs are appended as given, without
            // encoding.
            full.append(i == 0 && !url.contains("?") ? "?" : "&").append(params.get(i));
        }
        Request request;
        try {
            request = new Request.Builder().url(full.toString()).get().build();
        } catch (IllegalArgumentException e) {
            fail(listener, e);
            return;
        }
        enqueue(client, request, listener);
    }

    /**
     * 下载文件到 dir/name，进度 0-100
     */
    public void download(String url, String dir, String name, OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // Even a bad URL is reported by a post, so every download callback arrives on the main
            // thread.
            mainHandler.post(() -> listener.onDownloadFailed(e));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onDownloadFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(dir, name);
                // try-with-resources closes the response on every path, including the thrown
                // status error.
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        // A non-2xx status fails before the file is opened.
                        throw new IOException("HTTP " + r.code());
                    }
                    // Creates missing parent directories; the result of mkdirs is not checked, and
                    // a failure to open the file surfaces as an IOException.
                    file.getParentFile().mkdirs();
                    // contentLength is -1 when the server gives no length, which keeps progress at
                    // 0 for the whole download.
                    long total = r.body().contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: total 20000 bytes, after one 8192-byte read progress is 40;
                            // a post happens only when the value changes, so at most 101 posts
                            // when the length is known.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                mainHandler.post(() -> listener.onDownloading(progress));
                            }
                        }
                    }
                    // Posted after both streams are closed, so the file is complete when
                    // onDownloadSuccess runs.
                    mainHandler.post(() -> listener.onDownloadSuccess(file));
                } catch (IOException e) {
                    mainHandler.post(() -> listener.onDownloadFailed(e));
                }
            }
        });
    }

    /**
     * 表单上传：params 为文本字段，files 每项含 fileName 和 filePath（路径或 Uri），进度 0-100
     */
    public void upLoadFiles(Activity activity, String url, Map<String, Object> params, List<Map<String, Object>> files,
                            OnNetListener listener, OnUpFileListener upFileListener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        try {
            if (params != null) {
                for (Map.Entry<String, Object> e : params.entrySet()) {
                    // Every value is turned into a string; a null value is sent as "null".
                    builder.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                }
            }
            if (files != null) {
                for (Map<String, Object> f : files) {
                    Object path = f.get("filePath");
                    // filePath may be a Uri object or a string; a string is parsed into a Uri.
                    Uri uri = path instanceof Uri ? (Uri) path : Uri.parse(String.valueOf(path));
                    byte[] data;
                    // No scheme or a file scheme opens a FileInputStream (the raw string when
                    // there is no scheme, otherwise the Uri path); any other scheme, such as
                    // content, goes through the ContentResolver. Each file is read fully into
                    // memory.
                    try (InputStream in = uri.getScheme() == null || "file".equals(uri.getScheme())
                            ? new java.io.FileInputStream(uri.getScheme() == null ? String.valueOf(path) : uri.getPath())
                            : activity.getContentResolver().openInputStream(uri)) {
                        data = readAll(in);
                    }
                    // Every file goes under the field name "files" with its own fileName and type
                    // application/octet-stream.
                    builder.addFormDataPart("files", String.valueOf(f.get("fileName")),
                            RequestBody.create(MediaType.parse("application/octet-stream"), data));
                }
            }
        } catch (IOException | RuntimeException e) {
            mainHandler.post(() -> upFileListener.onUpFileFailed(e));
            fail(listener, e);
            return;
        }
        MultipartBody body = builder.build();
        // Wraps the multipart body so writing it can report upload progress.
        RequestBody counting = new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The whole multipart body is first written into memory, then copied to the
                // network in chunks of up to 8192 bytes with progress after each. Example: 20000
                // bytes go as 8192, 8192 and 3616, giving 40, 81 and 100.
                okio.Buffer buffer = new okio.Buffer();
                body.writeTo(buffer);
                long total = buffer.size();
                long sent = 0;
                while (!buffer.exhausted()) {
                    long n = Math.min(8192, buffer.size());
                    sink.write(buffer, n);
                    sent += n;
                    int progress = (int) (sent * 100 / total);
                    mainHandler.post(() -> upFileListener.onUpFileing(progress));
                }
            }
        };
        Request request;
        try {
            request = new Request.Builder().url(url).post(counting).build();
        } catch (IllegalArgumentException e) {
            mainHandler.post(() -> upFileListener.onUpFileFailed(e));
            fail(listener, e);
            return;
        }
        // The final outcome arrives through listener via enqueue on the 30-second client.
        enqueue(client, request, listener);
    }

    private Request postJson(String url, Map<String, Object> params) {
        // A null params map is sent as "{}".
        String json = JSON.toJSONString(params == null ? new HashMap<String, Object>() : params);
        return new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build();
    }

    private void enqueue(OkHttpClient c, Request request, OnNetListener listener) {
        c.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    // The body is read fully on OkHttp's thread, and only the string is posted to
                    // the main thread.
                    String body = r.body().string();
                    mainHandler.post(() -> listener.OnSuccess(body));
                } catch (IOException e) {
                    // Catches both the non-2xx status and errors while reading the body.
                    fail(listener, e);
                }
            }
        });
    }

    private void fail(OnNetListener listener, Exception e) {
        mainHandler.post(() -> listener.OnFailed(e));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Reads the stream to its end into one array; the caller closes the stream.
        return Okio.buffer(Okio.source(in)).readByteArray();
    }
}
