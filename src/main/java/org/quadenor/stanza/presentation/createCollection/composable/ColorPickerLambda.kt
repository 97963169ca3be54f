/*
 * Chooses one of eight fixed UI bodies by an integer id. Each shared instance in the companion
 * carries an id from 0 to 7, and its content lambda switches on that id whenever it is composed.
 * Ids 0-2 emit nothing, and 3 draws an indeterminate progress bar across the full width. Ids 4 and
 * 5 draw a colour swatch and then a label, while 6 and every other id draw only a label. The
 * lambda's argument is never read, so the output depends only on the id, and the singleton holder
 * objects in this package wrap these content lambdas.
 */
package org.quadenor.stanza.presentation.createCollection.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Composable bodies shared by the singleton lambdas; [classId] picks which one runs.
 * 0-2: empty Card content, 3: progress bar inside AnimatedVisibility,
 * 4-7: ElevatedButton content.
 */
class ColorPickerLambda(private val classId: Int) {
    /**
     * There is one prebuilt instance per id, so the holders reuse the same lambda objects instead
     * of creating new ones, and instance7 reaches the else branch.
     */
    companion object {
        val instance0 = ColorPickerLambda(0)
        val instance1 = ColorPickerLambda(1)
        val instance2 = ColorPickerLambda(2)
        val instance3 = ColorPickerLambda(3)
        val instance4 = ColorPickerLambda(4)
        val instance5 = ColorPickerLambda(5)
        val instance6 = ColorPickerLambda(6)
        val instance7 = ColorPickerLambda(7)
    }

    /**
     * The lambda is created once when each instance is constructed, and its Any? parameter is
     * ignored.
     */
    val content: @Composable (Any?) -> Unit = { _ ->
        when (classId) {
            // Ids 0, 1 and 2 compose nothing and leave an empty slot.
            0 -> {
            }
            1 -> {
            }
            2 -> {
            }
            3 -> {
                LinearProgressIndicator(
                    modifier = Modifier.fillMaxWidth()
                )

            }
            4 -> {
                val textModifier = Modifier.padding(8.dp)

                // This is a 25 dp circle, because clip(CircleShape) comes before background and
                // cuts the rectangular fill to a circle; swapping the two would paint a square.
                Box(
                    modifier = Modifier
                        .width(25.dp)
                        .height(25.dp)
                        .clip(CircleShape)
                        .background(Color.White, RectangleShape)
                )

                // This puts an 8 dp gap between swatch and label, and because Box, Spacer and Text
                // are emitted one after another, the caller's container decides how they are
                // arranged.
                Spacer(modifier = Modifier.width(8.dp))

                // The bold label uses weight 700 and RobotoSlab, coloured onBackground so it
                // follows the active theme.
                Text(text = "White", modifier = textModifier, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight((700)), fontFamily = RobotoSlab)

            }
            5 -> {
                val textModifier = Modifier.padding(8.dp)

                Box(
                    modifier = Modifier
                        .width(25.dp)
                        .height(25.dp)
                        .clip(CircleShape)
                        .background(Color.Black, RectangleShape)
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(text = "Black", modifier = textModifier, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight((700)), fontFamily = RobotoSlab)

            }
            6 -> {
                val textModifier = Modifier.padding((8).dp)


                Text(text = "Title", modifier = textModifier, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight((700)), fontFamily = RobotoSlab)

            }
            else -> {
                // Any id outside 0-6 lands here, including 7, and shows only the Border label.
                val textModifier = Modifier.padding((8).dp)


                Text(text = "Border", modifier = textModifier, color = MaterialTheme.colorScheme.onBackground, fontWeight = FontWeight((700)), fontFamily = RobotoSlab)

            }
        }
    }
}
