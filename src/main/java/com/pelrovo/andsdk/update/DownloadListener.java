/*
 * Reports the end of a download; both outcomes receive the requested url and the target path.
 */
package com.pelrovo.andsdk.update;

interface DownloadListener {
    void onDownloadSuccess(String url, String path);

    void onDownloadFailed(String url, String path);
}
