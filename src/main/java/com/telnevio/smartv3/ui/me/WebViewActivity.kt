/*
 * Loads one page per launch; a launch without the extra shows a blank page.
 */
package com.telnevio.smartv3.ui.me

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows the web page given in the extra `mArg0`. */
open class WebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply { loadUrl(intent.getStringExtra("mArg0") ?: "about:blank") })
    }
}

/**
 * The same page behaviour under its own class and manifest entry.
 */
class WebViewV2Activity : WebViewActivity()
