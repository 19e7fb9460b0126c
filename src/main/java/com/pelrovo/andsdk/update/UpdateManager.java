/*
 * Holds the update library's static settings and performs the install step. sUpdateHost starts as
 * HostConfig's main host and can be replaced through setUpdateHost. The app key is the application
 * name, and the host's UpdateListener is stored for whoever runs the query. startUpdate resolves a
 * target path, downloads the package there and, on success, opens the system installer on it
 * through a FileProvider content URI.
 */
package com.pelrovo.andsdk.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

import app.config.HostConfig;
import app.core.CoreApplication;

/** The update library's settings (host, app key, host hooks) and the download-and-install step. */
public class UpdateManager {
    private static String sUpdateHost = HostConfig.INSTANCE.getHOST_MAIN();
    private static UpdateListener sUpdateListener;

    public static String getUpdateHost() {
        return sUpdateHost;
    }

    public static void setUpdateHost(String host) {
        sUpdateHost = host;
    }

    public static String getAppKey() {
        return CoreApplication.Companion.getAppName();
    }

    public static UpdateListener getUpdateListener() {
        return sUpdateListener;
    }

    public static void setUpdateListener(UpdateListener listener) {
        sUpdateListener = listener;
    }

    /** Downloads the new version's package and opens the installer on it. */
    public static void startUpdate(Activity activity, UpdateModel.Data data) {
        final Context context = activity.getApplicationContext();
        String path = FileUtils.getDownloadPath(activity, "update", data.getUrl());
        // An empty path stops here, with no download and no message.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Download.downloadFile(activity, path, data.getUrl(), new DownloadListener() {
            @Override
            public void onDownloadSuccess(String url, String path) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uses the path the download reports, which shadows the local path; the authority
                // packageName + ".download.fileprovider" is also the one AdManager uses for its
                // installs.
                intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".download.fileprovider", new File(path)),
                        "application/vnd.android.package-archive");
                // NEW_TASK is needed because the application context, not an activity, starts the
                // installer; the read grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intent);
            }

            @Override
            public void onDownloadFailed(String url, String path) {
                Toast.makeText(context, R.string.update_failed_download, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
