/*
 * Shows a full-height modal bottom sheet with a fixed fundraising appeal while the caller's
 * sheetOpen flag is true, and clears that flag when the user dismisses it. The caller owns the
 * flag: setting it true composes the sheet, and a swipe-down, outside tap or back press runs
 * onDismissRequest, which sets it false so the sheet leaves composition. The file-level opt-in is
 * needed because ModalBottomSheet and its state are experimental Material 3 API.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun LearnMoreBottomSheet(sheetOpen: MutableState<Boolean>) {
    // Both states are remembered outside the if, so the scroll position and sheet state survive
    // while the sheet is closed and reopened during the same composition.
    val scrollState = rememberScrollState()
    // The sheet opens fully, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Nothing is composed while the flag is false; the sheet appears only by being composed, not
    // by a call to show on sheetState.
    if (sheetOpen.value) {
        // Top padding equal to the status bar height keeps the sheet below the status bar. The
        // zero contentWindowInsets stop the sheet from adding its own inset padding to the
        // content.
        ModalBottomSheet(
            modifier = Modifier.padding(top = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()),
            sheetState = sheetState,
            onDismissRequest = {
                sheetOpen.value = false
            },
            contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
        ) {

            // verticalScroll lets the long text scroll inside the sheet when it is taller than the
            // screen.
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .verticalScroll(state = scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        text = "WE NEED YOUR HELP",
                        fontWeight = FontWeight.Bold,
                        fontSize = 16.sp,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                }

                // Left aligned and coloured onBackground like the heading. Its paragraphs and
                // numbered points come from the \n breaks and leading spaces in the string itself.
                Text(
                    modifier = Modifier.padding(16.dp),
                    text = "Stanza was built with you in mind! As a faith based application, it follows biblical practices of service.  By that we mean, we're not in it to make money!  We will continue to add awesome features as we can, but you can also help.  Our fundraising goals are simple:\n\n    1) Hire a developer for 2 years to help with Stanza for it's entire life cycle from automating the platform processes, developing new features, add core features such as payment transfers, hosting the application, purchasing domain names, and more!\n\n    2) Import the most common hymnals to our official API to help leaders and worship leaders access their favorite songbooks.\n\n    3) Convert the most common hymnals into pdf format!\n\nSimply donate a custom amount or choose one of our recommended for ongoing hosting fees.  Make sure to continue to submit new book requests as we will try to prioritize them as we are able. Note: Leaders, librarians, etc submitting songbooks are bound by the open source code of conduct.  If we find it that you are not doing so, we'll just remove the song.\n\nNOTE: book imports happen on a regular basis, so please check back as new song books are being added!",
                    color = MaterialTheme.colorScheme.onBackground,
                    textAlign = TextAlign.Start,
                    fontSize = 14.sp
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 24.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                }

            }

        }
    }


}
