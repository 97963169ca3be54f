/*
 * Lays out one label-value line: a bold header in the outline color on the left and bold content
 * on the right, pushed apart by a weighted spacer. Both texts use 14sp and 12dp vertical padding,
 * so they share a baseline height.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable fun ContentRow(
    modifier: Modifier,
    header: String,
    content: String
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top) {
        Text(
            modifier = Modifier.padding(start = 0.dp, top = 12.dp, end = 8.dp, bottom = 12.dp),
            text = header,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            color = MaterialTheme.colorScheme.outline
        )

        // The weighted spacer is measured after both texts and fills only the width they leave.
        // That puts the content against the right edge, and it shrinks to nothing when the texts
        // are long.
        Spacer(modifier = Modifier.weight(1f))

        // TextAlign.End keeps wrapped lines of the content flush right, in line with the edge.
        Text(
            modifier = Modifier.padding(start = 8.dp, top = 12.dp, end = 0.dp, bottom = 12.dp),
            text = content,
            fontWeight = FontWeight.Bold,
            fontSize = 14.sp,
            textAlign = TextAlign.End,
            color = MaterialTheme.colorScheme.onSurface
        )
    }
}
