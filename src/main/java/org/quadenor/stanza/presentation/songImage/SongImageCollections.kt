package org.quadenor.stanza.presentation.songImage

import org.quadenor.stanza.domain.models.CollectionAndSongsModel
import org.quadenor.stanza.domain.models.CollectionsModel

/** The viewer's names for the collection models it lists in the add-to-collection sheet. */
typealias CollectionToShow = CollectionsModel
typealias CollectionWithSongsPresentationModel = CollectionAndSongsModel
