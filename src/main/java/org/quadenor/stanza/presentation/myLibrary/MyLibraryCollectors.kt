package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

/** A swipe to another page selects its tab and tells the view model. */
fun selectedTabCollector(viewModel: MyLibraryViewModel, selectedTab: MutableIntState) = FlowCollector<Int> { page ->
    selectedTab.intValue = page
    viewModel.onEvent(MyLibraryEvents.OnPageSwiped(page))
}

fun myLibraryViewModelGetUserCollector(viewModel: MyLibraryViewModel) = MyLibraryCollector(viewModel, 1)
