/*
 * Implements one callable function reference whose `invoke` runs one of several unrelated handlers
 * against its bound receiver, chosen by the `classId` given at construction. The handlers cover
 * several jobs: registering an end-of-apply listener on an `AndroidComposeView`, turning a
 * hardware key event into a text field edit, moving focus in and out of Android views hosted in
 * Compose, and dispatching screen events to view models. The constructor forwards the reference
 * metadata to `FunctionReferenceImpl` and keeps `classId`. Each branch casts the stored receiver
 * and the single argument to the types it expects, so a mismatched receiver or argument fails with
 * a `ClassCastException`. Apart from `classId` and what the base class stores, the class holds no
 * state; each branch reads and writes the state of its receiver.
 */
package androidx.compose.ui.platform

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.requestInteropFocus
import androidx.compose.ui.focus.toAndroidFocusDirection
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.viewinterop.FocusGroupPropertiesNode
import androidx.compose.ui.viewinterop.containsDescendant
import androidx.compose.ui.viewinterop.currentlyFocusedRect
import androidx.compose.ui.viewinterop.getView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import org.quadenor.stanza.presentation.createCollection.CreateCollectionViewModel
import org.quadenor.stanza.presentation.createCollection.CreateCollectionsEvents
import org.quadenor.stanza.presentation.discover.DiscoverEvents
import org.quadenor.stanza.presentation.discover.DiscoverViewModel
import org.quadenor.stanza.presentation.signIn.SignInEvents
import org.quadenor.stanza.presentation.signIn.SignInViewModel
import org.quadenor.stanza.presentation.signUp.SignUpEvents
import org.quadenor.stanza.presentation.signUp.SignUpViewModel
import org.quadenor.stanza.presentation.songImage.SongImageEvents
import org.quadenor.stanza.presentation.songImage.SongImageViewModel
import org.quadenor.stanza.presentation.utils.DataRepository

/**
 * `classId` picks the branch of `invoke`, while `receiver` is the object that every branch casts
 * and acts on.
 */
