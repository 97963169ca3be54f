/*
 * Wraps an Android Context in a public property and defines no methods.
 */
package org.quadenor.stanza.domain.useCases.utility

import android.content.Context

class ConnectedMobileData(
    val context: Context
){
}
