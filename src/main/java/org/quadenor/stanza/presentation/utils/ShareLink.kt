package org.quadenor.stanza.presentation.utils

import android.content.Context
import android.content.Intent
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun shareLink(context: Context, url: String, title: String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, url)
        // Title and subject carry the same text, since receiving apps read one or the other.
        putExtra(Intent.EXTRA_TITLE, title)
        putExtra(Intent.EXTRA_SUBJECT, title)
        type = "text/plain"
    }

    // A null chooser title uses the system default heading. The chooser is shown even when a
    // default app is set.
    val shareIntent = Intent.createChooser(sendIntent, null)
    context.startActivity(shareIntent)
}

fun encodeUrl(url: String): String {
    // URLEncoder does form encoding and turns spaces into "+", so each "+" is swapped for "%20" to
    // get percent-encoding. A literal "+" in the input is already "%2B" by then and is left alone.
    // For example, "a b+c" becomes "a%20b%2Bc".
    return URLEncoder.encode(url, StandardCharsets.UTF_8.toString()).replace("+", "%20")
}

/** The receiver form of [encodeUrl] that LoadFile and the cover loader call. */
@JvmName("encodeUrlReceiver")
fun String.encodeUrl(): String = encodeUrl(this)
