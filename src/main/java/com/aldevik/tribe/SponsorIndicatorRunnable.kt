/*
 * Runnable singleton whose run method returns without doing anything.
 */
package com.aldevik.tribe

internal object SponsorIndicatorRunnable : Runnable {
    override fun run() {
    }
}
