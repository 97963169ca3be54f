/*
 * Opens the system share sheet for a URL. A plain-text ACTION_SEND intent carries the URL as its
 * text and the title as both title and subject, wrapped in a chooser with no heading. The file
 * also gives encodeUrl a String receiver form.
 */
package org.quadenor.stanza.presentation.utils

import android.content.Context
import android.content.Intent

fun shareLink(context: Context, url: String, title: String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, url)
        putExtra(Intent.EXTRA_TITLE, title)
        putExtra(Intent.EXTRA_SUBJECT, title)
        type = "text/plain"
    }

    val shareIntent = Intent.createChooser(sendIntent, null)
    context.startActivity(shareIntent)
}

/** The receiver form of [encodeUrl] that the cover loader calls. */
@JvmName("encodeUrlReceiver")
fun String.encodeUrl(): String = encodeUrl(this)