class AndroidComposeViewFocusOwner1(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val classId: Int) :
    FunctionReferenceImpl(arity, flags, owner, receiver, name, signature), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Branches 0 to 4 return `Unit`, `Boolean` or a `FocusRequester`. Branches 5 and up return
        // whatever the view model's handler returns, and any `classId` above 11 reaches the final
        // `else`.
        return when (classId) {
            0 -> {
                val p1 = p1 as Function0<Unit>
                val receiver0 = this.receiver as AndroidComposeView
                receiver0.run {
                    // The `contains` check keeps a listener from being registered twice, so adding
                    // the same function again leaves the list unchanged.
                    if (!endApplyChangesListeners.contains(p1)) {
                        endApplyChangesListeners.add(p1)
                    }
                    Unit
                }
            }

            1 -> {
                // Returns whether the key event was consumed by the text field.
                val onKeyEvent = p1 as KeyEvent
                val receiver0 = this.receiver as TextFieldKeyInput
                receiver0.run {
                    // Only a key-down whose `unicodeChar` is not an ISO control character is
                    // treated as typed text. Keys that produce no character report 0, which counts
                    // as a control character, so they go to the key-mapping path below.
                    val nativeKeyEvent = onKeyEvent.nativeKeyEvent
                    val newCommand =
                        if (nativeKeyEvent.action == android.view.KeyEvent.ACTION_DOWN && !Character.isISOControl(nativeKeyEvent.unicodeChar)) {
                            val unicodeChar = nativeKeyEvent.unicodeChar
                            // A dead key is remembered and combined with the next typed character
                            val codePoint: Int? =
                                if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                                    // A character carrying the `COMBINING_ACCENT` flag is a dead
                                    // key: the masked accent is stored in `keyCombiner` and
                                    // nothing is committed. `codePoint` is then null, so the event
                                    // falls through to the key-mapping branch.
                                    keyCombiner.deadKeyCode = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                                    null
                                } else {
                                    // For an ordinary character, a stored accent is used once and
                                    // cleared. For example, a dead acute accent followed by e
                                    // gives é. If `getDeadChar` returns 0 because the pair has no
                                    // combined form, the plain character is typed and the accent
                                    // is dropped.
                                    val deadKeyCode = keyCombiner.deadKeyCode
                                    if (deadKeyCode != null) {
                                        keyCombiner.deadKeyCode = null
                                        KeyCharacterMap.getDeadChar(deadKeyCode, unicodeChar).takeIf { it != 0 }
                                            ?: unicodeChar
                                    } else unicodeChar
                                }
                            // The code point becomes a one-character or surrogate-pair string,
                            // committed with cursor position 1 so the cursor ends up after it.
                            codePoint?.let { CommitTextCommand(StringBuilder().appendCodePoint(it).toString(), 1) }
                        } else null
                    val preparedSelectionState = preparedSelectionState
                    val consumed =
                        if (newCommand != null) {
                            // On a read-only field the typed text is not applied and the result is
                            // false, leaving the event unconsumed.
                            val edittable = editable
                            if (edittable) {
                                apply(listOf(newCommand))
                                // After typed text is applied, `cachedX` in the shared
                                // prepared-selection state is cleared, so a position cached by
                                // earlier cursor moves is not reused.
                                preparedSelectionState.cachedX = null
                            }
                            edittable
                        } else if (onKeyEvent.type == KeyEventType.KeyDown) {
                            // Other key-downs, including dead keys, are looked up in `keyMapping`.
                            // A key with no mapped command, or a key-up, yields false.
                            val keyEditCommand = keyMapping.map(onKeyEvent)
                            if (keyEditCommand != null) {
                                // Commands that change the text only run on an editable field
                                if (!keyEditCommand.editsText || editable) {
                                    // `consumed` starts true and is handed to `KeyAction` with the
                                    // command. The value it holds after the action runs becomes
                                    // the result of this branch.
                                    val consumed = Ref.BooleanRef().apply { element = true }
                                    val action = KeyAction(
                                        keyEditCommand,
                                        this,
                                        consumed
                                    )
                                    val layoutResult = state.layoutResult
                                    val currentValue = value
                                    // The action edits a `TextFieldPreparedSelection` built from
                                    // the current value, offset mapping, last layout and shared
                                    // selection state, so its result can be compared with the
                                    // untouched original afterwards.
                                    val preparedSelection = TextFieldPreparedSelection(
                                        currentValue,
                                        offsetMapping,
                                        layoutResult,
                                        preparedSelectionState
                                    )
                                    action(preparedSelection)
                                    // `onValueChange` is called only when the action changed the
                                    // selection or the text; a command that leaves both alone
                                    // produces no callback.
                                    if (preparedSelection.selection != currentValue.selection ||
                                        preparedSelection.annotatedString != currentValue.annotatedString
                                    ) {
                                        onValueChange(
                                            currentValue.copy(
                                                annotatedString = preparedSelection.annotatedString,
                                                selection = preparedSelection.selection
                                            )
                                        )
                                    }
                                    // Every mapped command that ran, whether it changed anything
                                    // or not, sets `forceNextSnapshot` on the undo manager when
                                    // one exists.
                                    undoManager?.forceNextSnapshot = true
                                    consumed.element
                                } else false
                            } else false
                        } else false
                    consumed
                }
            }

            // Moves focus between Android views inside this view and returns whether a view
            // accepted it.
            2 -> {
                val focusDirection = p1 as FocusDirection
                val receiver0 = this.receiver as AndroidComposeView
                receiver0.run {
                    // `Enter` and `Exit` are refused with false here, so they never reach the
                    // error below.
                    if (focusDirection.equals(FocusDirection.Enter) || focusDirection.equals(FocusDirection.Exit)) {
                        false
                    } else {
                        val direction =
                            focusDirection.toAndroidFocusDirection()
                                ?: error("Invalid focus direction")
                        // When Compose reports a focused rectangle, the search starts from it;
                        // otherwise it starts from the Android view that `findFocus` returns.
                        val rect = onFetchFocusRect()?.toAndroidRect()
                        val focusFinder = FocusFinder.getInstance()
                        val nextfocus = if (rect == null) {
                            focusFinder.findNextFocus(this, findFocus(), direction)
                        } else {
                            focusFinder.findNextFocusFromRect(this, rect, direction)
                        }
                        if (nextfocus != null) {
                            // The result is whether the found view accepted focus. When no
                            // candidate exists in that direction, the result is false.
                            nextfocus.requestInteropFocus(direction, rect)
                        } else false
                    }
                }
            }

            // Decides what happens when Compose focus enters the hosted view.
            3 -> {
                val direction = p1 as FocusDirection
                val receiver0 = this.receiver as FocusGroupPropertiesNode
                receiver0.run {
                    val view = getView()
                    // If the view or one of its descendants already has focus, `Default` is
                    // returned without requesting focus again.
                    if (view.isFocused || view.hasFocus()) {
                        FocusRequester.Default
                    } else {
                        val focusOwner = requireOwner().focusOwner
                        val rootView = requireOwner() as View
                        // Otherwise the view is asked to take focus in the matching Android
                        // direction, using the rectangle that `currentlyFocusedRect` gives for the
                        // root and this view. Success returns `Default` and refusal returns
                        // `Cancel`.
                        if (view.requestInteropFocus(
                                direction.toAndroidFocusDirection(),
                                focusOwner.currentlyFocusedRect(rootView, view)
                            )
                        ) FocusRequester.Default else FocusRequester.Cancel
                    }
                }
            }

            // Decides what happens when Compose focus leaves the hosted view.
            4 -> {
                val direction = p1 as FocusDirection
                val receiver0 = this.receiver as FocusGroupPropertiesNode
                receiver0.run {
                    val view = getView()
                    // If focus is not inside the view, there is nothing to hand back and `Default`
                    // is returned.
                    if (!view.hasFocus()) {
                        FocusRequester.Default
                    } else {
                        val focusOwner = requireOwner().focusOwner
                        val rootView = requireOwner() as View
                        // A view that is not a `ViewGroup` has no children to move between, so
                        // focus goes straight back to the host root view. If the root refuses,
                        // `error` throws `IllegalStateException`.
                        if (view !is ViewGroup) {
                            if (rootView.requestFocus()) FocusRequester.Default
                            else error("host view did not take focus")
                        } else {
                            val rect = focusOwner.currentlyFocusedRect(rootView, view)
                            // A direction that maps to no Android constant falls back to
                            // `FOCUS_DOWN` for the search.
                            val focusSearchChild =
                                direction.toAndroidFocusDirection()
                                    ?: View.FOCUS_DOWN
                            val child = focusedChild
                            // The search runs over the whole root view, starting from
                            // `focusedChild` when there is one and from the focused rectangle
                            // otherwise.
                            val nextFocus = if (child != null) {
                                FocusFinder.getInstance().findNextFocus(
                                    rootView as ViewGroup,
                                    child,
                                    focusSearchChild
                                )
                            } else {
                                FocusFinder.getInstance().findNextFocusFromRect(
                                    rootView as ViewGroup,
                                    rect,
                                    focusSearchChild
                                )
                            }
                            // If the next candidate still lies inside this view, focus moves to it
                            // and `Cancel` is returned. Otherwise, or when no candidate exists,
                            // the root view takes focus and `Default` is returned.
                            if (nextFocus != null && view.containsDescendant(nextFocus)) {
                                nextFocus.requestFocus(focusSearchChild, rect)
                                FocusRequester.Cancel
                            } else {
                                if (rootView.requestFocus()) FocusRequester.Default
                                else error("host view did not take focus")
                            }
                        }
                    }
                }
            }

            // Branches 5 to 8 make the same call; the `classId` a reference carries only decides
            // which of them runs.
            5 -> {
                (receiver as CreateCollectionViewModel).onEvent(p1 as CreateCollectionsEvents)
            }

            6 -> {
                (receiver as CreateCollectionViewModel).onEvent(p1 as CreateCollectionsEvents)
            }

            7 -> {
                (receiver as CreateCollectionViewModel).onEvent(p1 as CreateCollectionsEvents)
            }

            8 -> {
                (receiver as CreateCollectionViewModel).onEvent(p1 as CreateCollectionsEvents)
            }

            // Events are handled in two passes: first a pure state transition inside
            // `_state.update`, then side effects that read the already updated state.
            9 -> {
                val events = p1 as DiscoverEvents
                val receiver0 = this.receiver as DiscoverViewModel
                receiver0.run {
                    // `MutableStateFlow.update` may run its lambda more than once if another
                    // writer changes the value meanwhile, so the lambda only builds copies and
                    // launches nothing.
                    _state.update { state ->
                        when (events) {
                            is DiscoverEvents.OnRetry -> {
                                // `OnRetry` clears `searchQuery` here; the user reload is launched
                                // in the second pass.
                                state.copy(searchQuery = "")
                            }

                            is DiscoverEvents.OnSetSongInMyLibrary -> {
                                // The library, search and chip events leave state unchanged in
                                // this pass; their work happens in the second pass.
                                state
                            }

                            is DiscoverEvents.OnSetBookInMyLibrary -> {
                                state
                            }

                            is DiscoverEvents.OnSetCollectionInMyLibrary -> {
                                state
                            }

                            is DiscoverEvents.OnClearSnackBarError -> {
                                state.copy(
                                    hasError = "",
                                )
                            }

                            is DiscoverEvents.OnQueryChange -> {
                                state.copy(
                                    query = events.query,
                                )
                            }

                            is DiscoverEvents.OnClearSearchError -> {
                                state.copy(
                                    searchError = "",
                                )
                            }

                            is DiscoverEvents.OnResetSearchChips -> {
                                val updatedSearchTypes =
                                    state.searchTypes.map {
                                        // Resetting selects only the chip whose variable is `all`
                                        // and deselects every other chip.
                                        if (it.variable == "all") it.copy(selected = true) else it.copy(
                                            selected = false
                                        )
                                    }
                                state.copy(
                                    searchTypes = updatedSearchTypes,
                                    searchLabel = "Search Anything",
                                )
                            }

                            is DiscoverEvents.OnSearch -> {
                                state
                            }

                            is DiscoverEvents.OnSearchingChanged -> {
                                state.copy(
                                    searchActive = events.searchActive
                                )
                            }

                            is DiscoverEvents.OnChipClicked -> {
                                state
                            }

                            is DiscoverEvents.SetUnavailableSong -> {
                                state.copy(
                                    unavailableSong = events.songModel,
                                )
                            }

                            is DiscoverEvents.OnToggleSomethingWrongDialog -> {
                                // Each toggle flips the current flag, so two
                                // `OnToggleSomethingWrongDialog` events in a row restore the
                                // original value.
                                state.copy(
                                    showSomethingWrongDialog = !state.showSomethingWrongDialog,
                                )
                            }

                            is DiscoverEvents.OnReportValueChanged -> {
                                // Typing a report value also clears any earlier report error.
                                state.copy(
                                    reportValue = events.value,
                                    hasReportValueError = ""
                                )
                            }

                            is DiscoverEvents.OnReportIssue -> {
                                // Without an unavailable song, this event leaves state unchanged.
                                // With one, a non-empty report sets `isReporting`, while a null or
                                // empty report sets the error text instead.
                                state.unavailableSong?.let { song ->
                                    if (!state.reportValue.isNullOrEmpty()) {
                                        state.copy(
                                            isReporting = true
                                        )
                                    } else {
                                        state.copy(
                                            hasReportValueError = "Please enter a report value"
                                        )
                                    }
                                } ?: state
                            }

                            is DiscoverEvents.OnShowUnavailableSong -> {
                                state.copy(
                                    showUnavailableSongSheet = events.events
                                )
                            }
                        }
                    }

                    // Second pass. Events with no entry here, such as `OnClearSnackBarError` or
                    // `OnShowUnavailableSong`, need no side effect.
                    when (events) {
                        is DiscoverEvents.OnSetSongInMyLibrary -> {
                            // Library changes run in `viewModelScope`, so they are cancelled when
                            // the view model is cleared.
                            viewModelScope.launch {
                                setSong(events.songModel, events.isSet)
                            }
                        }

                        is DiscoverEvents.OnSetBookInMyLibrary -> {
                            viewModelScope.launch {
                                setBook(events.bookModel, events.isSet)
                            }
                        }

                        is DiscoverEvents.OnSetCollectionInMyLibrary -> {
                            viewModelScope.launch {
                                setCollection(events.collectionsModel, events.isSet)
                            }
                        }

                        is DiscoverEvents.OnSearch -> {
                            // `OnSearch` with an empty query does nothing.
                            if (_state.value.query.isNotEmpty()) {
                                getSearch()
                            }
                        }

                        is DiscoverEvents.OnChipClicked -> {
                            // The query is read before the chip update, and the search at the end
                            // of this case runs only if that value was non-empty.
                            val query = _state.value.query
                            val current = _state.value
                            // Clicking `all` selects `all` alone; clicking another chip toggles
                            // only that chip and leaves the others as they were.
                            val updatedSearchTypes =
                                current.searchTypes.map {
                                    when {
                                        events.searchType.variable == "all" -> it.copy(
                                            selected = it.variable == "all"
                                        )

                                        it.variable == events.searchType.variable -> it.copy(
                                            selected = !it.selected
                                        )

                                        else -> it
                                    }
                                }
                            // "all" is selected only while no other chip is
                            val finalSearchTypes =
                                if (updatedSearchTypes.any { it.variable != "all" && it.selected })
                                    // Worked case with chips `all`, A and B, where only `all` is
                                    // selected. Clicking A selects A, so `all` is cleared and the
                                    // label becomes Search A. Clicking A again leaves no other
                                    // chip selected, so `all` is selected again and the label
                                    // becomes Search all.
                                    updatedSearchTypes.map {
                                        if (it.variable == "all") it.copy(selected = false) else it
                                    }
                                else
                                    updatedSearchTypes.map {
                                        if (it.variable == "all") it.copy(selected = true) else it
                                    }
                            _state.value = current.copy(
                                searchTypes = finalSearchTypes,
                            )
                            // The label is built from the chips just written, joining the variable
                            // of each selected chip with commas; for example, A and B selected
                            // gives Search A, B.
                            val currentSearchTypes = _state.value.searchTypes
                            _state.update {
                                it.copy(
                                    searchLabel = "Search ${
                                        currentSearchTypes.filter { type -> type.selected }
                                            .joinToString(", ") { type -> type.variable }
                                    }",
                                )
                            }
                            // Changing chips reruns the search only when there is a query.
                            if (query.isNotEmpty()) {
                                getSearch()
                            }
                        }

                        is DiscoverEvents.OnSearchingChanged -> {
                            if (events.searchActive) {
                                // Opening search loads recent songs in the background.
                                viewModelScope.launch {
                                    fetchRecentSongs()
                                }

                                // update songInfo source
                                DataRepository.songUsageSource = "search"
                            } else {
                                // update songInfo source
                                DataRepository.songUsageSource = "discover"
                            }
                        }

                        is DiscoverEvents.OnReportIssue -> {
                            // The report is sent only when an unavailable song exists and its
                            // report value is non-empty, with the song id converted to a string.
                            state.value.unavailableSong?.let { song ->
                                val reportValue = state.value.reportValue
                                if (!reportValue.isNullOrEmpty()) {
                                    val songId = song.id.toString()
                                    viewModelScope.launch {
                                        songIssue(
                                            songId = songId,
                                            report = reportValue
                                        )
                                    }
                                }
                            }
                        }

                        is DiscoverEvents.OnRetry -> {
                            viewModelScope.launch {
                                fetchUser()
                            }
                        }

                        is DiscoverEvents.OnQueryChange -> {
                            // Cancelling the previous `debounceJob` before launching a new one
                            // means a burst of typing leaves only the newest `debounceSearch`
                            // running.
                            debounceJob?.cancel()
                            debounceJob = viewModelScope.launch {
                                debounceSearch()
                            }

                            // This reads the query set in the first pass: recent songs are hidden
                            // while the query has text and shown again once it is empty.
                            if (_state.value.query.isNotEmpty()) {
                                _state.update { state ->
                                    state.copy(
                                        showRecentSongs = false
                                    )
                                }
                            } else {
                                _state.update { state ->
                                    state.copy(
                                        showRecentSongs = true
                                    )
                                }
                            }
                        }

                        else -> {}
                    }
                    // Whatever the event, this branch returns `Unit`.
                    Unit
                }
            }

            // Sign-in events, sign-up events and, for any `classId` above 11, song image events
            // are passed unchanged to the `onEvent` of the matching view model.
            10 -> {
                (receiver as SignInViewModel).onEvent(p1 as SignInEvents)
            }

            11 -> {
                (receiver as SignUpViewModel).onEvent(p1 as SignUpEvents)
            }

            else -> {
                (receiver as SongImageViewModel).onEvent(p1 as SongImageEvents)
            }
        }
    }
}
