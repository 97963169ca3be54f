/*
 * Fetches the topic names on the view model's scope, storing them as topicsList on a 200 response
 * or passing the error detail to handleError, then maps myLibraryModel if it is set.
 */
package org.quadenor.stanza.presentation.browse

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun BrowseViewModel.getGetTopicsList() {

    viewModelScope.launch {
        getAllTopics().let { response ->
            if (response.responseCode == 200) {

                _state.update { currentState ->
                    currentState.copy(
                        topicsList = response.data as List<String>
                    )
                }

            } else {
                handleError(response.error?.detail, TOPIC_ERROR)

            }

        }
        myLibraryModel?.let {
            mapLibraryToRest(it)
        }
    }
}
