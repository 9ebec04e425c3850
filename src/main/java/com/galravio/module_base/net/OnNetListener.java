/*
 * Outcome of OkhttpUtils text requests on the main thread: the body string or the failure.
 */
package com.galravio.module_base.net;

public interface OnNetListener {
    void OnSuccess(String json);

    void OnFailed(Exception e);
}
