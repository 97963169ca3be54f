/*
 * Merges the cloud and database collection flows and passes every emission to one collector, which
 * gets the user read from state once, before collection starts.
 */
package org.quadenor.stanza.presentation.songImage

import kotlinx.coroutines.flow.merge

class LoadCollectionsAction(
    val model: SongImageViewModel
) {

    suspend operator fun invoke(){
        val user = model.state.value.user
        listOf(
            model.getMyLibrary.getCloudCollectionsFlow(),
            model.getMyLibrary.getDatabaseCollectionsFlow()
        ).merge().collect(LoadCollectionsCollector(model, 17, user))
    }
}
