/*
 * Provides three placeholder visuals: a full-size centred spinner, a spinner with an optional
 * caption that takes only the caller's modifier, and a greyed skeleton of one list row. The two
 * spinners tag their box through ErrorBoxSemantics.LOADING. The skeleton has no semantics and
 * draws only coloured shapes.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

/** A spinner centred in all the space it is given, announced as "loading". */
@Composable
fun LoadingBox() {
    Box(
        modifier = Modifier.fillMaxSize().semantics { ErrorBoxSemantics.LOADING(this) },
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

/** A spinner over the screen with a line of text under it, such as "Saving..." while work runs. */
@Composable
fun Loader(modifier: Modifier = Modifier, text: String = "") {
    // Unlike LoadingBox, this box uses only the caller's modifier, so without a size modifier it
    // wraps the spinner instead of filling the screen.
    Box(modifier = modifier.semantics { ErrorBoxSemantics.LOADING(this) }, contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
            CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
            // The default empty text leaves only the spinner. A caption is drawn in onPrimary, the
            // scheme's colour for content placed on primary.
            if (text.isNotEmpty()) {
                Text(text = text, modifier = Modifier.padding(16.dp), color = MaterialTheme.colorScheme.onPrimary)
            }
        }
    }
}

/** The greyed outline of one list row (cover, title and subtitle), shown where a list is empty. */
@Composable
fun FakeLoadingRow() {
    // Outline at 20% alpha keeps the shapes faint in either theme.
    val grey = MaterialTheme.colorScheme.outline.copy(alpha = 0.2f)
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(Modifier.size(56.dp).background(grey, RoundedCornerShape(8.dp)))
        Spacer(Modifier.width(16.dp))
        Column {
            // Bars at 70% and 40% of the column's width mimic a title and a shorter subtitle.
            Box(Modifier.fillMaxWidth(0.7f).height(16.dp).background(grey, RoundedCornerShape(4.dp)))
            Spacer(Modifier.height(8.dp))
            Box(Modifier.fillMaxWidth(0.4f).height(12.dp).background(grey, RoundedCornerShape(4.dp)))
        }
    }
}
