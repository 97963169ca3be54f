package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.flow.FlowCollector
import org.quadenor.stanza.R

/* The small pieces the My Library screen's menu, tabs and collectors name. */

@Composable
fun MyLibraryMenuIcon() = moreVertIcon()

@Composable
fun MyLibraryMenuLabelCreate() = createCollectionText()

@Composable
fun MyLibraryMenuCreateIcon() = collectionIcon()

@Composable
fun MyLibraryMenuLabelSort() = sortText()

@Composable
fun MyLibraryMenuSortIcon() = sortIcon()

/** The search button's icon. */
@Composable
fun MyLibraryDialogContent(state: State<MyLibraryState>) {
    Icon(painter = painterResource(R.drawable.baseline_search_24), contentDescription = "search")
}

/** Opens or closes the menu; with a value, sets it to that. */
fun myLibraryMenuToggle(showMenu: MutableState<Boolean>, value: Boolean? = null): () -> Unit = {
    showMenu.value = value ?: !showMenu.value
}

fun collectionCreateAction(onCreateCollectionClicked: () -> Unit, showMenu: MutableState<Boolean>): () -> Unit = {
    showMenu.value = false
    onCreateCollectionClicked()
}

fun sortMenuAction(showSortMenu: MutableState<Boolean>, showMenu: MutableState<Boolean>): () -> Unit = {
    showMenu.value = false
    showSortMenu.value = true
}

/** Hands each route the view model sends ("signup", "products") to the navigation. */
fun invalidCredentialsCollector(onCredentialsExpired: (String) -> Unit) = FlowCollector<String> { route ->
    onCredentialsExpired(route)
}
