/*
 * Suspends until the stored staging-server flag emits, then returns its first value. A repository
 * that is not a DataStoreRepositoryImpl makes the cast throw.
 */
package org.quadenor.stanza.data

import kotlinx.coroutines.flow.first

import org.quadenor.stanza.data.preferences.DataStoreRepository
import org.quadenor.stanza.data.preferences.DataStoreRepositoryImpl

suspend fun useStagingServer(dataStoreRepository: DataStoreRepository) = (dataStoreRepository as DataStoreRepositoryImpl).getBoolean(dataStoreRepository.useStagingServerKey).first()
