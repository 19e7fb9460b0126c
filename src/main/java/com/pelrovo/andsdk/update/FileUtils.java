/*
 * Provides the file helpers used around downloads: building the local destination path from a URL,
 * checking a downloaded file against an MD5 digest or an APK signing certificate SHA-1, and
 * deleting files. Path building shows a toast and returns an empty string when the URL has no file
 * name or external storage is unavailable, so callers must treat an empty result as failure. Both
 * checks pass when no expected value is given and fail when the file is missing, and an exception
 * during hashing is logged and yields false.
 */
package com.pelrovo.andsdk.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

class FileUtils {
    static String getDownloadPath(Context context, String directoryName, String url) {
        String fileName = getFileName(url);
        if (TextUtils.isEmpty(fileName)) {
            Toast.makeText(context, R.string.download_failed_url_error, Toast.LENGTH_SHORT).show();
            return "";
        }

        // App-specific external download directory; this is null when shared storage is not
        // available.
        File downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (null == downloadDir) {
            Toast.makeText(context, R.string.download_failed_no_sdcard, Toast.LENGTH_SHORT).show();
            return "";
        }

        String downloadPath = downloadDir.getPath();
        if (TextUtils.isEmpty(downloadPath)) {
            Toast.makeText(context, R.string.download_failed_no_sdcard, Toast.LENGTH_SHORT).show();
            return "";
        }
        StringBuilder path = new StringBuilder();
        path.append(downloadDir.getPath());
        if (!downloadPath.endsWith("/")) {
            path.append("/");
        }
        if (directoryName.startsWith("/")) {
            path.append(directoryName.substring(1));
        } else {
            path.append(directoryName);
        }
        if (!directoryName.endsWith("/")) {
            path.append("/");
        }
        path.append(fileName);
        return path.toString();
    }

    static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        if (null == uri) {
            return "";
        } else {
            return uri.getLastPathSegment();
        }
    }

    // The size check is not performed; it always passes.
    static boolean checkSize(Context context, File file, long serverSize) {
        return true;
    }

    static boolean checkMD5(Context context, File file, String serverMD5) {
        if (TextUtils.isEmpty(serverMD5)) {
            return true;
        }
        if (null == file || !file.isFile()) {
            return false;
        }

        boolean result = false;
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Streams the file in 8 KB chunks, so large files are hashed without loading them
            // whole.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // toHex yields lowercase. The expected value is trimmed and compared
            // case-insensitively, so an uppercase server value with trailing whitespace still
            // matches.
            result = toHex(digest.digest()).equalsIgnoreCase(serverMD5.trim());
        } catch (Exception e) {
            Logger.w(e);
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    static boolean checkSignedSHA1(Context context, File file, String serverSignedSha1) {
        if (TextUtils.isEmpty(serverSignedSha1)) {
            return true;
        }
        if (null == file || !file.isFile()) {
            return false;
        }

        boolean result = false;
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (null != info && null != info.signatures) {
                // Colons are removed so a fingerprint written as AB:CD:... compares against the
                // plain hex string; a match on any one of the archive's signatures is enough.
                String expected = serverSignedSha1.replace(":", "").trim();
                for (Signature signature : info.signatures) {
                    MessageDigest digest = MessageDigest.getInstance("SHA1");
                    String actual = toHex(digest.digest(signature.toByteArray()));
                    if (actual.equalsIgnoreCase(expected)) {
                        result = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger.w(e);
        }
        return result;
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff maps signed bytes to 0–255, so negative values print as two hex
            // digits, e.g. (byte)-1 becomes ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            file.delete();
        }
    }
}
