/*
 * Builds a rounded panel of background options for a collection. It shows a heading and a
 * white/black pair of buttons, plus a title/border pair that appears only for photo backgrounds.
 * The white/black highlight lives locally in selected and is changed before the matching callback
 * runs. The title and border highlights come only from the showTitle and showBorder parameters.
 * All four buttons share one look: circular, filled with the background colour, and ringed in
 * primary at 2 dp only while active. Each label is the content of a ColorPickerLambda instance,
 * called with null.
 */
package org.quadenor.stanza.presentation.utils

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.createCollection.BackgroundType
import org.quadenor.stanza.presentation.createCollection.composable.ColorPickerLambda
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * The caller positions the panel through modifier. backgroundColor defaults to surfaceContainer,
 * read from the theme when the panel is composed.
 */
@Composable
fun TitleAndBorderRow(
    modifier: Modifier,
    onClickWhite: () -> Unit,
    onClickBlack: () -> Unit,
    onTitleVisibilityChanged: (Boolean) -> Unit,
    onBorderVisibilityChanged: (Boolean) -> Unit,
    type: BackgroundType,
    showTitle: Boolean,
    showBorder: Boolean,
    backgroundColor: Color = MaterialTheme.colorScheme.surfaceContainer
) {
    // 0 marks the first (white) button and 1 the second (black). The value is saved across
    // configuration changes but is not derived from type, so it starts at 0 on first composition.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    val containerShape = RoundedCornerShape(24.dp)
    val buttonShape = CircleShape

    // clip comes before background and padding, so the 24 dp rounded shape trims the rectangular
    // fill. The 8 dp padding then sits inside the coloured area.
    Column(
        modifier = modifier
            .clip(containerShape)
            .fillMaxWidth()
            .background(backgroundColor, RectangleShape)
            .padding(8.dp)
    ) {
        Text(
            text = "Title and Border",
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            fontWeight = FontWeight.Bold,
            fontFamily = RobotoSlab,
            fontSize = 16.sp,
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center
        )

        HorizontalDivider()

        Spacer(modifier = Modifier.height(6.dp))

        // Both buttons take weight 1f, so each gets half the row's width whatever its label's
        // length.
        Row(
            verticalAlignment = Alignment.Top,
        ) {
            // selected is set before onClickWhite runs, so the ring moves on this tap even if the
            // caller does nothing. Tapping the button that is already selected still calls the
            // callback again.
            ElevatedButton(
                onClick = {
                    selected = 0
                    onClickWhite()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                shape = buttonShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.background
                ),
                border = if (selected == 0) {
                    // With a null border the button has no outline, so only the active choice
                    // shows the 2 dp primary ring.
                    BorderStroke(width = 2.dp, MaterialTheme.colorScheme.primary)
                } else {
                    null
                }
            ) {
                TitleAndBorderLabel1()
            }

            // Mirrors the white button with index 1. Because both read the same selected value,
            // only one of the pair shows the ring at any time.
            ElevatedButton(
                onClick = {
                    selected = 1
                    onClickBlack()
                },
                modifier = Modifier
                    .weight(1f)
                    .padding(8.dp),
                shape = buttonShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.background
                ),
                border = if (selected == 1) {
                    BorderStroke(width = 2.dp, MaterialTheme.colorScheme.primary)
                } else {
                    null
                }
            ) {
                TitleAndBorderLabel2()
            }
        }

        // The title and border toggles appear only for Photo backgrounds. Their borders follow the
        // showTitle and showBorder passed in, so the caller must feed back the new value for the
        // highlight to change.
        if (type == BackgroundType.Photo) {
            // Uses the same equal-weight layout as the colour row. For any type other than Photo
            // this row is skipped, and showTitle and showBorder then have no visible effect.
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // This sends the inverted flag, the value to switch to, not the current one.
                ElevatedButton(
                    onClick = {
                        onTitleVisibilityChanged(!showTitle)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(8.dp),
                    shape = buttonShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.background
                    ),
                    border = if (showTitle) {
                        // The ring follows showTitle directly. For example, when showTitle is true
                        // the ring is drawn, and a tap sends false.
                        BorderStroke(width = 2.dp, MaterialTheme.colorScheme.primary)
                    } else {
                        null
                    }
                ) {
                    TitleAndBorderLabel3()
                }

                // Unlike the white/black pair, the border toggle is independent of the title
                // toggle, so both can be on or both off at once.
                ElevatedButton(
                    onClick = {
                        onBorderVisibilityChanged(!showBorder)
                    },
                    modifier = Modifier
                        .weight(1f)
                        .padding(8.dp),
                    shape = buttonShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.background
                    ),
                    border = if (showBorder) {
                        BorderStroke(width = 2.dp, MaterialTheme.colorScheme.primary)
                    } else {
                        null
                    }
                ) {
                    TitleAndBorderLabel4()
                }
            }
        }
    }
}

// The four button labels: White, Black, Title, Border.
@Composable fun TitleAndBorderLabel1() = ColorPickerLambda.instance4.content(null)
/**
 * Each label calls the content of its own ColorPickerLambda instance with a null argument and adds
 * no styling of its own.
 */
@Composable fun TitleAndBorderLabel2() = ColorPickerLambda.instance5.content(null)
@Composable fun TitleAndBorderLabel3() = ColorPickerLambda.instance6.content(null)
@Composable fun TitleAndBorderLabel4() = ColorPickerLambda.instance7.content(null)
