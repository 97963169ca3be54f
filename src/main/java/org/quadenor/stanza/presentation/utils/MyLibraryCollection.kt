/*
 * Shows the user's collections for My Library. MyLibraryCollection connects MyLibraryViewModel to
 * the stateless MyLibraryCollectionUi. It collects the state, keeps one LazyListState that both
 * the list and the search collector use, and turns view model calls into plain callbacks.
 * MyLibraryCollectionUi then picks one of five views from its inputs: an error, loading, an
 * onboarding prompt when there are no collections and no search, a no-results message, or the
 * collection list. Retry sends OnRetryCollections back to the view model.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.receiveAsFlow
import org.quadenor.stanza.domain.models.CollectionsModel
import org.quadenor.stanza.presentation.myLibrary.MyLibraryEvents
import org.quadenor.stanza.presentation.myLibrary.MyLibraryState
import org.quadenor.stanza.presentation.myLibrary.MyLibraryViewModel
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.collectCollectionSearch
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.collectionKey
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.collectionIconContent
import org.quadenor.stanza.presentation.myLibrary.pagerScreens.collectionSetInMyLibraryHandler
import org.quadenor.stanza.presentation.publicComposables.FakeLoadingRow
import org.quadenor.stanza.presentation.publicComposables.LoadingBox
import org.quadenor.stanza.presentation.publicComposables.OutLineButton
import org.quadenor.stanza.presentation.publicComposables.rows.CollectionRow

@Composable
fun MyLibraryCollection(
    model: MyLibraryViewModel,
    onCreateCollection: () -> Unit,
    onCollectionClicked: (CollectionsModel) -> Unit,
) {
    // Each new state value recomposes this screen and passes the new snapshot down.
    val state by model.state.collectAsState()
    // Remembered so the scroll position survives recomposition, and shared so the search collector
    // can scroll the same list the UI shows.
    val listState = rememberLazyListState()

    // receiveAsFlow hands each value to one collector only. Every search change scrolls the
    // collections list back to the top.
    LaunchedEffect(model.myLibraryCollectionSearchChangedChannel) {
        // The effect is keyed on the channel, so it starts once for that channel and is cancelled
        // when this composable leaves composition.
        collectCollectionSearch(model, listState)
    }

    MyLibraryCollectionUi(
        state = state,
        listState = listState,
        onCollectionClicked = onCollectionClicked,
        onCollectionLongClick = collectionSetInMyLibraryHandler(model),
        onCreateCollection = onCreateCollection
    ) {
        // This trailing lambda is the onRetry argument.
        model.onEvent(MyLibraryEvents.OnRetryCollections)
    }

}

/**
 * Reads only its parameters and keeps no state of its own, so the view depends only on what is
 * passed in.
 */
@Composable
fun MyLibraryCollectionUi(
    state: MyLibraryState,
    listState: LazyListState,
    onCollectionClicked: (CollectionsModel) -> Unit,
    onCollectionLongClick: (CollectionsModel, Boolean, Int) -> Unit,
    onCreateCollection: () -> Unit,
    onRetry: () -> Unit
) {
    val collectionError: String = state.collectionError
    val collectionList: List<CollectionsModel> = state.collectionList
    val searchValue: String = state.searchValue

    // Branch order sets precedence. An error wins over loading, and the onboarding and no-results
    // views only appear after loading ends.
    when {
        collectionError.isNotEmpty() -> {
            ErrorBox(
                error = collectionError,
                onRetry = onRetry
            )
        }

        // Reached only when there is no error. Any earlier list is hidden while loading.
        state.collectionsLoading -> {
            LoadingBox()
        }

        // The error checks in this branch and the next always hold, because a non-empty error is
        // caught by the first branch. What separates the two views is whether searchValue is
        // empty.
        collectionList.isEmpty() && collectionError.isEmpty() && searchValue.isEmpty() -> {
            // The onboarding view: a button to create a collection, a divider, a hint with an
            // inline icon, then FakeLoadingRow.
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(24.dp))

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    OutLineButton(
                        modifier = null,
                        onClick = onCreateCollection,
                        buttonText = "create a new collection"
                    )

                    Spacer(Modifier.height(16.dp))

                    OrDivider()
                }

                // The hint reads "Tap", then the icon drawn in place of the placeholder, then the
                // rest of the sentence. The \n forces a line break after "favorite".
                val newText = buildAnnotatedString {
                    append("Tap ")
                    // The id "icon" must match the key in inlineContent below, or the placeholder
                    // renders as empty space.
                    appendInlineContent("icon")
                    append(" to add your favorite \n collections to \"My Library\"")
                }

                // The placeholder is a 20sp square centred on the text line, matching the 20sp
                // font size.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    text = newText,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    inlineContent = mapOf(
                        "icon" to InlineTextContent(
                            placeholder = Placeholder(
                                width = 20.sp,
                                height = 20.sp,
                                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                            )
                            , children = collectionIconContent
                        )
                    )
                )

                FakeLoadingRow()
            }
        }
        
        // For example, searching "hymn" with no matching collections shows: No results found for
        // "hymn".
        searchValue.isNotEmpty() && collectionList.isEmpty() && collectionError.isEmpty() -> {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "No results found for \"$searchValue\"",
                    modifier = Modifier
                        .padding(16.dp)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center
                )
            }
        }
        
        else -> {
            // Reached only when the list is non-empty and nothing is loading or failed, since
            // every empty-list case is caught above. The search value is still passed to each row.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // Keys come from collectionKey and let rows keep their state when items move, and
                // LazyColumn requires each key to be unique within the list. Each row's favourite
                // callback forwards the collection, the set flag and that row's index to
                // onCollectionLongClick. isOwner is true when the collection's ownerId equals
                // state.ownerId.
                itemsIndexed(
                    items = collectionList,
                    key = { index, _ -> collectionKey(collectionList)(index) }
                ) { index, collection ->
                    CollectionRow(
                        collection = collection,
                        onCollectionClicked = onCollectionClicked,
                        onCollectionFavorite = { it, isSet -> onCollectionLongClick(it, isSet, index) },
                        isOwner = collection.ownerId == state.ownerId,
                        searchValue = searchValue,
                        stagingServer = state.stagingServer
                    )
                }
            }
        }
    }
}
