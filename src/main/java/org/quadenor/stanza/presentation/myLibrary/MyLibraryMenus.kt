/*
 * Builds the library's overflow menu: an icon button that toggles showMenu, and a dropdown whose
 * visibility follows showMenu. The dropdown holds a create-collection item and a sort item. Their
 * click handlers come from helper builders. Each handler is remembered, keyed on the states and
 * callbacks it uses, so the same lambda is reused across recompositions until a key changes.
 */
package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.window.PopupProperties

@Composable
fun RowScope.MyLibraryMenuRow(
    showMenu: MutableState<Boolean>,
    onCreateCollectionClicked: () -> Unit,
    showSortMenu: MutableState<Boolean>
) {
    // myLibraryMenuToggle runs once inside remember, and its returned lambda becomes the click
    // handler.
    IconButton(
        onClick = remember(
            showMenu
        ) { myLibraryMenuToggle(showMenu) }
    ) {
        MyLibraryMenuIcon()
    }
    // Reading showMenu.value here means any change to that state recomposes this menu, so it opens
    // or closes.
    DropdownMenu(
        expanded = showMenu.value,
        onDismissRequest = remember(
            showMenu
        ) { myLibraryMenuToggle(showMenu, false) },
        properties = PopupProperties(focusable = true)
    ) {
        MyLibraryMenuColumn(onCreateCollectionClicked, showMenu, showSortMenu)
    }
}

@Composable
fun ColumnScope.MyLibraryMenuColumn(
    onCreateCollectionClicked: () -> Unit,
    showMenu: MutableState<Boolean>,
    showSortMenu: MutableState<Boolean>
) {
    // The sort item needs both states, so it can close this menu and open the sort menu through
    // sortMenuAction.
    DropdownMenuItem(
        text = { MyLibraryMenuLabelCreate() },
        onClick = remember(
            onCreateCollectionClicked,
            showMenu
        ) { collectionCreateAction(onCreateCollectionClicked, showMenu) },
        leadingIcon = { MyLibraryMenuCreateIcon() }
    )
    DropdownMenuItem(
        text = { MyLibraryMenuLabelSort() },
        onClick = remember(
            showSortMenu,
            showMenu
        ) { sortMenuAction(showSortMenu, showMenu) },
        leadingIcon = { MyLibraryMenuSortIcon() }
    )
}
