/*
 * Callbacks from OkhttpUtils.download, each posted to the main thread; progress runs 0-100.
 */
package com.galravio.module_base.net;

import java.io.File;

public interface OnDownloadListener {
    void onDownloadSuccess(File file);

    void onDownloading(int progress);

    void onDownloadFailed(Exception e);
}
