// Stand-in for Anko commons: doAsync runs the block on a new background thread.
package org.jetbrains.anko

import kotlin.concurrent.thread

/**
 * Starts a new thread per call and returns nothing; Anko's doAsync submits to a shared executor
 * and returns a Future.
 */
fun doAsync(task: () -> Unit) {
    thread(block = task)
}
