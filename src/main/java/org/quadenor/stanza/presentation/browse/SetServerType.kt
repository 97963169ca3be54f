/*
 * Collects the staging-server preference and, while DetermineServer.isServerSet is false, records
 * each value and points determineServer at staging or production.
 */
package org.quadenor.stanza.presentation.browse

import android.util.Log

suspend fun BrowseViewModel.setServerType() {
    dataStoreRepository.getBoolean(
        key = dataStoreRepository.useStagingServerKey
    ).collect {
        if (!DetermineServer.isServerSet) {
            useStagingServer = it
            Log.d("HomeViewModel", "useStagingServer: $it")
            // A null preference counts as false and selects production.
            if (useStagingServer == true) {
                determineServer.setStagingServer()
            } else {
                determineServer.setProductionServer()
            }
        }
    }
}
