/*
 * Shows a generic pick-one list in a modal bottom sheet whose visibility lives in a MutableState
 * shared with the caller. The caller opens it by setting show to true. A swipe or a tap outside
 * sets it back to false here, while tapping an item only hands that item to onSortSelected. Items
 * that are SortMenuItem show their title, and any other type shows its toString().
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.utils.sort.SortMenuItem

@Composable
fun <T> SortMenuBottomSheet(
    listMenuList: List<T> = emptyList(),
    isOpen: MutableState<Boolean> = mutableStateOf(false),
    selected: (T) -> Unit = {},
    // Other callers name the list, the open flag and the callback items, show and onSortSelected.
    items: List<T> = listMenuList,
    show: MutableState<Boolean> = isOpen,
    onSortSelected: (T) -> Unit = selected,
) {
    // The sheet state is remembered outside the if, so it lives as long as this composable and is
    // reused each time the sheet opens.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    if (show.value) {
        // Top padding equal to the status-bar height keeps the fully expanded sheet below the
        // status bar, because the content insets are zero.
        ModalBottomSheet(
            modifier = Modifier.padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()),
            sheetState = sheetState, onDismissRequest = {
                show.value = false
            }, contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(state = rememberScrollState())
            ) {
                // An empty list gives a sheet that holds only the bottom spacer.
                items.forEach {
                    // The surface colours make each button read as a plain row rather than a
                    // filled button.
                    ElevatedButton(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                        onClick = {
                            onSortSelected(it)
                        },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.surface,
                            contentColor = MaterialTheme.colorScheme.onSurface
                        )
                    ) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth(),
                            text = (it as? SortMenuItem)?.title ?: it.toString(),
                            fontSize = 14.sp,
                            textAlign = TextAlign.Start,
                            color = MaterialTheme.colorScheme.onSurface
                        )
                    }


                }
                // The spacer leaves room between the last item and the sheet's bottom edge.
                Spacer(Modifier.height(16.dp))
            }
        }
    }
}
