/*
 * A keyboard action lambda that does nothing when invoked.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.foundation.text.KeyboardActionScope

val KeyboardActionNoop: KeyboardActionScope.() -> Unit = {}
