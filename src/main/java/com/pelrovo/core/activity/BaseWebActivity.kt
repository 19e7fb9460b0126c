/*
 * Shows a single URL, taken from the launching intent's data, in a WebView with JavaScript on, a
 * progress bar, and the page title in the action bar. Navigation to hosts that do not contain
 * HostConfig.HOST_DEFAULT is handed to openBrowser. Downloads are passed to another app through
 * ACTION_VIEW. With no intent or an empty data URL, the activity finishes without loading
 * anything.
 */
package com.pelrovo.core.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.config.HostConfig
import app.ui.binding.BaseWebBinding
import app.ui.binding.WebContentBinding
import com.pelrovo.core.utils.openBrowser

open class BaseWebActivity : BaseActivity() {

    /**
     * Set in onCreate before any WebView callback runs, since the callbacks read it.
     */
    lateinit var webBinding: WebContentBinding

    companion object {
        const val INTENT_KEY_URL = "intent.key.url"
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val baseWebBinding = BaseWebBinding.inflate(layoutInflater)
        setContentView(baseWebBinding.root)
        webBinding = baseWebBinding.webContent

        supportActionBar?.title = "来自网页"
        webBinding.web.settings.javaScriptEnabled = true
        webBinding.web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)

                webBinding.webActProgress.progress = newProgress
                // The bar is hidden once loading reports 100, and this code never shows it again
                // for later pages.
                if (newProgress == 100) {
                    webBinding.webActProgress.visibility = View.GONE
                }
            }

            // Replaces the placeholder title set above once the page supplies its own.
            override fun onReceivedTitle(view: WebView, title: String) {
                supportActionBar?.title = title
            }
        }

        webBinding.web.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                val uri = Uri.parse(url)
                // A null host makes the comparison null rather than false, so such URLs stay in
                // the WebView. Returning true stops the WebView from loading the external URL
                // itself.
                return if (uri.host?.contains(HostConfig.HOST_DEFAULT) == false) {
                    this@BaseWebActivity.openBrowser(url)
                    true
                } else
                    super.shouldOverrideUrlLoading(view, url)
            }
        }

        // Only the URL is used. The download is left to whichever app handles ACTION_VIEW for it.
        webBinding.web.setDownloadListener { url: String, _: String, _: String, _: String, _: Long ->
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }
        if (intent == null) {
            finish()
            return
        }
        // The URL comes from intent.data. A missing data Uri becomes an empty string and ends the
        // activity below.
        val url = intent.data?.toString() ?: ""
        if (TextUtils.isEmpty(url)) {
            finish()
            return
        }
        webBinding.web.loadUrl(url)
    }
}
