/*
 * Declares one public top-level compile-time string constant, WebViewVideoPlayEvent.
 */
package com.ixnevex.model.view

const val WebViewVideoPlayEvent = "WebViewVideoPlay"
