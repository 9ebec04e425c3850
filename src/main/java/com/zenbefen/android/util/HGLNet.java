package com.zenbefen.android.util;

/** The callbacks of the framework's requests (see factory.util.DataRequestUtil). */
public final class HGLNet {
    private HGLNet() {
    }

    public interface SuccessResponseListener {
        void successResponse(String response);
    }

    public interface ErrorResponseListener {
        void errorResponse(String error);
    }

    public interface ProgressResponseListener {
        /** Percent of the request body sent, 0..100. */
        void progressResponse(int current);
    }
}
