/*
 * Declares an empty class with no members, state or behavior.
 */
package com.ixnevex.model.view

class WebViewVideoPlay
