/*
 * Downloads a file through the system DownloadManager into a temporary path (the target path plus
 * .tmp). Once the system broadcasts completion, it renames the file to the target path and reports
 * to a DownloadListener. downloadFile enqueues the request, records the URL in the static
 * downloadingUrls list and registers a DownloadReceiver on the application context. The receiver
 * ignores completions for other download ids. For its own id it reads the status and local path,
 * reports success or failure, then removes the URL from the list and unregisters itself. The
 * shared list is what keeps the same URL from being enqueued again while its download is in
 * flight.
 */
package com.pelrovo.andsdk.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class Download {
    private static final String TEMP_SUFFIX = ".tmp";
    /**
     * URLs that have been enqueued and not yet finished; added in downloadFile and removed in
     * onReceive once the matching completion arrives.
     */
    private static List<String> downloadingUrls = new ArrayList<>();

    static void downloadFile(final Context context, final String filePath, final String fileUrl, DownloadListener downloadListener) {
        downloadFile(context, filePath, fileUrl, false, downloadListener);
    }

    private static void startReceiver(Context context, long id, String fileUrl, DownloadListener downloadListener) {
        DownloadReceiver receiver = new DownloadReceiver(id, fileUrl, downloadListener);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered on the application context rather than the caller's, so the receiver can
        // outlive an activity that started the download.
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    static void downloadFile(final Context context, final String filePath, final String fileUrl, boolean silent, final DownloadListener downloadListener) {
        File file = new File(filePath + TEMP_SUFFIX);

        // Enqueues only when the URL is not already downloading and no regular file sits at the
        // temp path. For example, a leftover a.apk.tmp from an earlier run also routes to the
        // toast branch instead of starting a new download.
        if (!downloadingUrls.contains(fileUrl) && (!file.exists() || !file.isFile())) {
            // DownloadManager writes straight to this file path, so its parent directories must
            // exist first.
            file.getParentFile().mkdirs();
            final DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            final Uri uri = Uri.parse(fileUrl);
            final DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDestinationUri(Uri.fromFile(file));

            // Silent downloads hide the system notification, and below they also skip the toast.
            if (silent) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }

            long id = downloadManager.enqueue(request);
            downloadingUrls.add(fileUrl);
            startReceiver(context, id, fileUrl, downloadListener);
        } else {
            if (!silent) {
                Toast.makeText(context, "下载中...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class DownloadReceiver extends BroadcastReceiver {
        private long mId;
        private String mUrl;
        private DownloadListener mDownloadListener;

        public DownloadReceiver(long id, String fileUrl, DownloadListener downloadListener) {
            mId = id;
            mUrl = fileUrl;
            mDownloadListener = downloadListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Every finished download in the system triggers this broadcast, so the id check
            // limits handling to the download this receiver was created for; -1 is used when the
            // extra is absent.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (id == mId) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(mId);
                Cursor cursor = downloadManager.query(query);

                if (cursor.moveToFirst()) {
                    int uriInt = cursor.getColumnIndex(DownloadManager.COLUMN_URI);
                    int statusInt = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    String uriString = cursor.getString(uriInt);
                    int status = cursor.getInt(statusInt);
                    String localPath;
                    // On SDK levels above 23 the path is parsed from the local URI column; older
                    // levels read the local filename column directly.
                    if (Build.VERSION.SDK_INT > 23) {
                        String uriStr = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        localPath = Uri.parse(uriStr).getPath();
                    } else {
                        localPath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    }

                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL:
                            Logger.i(uriString + " STATUS_SUCCESSFUL, path:" + localPath);
                            File file = new File(localPath);
                            // Strips the temp suffix to get the final name, e.g. /dl/app/a.apk.tmp
                            // becomes /dl/app/a.apk, and the listener receives that final path.
                            String realPath = localPath.substring(0, localPath.lastIndexOf(TEMP_SUFFIX));
                            File realFile = new File(realPath);
                            file.renameTo(realFile);

                            if (null != mDownloadListener) {
                                mDownloadListener.onDownloadSuccess(uriString, realPath);
                            }
                            break;
                        case DownloadManager.STATUS_FAILED:
                            Logger.w(uriString + " STATUS_FAILED");
                            // The partial file of a failed download is removed before the listener
                            // is told.
                            if (!TextUtils.isEmpty(localPath)) {
                                FileUtils.deleteFile(localPath);
                            }
                            if (null != mDownloadListener) {
                                mDownloadListener.onDownloadFailed(uriString, localPath);
                            }
                            break;
                        // Other statuses, such as paused or running, report nothing, but the
                        // cleanup below still runs.
                        default:
                            break;
                    }
                } else {
                    // When the query returns no row for the id, the listener gets a failure with
                    // the originally requested URL and an empty path.
                    if (null != mDownloadListener) {
                        mDownloadListener.onDownloadFailed(mUrl, "");
                    }
                }
                // Cleanup runs for any status on a matching id, so each receiver handles one
                // completion and the URL can be downloaded again afterwards.
                cursor.close();
                downloadingUrls.remove(mUrl);
                context.unregisterReceiver(this);
            }
        }
    }
}
