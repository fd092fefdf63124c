package com.ixnevex.newsmodule.view

import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import com.ixnevex.assembly.util.BitmapUtil
import com.ixnevex.newsmodule.R
import com.ixnevex.newsmodule.utils.ToastUtil
import java.io.File
import java.io.FileOutputStream

/**
 * Saves what the view shows as a JPEG among the app's pictures, adds it to the gallery and tells
 * the user; returns the file, or null if it could not be written.
 */
fun saveImageTask(view: View): File? {
    // Uses the application context so the posted toast holds no activity after this returns.
    val context = view.context.applicationContext
    val bitmap = BitmapUtil.convertViewToBitmap(view)
    // The time in milliseconds makes each save a new file, "poster_<millis>.jpg", so an earlier
    // poster is not overwritten.
    val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "poster_" + System.currentTimeMillis() + ".jpg")
    val saved = try {
        file.parentFile?.mkdirs()
        // compress returns false when it cannot write the JPEG (quality 90 of 0–100). use closes
        // the stream on success or failure.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    } catch (e: Exception) {
        // Any exception while creating or writing the file counts as not saved.
        false
    }
    if (saved) {
        MediaScannerConnection.scanFile(context, arrayOf(file.path), arrayOf("image/jpeg"), null)
    }
    // Posted to the main looper, so the toast is shown there whatever thread calls this.
    Handler(Looper.getMainLooper()).post {
        ToastUtil.show(context, if (saved) R.string.poster_saved else R.string.poster_save_failed)
    }
    return if (saved) file else null
}
