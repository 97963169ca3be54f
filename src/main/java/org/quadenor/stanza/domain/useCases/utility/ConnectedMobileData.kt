package org.quadenor.stanza.domain.useCases.utility

import android.content.Context

class ConnectedMobileData(
    private val context: Context
){
}
