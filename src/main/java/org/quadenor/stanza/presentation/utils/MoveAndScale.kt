/*
 * Shows the move-and-scale screen for a cover photo: a top bar that goes back, some help text, and
 * a square editor for the photo picked earlier. The picked image's URI is read from
 * DataRepository, decoded once per URI, and passed to MoveAndScaleView. The cropped bytes it
 * returns are decoded and written to DataRepository.croppedImageBitmap before onNavigate runs.
 * DataRepository is therefore the state shared by the picker, this screen and whatever reads the
 * crop. LearnMoreText is a small padded Roboto Slab text used here and by PrintsLearnMoreSheet.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R
import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import org.quadenor.stanza.presentation.signUp.MoveAndScaleView
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@Composable
fun LearnMoreText(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = Modifier
            .padding(8.dp),
        fontFamily = RobotoSlab
    )
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MoveAndScale(
    onNavigate: () -> Unit
) {
    // Needed both for the content resolver that opens the image and as an argument to
    // MoveAndScaleView.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            TopAppBar(
                modifier = Modifier
                    .clickable {
                        // The whole bar is clickable, so a tap anywhere on it, not just on the
                        // arrow, goes back through onNavigate.
                        onNavigate()
                    },
                title = {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 6.dp)
                    ) {
                        Text(
                            text = "MOVE AND SCALE",
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .align(Alignment.Center)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = MaterialTheme.colorScheme.background,
                    titleContentColor = MaterialTheme.colorScheme.onBackground
                ),
                navigationIcon = {
                    Icon(
                        painter = painterResource(id = R.drawable.baseline_arrow_back_24),
                        contentDescription = "Back",
                        tint = MaterialTheme.colorScheme.onBackground,
                        modifier = Modifier
                            .padding(16.dp)
                            .clickable {
                                onNavigate()
                            }
                    )
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .background(MaterialTheme.colorScheme.background)
                .fillMaxSize().verticalScroll(rememberScrollState())
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                LearnMoreText(
                    text = "If you overwrite your cover, you will need to move " +
                            "and scale the photo to fit nicely within the page. " +
                            "Pinch and drag with your fingers to edit the photo."
                )
            }

            LearnMoreText(
                text = "You will only see selected crop preview here"
            )

            Spacer(Modifier.height(8.dp))

            LearnMoreText(
                text = "You can move this photo around to show more of the photo within the album cover"
            )

            // The picked photo in a square as wide as the screen; Apply leaves the crop for the
            // cover creator and goes back.
            BoxWithConstraints(modifier = Modifier.padding(16.dp)) {
                val uri = DataRepository.selectedImageUri
                // Keyed on uri, so the image is decoded again only when the selected URI changes.
                // The result is null when no URI is set or when BitmapFactory cannot decode the
                // stream, and use closes the stream once decoding ends.
                val bitmap = remember(uri) {
                    uri?.let { context.contentResolver.openInputStream(it) }?.use { BitmapFactory.decodeStream(it) }?.asImageBitmap()
                }
                // With no bitmap the box stays empty and the editor is not shown, so there is
                // nothing to apply.
                if (bitmap != null) {
                    // maxWidth is the width BoxWithConstraints measured inside its 16dp padding,
                    // and it sets the editor's size.
                    MoveAndScaleView(maxWidth, bitmap, { bytes ->
                        DataRepository.croppedImageBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size).asImageBitmap()
                        // Runs only after the crop is stored, so whatever reads croppedImageBitmap
                        // after navigation finds the new crop.
                        onNavigate()
                    }, context)
                }
            }
        }
    }
}
