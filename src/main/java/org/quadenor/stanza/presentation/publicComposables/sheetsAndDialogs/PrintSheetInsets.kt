/*
 * Shows a modal bottom sheet for choosing how many copies of an item to print, visible only while
 * isOpen.value is true. The caller owns isOpen, numberOfCopies and loading, and the sheet both
 * reads and writes them: dismissing clears isOpen, and edits in EditPrintCount are written back
 * into numberOfCopies. The explanatory text depends on publicDomain, type and
 * numOfCopyrightProtectedSongs. Items that are not public domain also get a credit balance and a
 * Buy Prints link. The final button is enabled by comparing numberOfCredits with availableCredits
 * and calls onPrintCollection.
 */
package org.quadenor.stanza.presentation.publicComposables.sheetsAndDialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

import org.quadenor.stanza.presentation.publicComposables.PrimaryFilledButton

/**
 * The button label and its enabled check use numberOfCredits, while numberOfCopies only picks the
 * singular or plural label wording and feeds EditPrintCount.
 */
@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun PrintSheet(
    isOpen: MutableState<Boolean>,
    numberOfCopies: MutableState<String>,
    loading: MutableState<Boolean>,
    numberOfCredits: String,
    onOpenLearnMore: () -> Unit,
    availableCredits: Int?,
    title: String,
    publicDomain: Boolean,
    type: String,
    numOfCopyrightProtectedSongs: Int,
    onBuyPrints: () -> Unit,
    onPrintCollection: () -> Unit
) {
    // Remembered before the isOpen check, so the scroll position lasts while PrintSheet stays
    // composed, even after the sheet is closed and reopened.
    val printSheetScrollState = rememberScrollState()
    val printAmountInButton = numberOfCredits
    if (isOpen.value) {
        // Passing true to rememberModalBottomSheetState skips the partially expanded state, so the
        // sheet opens fully. The insets are zeroed because the spacer at the bottom adds the
        // navigation bar padding itself.
        ModalBottomSheet(
            sheetState = rememberModalBottomSheetState(true),
            onDismissRequest = { isOpen.value = false },
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
        ) {
            Column(
                Modifier
                    .padding(16.dp)
                    .verticalScroll(printSheetScrollState)
            ) {
                Text(
                    title,
                    Modifier.fillMaxWidth(),
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = RobotoSlab,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                val string = if (publicDomain) {
                    if (type == "collection") {
                        "This $type contains no copyright protected songs. Please choose how many copies you want to print."
                    } else {
                        "This $type is in the public domain. \n Please choose how many copies you want to print."
                    }
                } else {
                    val string1 =
                        if (numOfCopyrightProtectedSongs >= 2) "songs" else "song"
                    if (type == "collection") {
                        "This $type contains $numOfCopyrightProtectedSongs copyright protected $string1. Please choose how many copies you want to print."
                    } else {
                        "This $type is copyright protected. \n Please choose how many copies you want to print."
                    }
                }
                Text(
                    string,
                    fontFamily = RobotoSlab,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "Learn more",
                        Modifier.clickable { onOpenLearnMore() },
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        fontFamily = RobotoSlab
                    )
                }
                Spacer(Modifier.height(36.dp))
                // Gets the current text and availableCredits. Each edit is stored in
                // numberOfCopies through the lambda, and this recomposes the sheet with the new
                // value.
                EditPrintCount(
                    Modifier,
                    { numberOfCopies.value = it },
                    numberOfCopies.value,
                    availableCredits
                )
                Spacer(Modifier.height(36.dp))
                // The credit balance and the purchase link are shown only for items that are not
                // public domain, because only those consume prints.
                if (!publicDomain) {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = 16.dp,
                                top = 0.dp,
                                end = 16.dp,
                                bottom = 16.dp
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        // A null balance is shown as 0. For example, null gives "0 available
                        // prints.", 1 gives "1 available print." and 5 gives "5 available prints."
                        Text(
                            if (availableCredits == null || availableCredits != 1) "${availableCredits ?: 0} available prints." else "$availableCredits available print.",
                            Modifier.weight(2f),
                            fontFamily = RobotoSlab,
                            textAlign = TextAlign.Center
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            "Buy Prints",
                            Modifier
                                .clickable {
                                    // The sheet is closed before onBuyPrints runs, so it is no
                                    // longer shown when the caller's purchase flow takes over.
                                    isOpen.value = false
                                    onBuyPrints()
                                }
                                .weight(1f)
                                .semantics { contentDescription = "Buy prints" },
                            color = MaterialTheme.colorScheme.primary,
                            fontWeight = FontWeight.Bold,
                            fontFamily = RobotoSlab,
                            textAlign = TextAlign.Center
                        )
                    }
                    Spacer(Modifier.height(16.dp))
                }
                // Public-domain items always show "Print". Otherwise the amount comes from
                // numberOfCredits and the plural depends on numberOfCopies. For example,
                // numberOfCredits "4" with numberOfCopies "2" gives "Use 4 Prints".
                val string2 = if (publicDomain) {
                    "Print"
                } else if (numberOfCopies.value == "1"){
                    "Use $printAmountInButton Print"
                } else {
                    "Use $printAmountInButton Prints"
                }
                val buttonDescription = "use $printAmountInButton print"
                val isLoading = loading.value
                // Printing is only possible when the amount is a positive number covered by the available credits
                val enabled = if (publicDomain) true else
                    (if (printAmountInButton.toIntOrNull() == null || printAmountInButton.toInt() <= 0) false else printAmountInButton.toInt() <= (availableCredits
                        ?: 0))
                // With numberOfCredits "2" and 3 available credits the button is enabled. It is
                // disabled for "4" with 3 credits, for "0", for a non-numeric value, and for any
                // amount when availableCredits is null, because null counts as 0. Public-domain
                // items are always enabled. Clicking only calls onPrintCollection and leaves the
                // sheet open. loading.value is passed as the button's loading flag.
                PrimaryFilledButton(
                    text = string2,
                    onClick = onPrintCollection,
                    contentDescription = buttonDescription,
                    loading = isLoading,
                    enabled = enabled
                )
                // Since the sheet's content insets were set to zero, this bottom navigation bar
                // inset keeps the button from sitting under the system navigation bar.
                val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
                Spacer(
                    Modifier.padding(navigationBarsPadding.calculateBottomPadding())
                )
            }
        }
    }
}
