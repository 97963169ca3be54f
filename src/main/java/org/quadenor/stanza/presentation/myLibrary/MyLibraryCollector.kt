/*
 * Feeds values from several flows into MyLibraryViewModel, where classId picks how each value is
 * cast and applied: 0 writes the user's id as ownerId, with an empty string for a null user; 1
 * starts a load on the library route; any other id sets the horizontal loading indicator.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import org.quadenor.stanza.domain.models.UserNoTokensModel

class MyLibraryCollector(private val viewModel: MyLibraryViewModel, private val classId: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> { val user = value as UserNoTokensModel?
                viewModel._state.update { currentState ->
                    currentState.copy(ownerId = user?.id ?: "")
                }
            }
            1 -> { val backStackEntry = value as NavBackStackEntry
                // Drops any query part, so "my_library?x=1" still matches.
                val currentRoute = backStackEntry.destination.route?.split("?")?.first()
                if (currentRoute == "my_library") {
                    viewModel.onEvent(MyLibraryEvents.OnInitiateLoad)
                }
            }
            else -> { val isLoading = value as Boolean
                viewModel._state.update { currentState ->
                    currentState.copy(horizontalIndicatorLoading = isLoading)
                }
            }
        }
    }
}
