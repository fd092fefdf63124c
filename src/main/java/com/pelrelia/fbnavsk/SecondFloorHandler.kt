package com.pelrelia.fbnavsk

import androidx.fragment.app.Fragment

/**
 * A page of a second-level nav starts below the nav's tabs, where the nav puts its content, so it
 * drops its own top padding there; outside a SecondNav its padding stays.
 */
fun navPaddingTopMatch(fragment: Fragment) {
    // A fragment has no view before onCreateView or after onDestroyView; then nothing changes.
    val view = fragment.view ?: return
    if (fragment.parentFragment is SecondNav) {
        // Only the top padding goes; left, right and bottom stay as they were.
        view.setPadding(view.paddingLeft, 0, view.paddingRight, view.paddingBottom)
    }
}
