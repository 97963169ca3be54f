package org.quadenor.stanza.domain.useCases.localDB

import org.quadenor.stanza.data.repository.SyncSongListRepository

class GetAndDeleteSongList(
    private val syncSongListRepository: SyncSongListRepository
) {
	suspend operator fun invoke(id: String) : String? {
		// Read the stored list, then remove it from the local database
		val syncSongListDto = syncSongListRepository.getSyncSongListById(
			id = id
		)
		// Deletion runs even when no entry was found; a missing id returns null.
		syncSongListRepository.deleteSyncSongList(
			id = id
		)
		return syncSongListDto?.content
	}
}
