/*
 * Checks which of the given permissions, plus both storage permissions when hasReadAndWrite is
 * set, are not yet granted. If none are missing, the callback gets true at once. Otherwise a
 * view-less PermissionRequestFragment is added to the activity. That fragment requests the missing
 * permissions in onCreate, so its permissions and callback must be set before it is added. On the
 * result it removes itself and passes true only when every permission was granted.
 */
package com.ixnevex.newsmodule.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer

/**
 * Runtime permissions: asks for the ones not yet granted and tells the callback whether all are.
 */
object AppPermissionUtils {

    private const val TAG = "AppPermissionUtils"

    /** hasReadAndWrite also asks for reading and writing storage. */
    fun doAuthPermissionCall(activity: FragmentActivity, callback: Consumer<Boolean>, vararg permissions: String, hasReadAndWrite: Boolean) {
        val wanted = permissions.toMutableList()
        if (hasReadAndWrite) {
            wanted += listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        val missing = wanted.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) {
            callback.accept(true)
            return
        }
        val request = PermissionRequestFragment()
        request.permissions = missing.toTypedArray()
        request.callback = callback
        // commitNow runs the add at once, so the fragment's onCreate and the request follow
        // without waiting for a later commit.
        activity.supportFragmentManager.beginTransaction().add(request, TAG).commitNowAllowingStateLoss()
    }

    /** Asks for its permissions once added, answers the callback and removes itself. */
    class PermissionRequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var callback: Consumer<Boolean>? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            requestPermissions(permissions, 1)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // An empty result, as when the request is interrupted, counts as refused.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            callback?.accept(granted)
        }
    }
}
