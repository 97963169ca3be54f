/*
 * Percent-encodes a string as UTF-8, writing spaces as %20 instead of +.
 */
package org.quadenor.stanza.presentation.utils

import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun encodeUrl(url: String): String {
    return URLEncoder.encode(url, StandardCharsets.UTF_8.toString()).replace("+", "%20")
}
