package com.telnetro.readingsystem.base

import android.webkit.WebChromeClient

/**
 * The WebChromeClient the reading system view sets on its WebView; apps extend it to handle
 * alerts and other chrome events.
 */
open class TelnetroWebChromeClient : WebChromeClient()
