package org.quadenor.stanza.presentation.browse

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import org.quadenor.stanza.domain.models.AuthorModel

fun BrowseViewModel.getAuthorsList() {

    viewModelScope.launch {
        getAllAuthors().let { response ->
            if (response.responseCode == 200) {
                // groupBy keeps getAllAuthors' order inside each letter, and letters follow first
                // occurrence, so no sorting happens here.
                val sortedList = (response.data as List<AuthorModel>)

                // Group authors by the upper-cased first letter of their last name (of the first name when there is no last name)
                val groupedByLastName = sortedList.groupBy { it.lastName.ifEmpty { it.firstName }.firstOrNull()?.uppercaseChar() ?: '#' }

                _state.update { currentState ->
                    currentState.copy(
                        authorsByAlphabet = groupedByLastName
                    )
                }

            } else {
                // On failure authorsByAlphabet keeps its previous groups.
                handleError(response.error?.detail, AUTHOR_ERROR)

            }

        }
    }
}
