package org.quadenor.stanza.presentation.myLibrary

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Uses a scrollable tab row when the widest tab title, with the tab's 16 dp padding each side,
// exceeds its equal share of the screen width
fun measureTabRowScrollable(
    screenWidthPx: Int,
    density: Density,
    textMeasurer: TextMeasurer,
    useScrollableTabRow: MutableState<Boolean>
) {
    // The width check only matches what is drawn if this matches the style the tab titles use.
    val textStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 16.sp)
    useScrollableTabRow.value = MyLibraryTabItem.entries.maxOf {
        density.run {
            textMeasurer.measure(
                AnnotatedString(it.title),
                textStyle
            ).size.width + 32.dp.roundToPx()
        }
    } * MyLibraryTabItem.entries.size > screenWidthPx
}
