/*
 * Walks a Context's wrapper chain to the Activity inside it, or returns null if there is none.
 */
package org.quadenor.stanza.presentation.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
