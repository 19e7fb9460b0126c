/*
 * Asks a remote update service whether a newer build of the running app exists and acts on the
 * answer. getUpdate is the entry point: it checks the network, builds the query with getUpdateUrl,
 * reads the reply on a background thread, then parses it into an UpdateModel on the UI thread. The
 * listener from UpdateManager gets first say; only when it is absent or returns false does
 * dealUpdate or dealNotUpdate run. On a manual check the outcome is shown as a toast; on an
 * automatic check it stays silent.
 */
package com.pelrovo.andsdk.update

import android.content.Context
import android.text.TextUtils
import android.widget.Toast

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import java.net.URL
import java.net.URLEncoder

class UpdateRequest {

    companion object {

        /**
         * The server answers 0 when an update is available; dealNotUpdate returns at once for it.
         */
        private const val MSG_CODE_UPDATE = 0
        private var mUpdateUrl = "update/query"

        /**
         * Codes 1 to 4 are the only answers for which dealNotUpdate shows the server's message.
         */
        private var MSG_CODE_ALREADY_NEW = 1
        private var MSG_CODE_INVALID_REQUEST = 2
        private var MSG_CODE_INVALID_APP = 3
        private var MSG_CODE_TESTING = 4


        /**
         * Stops at the first failed check. For example, installed code 12 against server code 12
         * counts as up to date, and a toast appears only on a manual check. A package name or
         * signature that does not match returns silently. An empty value skips its own check.
         */
        internal fun dealUpdate(context: Context, isManualUpdate: Boolean, data: UpdateModel.Data) {
            if (data.versionCode <= Utils.getVersionCode(context)) {
                if (isManualUpdate) {
                    Toast.makeText(context, R.string.update_already_new, Toast.LENGTH_SHORT).show()
                }
                return
            }
            if(!TextUtils.isEmpty(data.pkgName) && data.pkgName != context.packageName){
                return
            }
            // The signature digest is compared ignoring case.
            if(!TextUtils.isEmpty(data.signedSHA1) && !data.signedSHA1.equals(Utils.getSignedSHA1(context), true)){
                return
            }
            // A version the user ignored is skipped only on automatic checks of a non-forced
            // update.
            if (data.isForceUpdate || isManualUpdate || !Preference.isIgnore(context, data.versionCode)) {
                DialogActivity.startUpdateDialog(context, data)
            }
        }

        /**
         * Any code other than 0 to 4 is dropped without a message.
         */
        internal fun dealNotUpdate(context: Context, isManualUpdate: Boolean, model: UpdateModel) {
            val msgCode = model.msgCode
            if (msgCode == MSG_CODE_UPDATE) {
                return
            }
            if (msgCode == MSG_CODE_ALREADY_NEW
                || msgCode == MSG_CODE_INVALID_APP
                || msgCode == MSG_CODE_INVALID_REQUEST
                || msgCode == MSG_CODE_TESTING) {
                if (isManualUpdate && !TextUtils.isEmpty(model.msg)) {
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
                }
            }
        }

        internal fun getUpdateUrl(context: Context): String {
            val builder = StringBuilder()
            val host = UpdateManager.getUpdateHost()
            if (!host.startsWith("http://") && !host.startsWith("https://")) {
                builder.append("https://")
            }
            builder.append(UpdateManager.getUpdateHost())
            if (!UpdateManager.getUpdateHost().endsWith("/")) {
                builder.append("/")
            }
            builder.append(mUpdateUrl)

            // Only appKey and versionName are URL-encoded. Package name, version code, signature
            // digest and device key are appended as they are.
            builder.append("?appKey=")
                .append(URLEncoder.encode(UpdateManager.getAppKey()))
                .append("&pkgName=")
                .append(context.packageName)
                .append("&versionCode=")
                .append(Utils.getVersionCode(context))
                .append("&versionName=")
                .append(URLEncoder.encode(Utils.getVersionName(context)))
                .append("&signedSHA1=")
                .append(Utils.getSignedSHA1(context))
                .append("&deviceKey=")
                .append(Utils.getDeviceKey(context))

            return builder.toString()
        }

        /**
         * If there is no network, only the listener's onNoNet is called and no toast is shown,
         * even on a manual check.
         */
        fun getUpdate(context: Context,isManualUpdate: Boolean){
            if(Utils.isNetworkAvailable(context)){
                doAsync {
                    val url = URL(getUpdateUrl(context))
                    // A read failure is logged and becomes an empty string. Its parse or validity
                    // check then fails below, so it is reported as a network failure.
                    val result = try { url.readText() } catch (e: Exception) { Logger.e("update", e); "" }
                    uiThread {
                        val listener = UpdateManager.getUpdateListener()
                        var model = try { UpdateModel(result) } catch (e: Exception) { Logger.e("update", e); null }
                        if (model == null || !model.isValidity) {
                            // A failure is passed to the listener with code -1 and an empty body.
                            // Returning true there suppresses the manual-check toast.
                            if (listener == null || !listener.onNetFailed(context, -1, ByteArray(0), isManualUpdate)) {
                                val msg = context.resources.getString(R.string.update_failed_net)
                                if (isManualUpdate) {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                            return@uiThread
                        }
                        // The listener returning true means it handled the answer, and the default
                        // dialog or toast is skipped.
                        if (listener == null || !listener.onNetSuccess(context, model, isManualUpdate)) {
                            if (model.isUpdate) {
                                dealUpdate(context, isManualUpdate, model.data)
                            } else {
                                dealNotUpdate(context, isManualUpdate, model)
                            }
                        }
                    }
                }
            }else{//没有网络
                UpdateManager.getUpdateListener()?.onNoNet(context,isManualUpdate)
            }

        }
    }

}
