/*
 * Shows a scrollable bottom sheet explaining what buying a print allows. The caller owns
 * sheetOpen: setting it to true shows the sheet, and dismissing the sheet sets it back to false,
 * which removes the sheet on the next recomposition. The text is fixed and made of LearnMoreText
 * paragraphs under a centred bold heading.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/** What a print is: the sheet behind the print sheet's and Buy Prints' "Learn more". */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrintsLearnMoreSheet(sheetOpen: MutableState<Boolean>) {
    // Nothing is composed while the flag is false, so the sheet's scroll position is not kept
    // between openings.
    if (sheetOpen.value) {
        ModalBottomSheet(onDismissRequest = { sheetOpen.value = false }) {
            // The column scrolls so that the four paragraphs stay readable when they are taller
            // than the sheet.
            Column(modifier = Modifier.padding(8.dp).verticalScroll(rememberScrollState())) {
                Text(
                    "Learn More", Modifier.fillMaxWidth(), fontSize = 24.sp, fontWeight = FontWeight.Bold,
                    fontFamily = RobotoSlab, textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                // Each LearnMoreText adds 8dp of padding on every side, which spaces the
                // paragraphs apart.
                LearnMoreText(text = "When you, as the user, choose to print a song, we ask you to select a number of copies so Lyrebird Tunes can pay the copyright holders appropriately. This grants you legal permission to print the number of copies you selected. Once you have printed these copies, you use them as often as you want, and can keep the purchased prints forever.  However, this does not give you permission to make more copies without purchasing more prints or to share copies with someone else")
                LearnMoreText(text = "Because Lyrebird Tunes pays the copyright holders a higher amount for prints than for digital uses, we cannot give the users unrestricted printing. Monthly subscribers receive 5 free prints each month and yearly subscribers receive 60 free prints each year.  You can purchase more prints in Settings at any time.")
                LearnMoreText(text = "Lyrebird Tunes has gained permission to distribute every copyright song you see on the app.  We track the digital uses and physical prints of each song and pay the copyright holders appropriately.")
                LearnMoreText(text = "International copyright law states that a work is copyright protected for 95 years after it was first published.  It enters the public domain in the 96st year.  Songs that are in the public domain are free to be used by anyone.")
                // The spacer takes the navigation bar's bottom inset as padding on every side, so
                // the end of the text can scroll above the system navigation bar.
                Spacer(Modifier.padding(WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()))
            }
        }
    }
}
