/*
 * Upload progress 0-100 and setup failures from OkhttpUtils.upLoadFiles, on the main thread.
 */
package com.galravio.module_base.net;

public interface OnUpFileListener {
    void onUpFileing(int progress);

    void onUpFileFailed(Exception e);
}
