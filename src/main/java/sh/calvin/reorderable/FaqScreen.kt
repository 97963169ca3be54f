/*
 * Shows a scaffolded list of FAQ entries and supplies two question rows that open and close on
 * tap. FaqScreen fills a top bar and a lazy list from FaqScreenTopBar and FaqItemLambda and passes
 * the composition's context along. Faq and FaqWithLink each keep their own expanded flag, built by
 * FaqExpandedState, and draw the answer only while that flag is true. FaqWithLink also marks the
 * first match of a phrase in its answer and hands the stored link to a callback when that phrase
 * is tapped.
 */
package sh.calvin.reorderable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.presentation.settings.faq.FaqExpandedState
import org.quadenor.stanza.presentation.settings.faq.FaqItemLambda
import org.quadenor.stanza.presentation.settings.faq.FaqScreenTopBar

/** The FAQs: each question opens its answer when tapped. */
@Composable
fun FaqScreen(onBack: () -> Unit) {
    val context = LocalContext.current
    // FaqScreenTopBar(onBack) yields a value that is invoked inside the top bar slot. The
    // Scaffold's padding goes to the list so the list does not sit under the bar.
    Scaffold(topBar = { FaqScreenTopBar(onBack).invoke() }) { paddingValues ->
        LazyColumn(modifier = Modifier.padding(paddingValues).fillMaxSize()) {
            // Each item invokes what FaqItemLambda returns, with the item scope as receiver. Only
            // indexes 0 and 1 are listed, so the list always holds two items.
            item { FaqItemLambda(context, 0).invoke(this) }
            item { FaqItemLambda(context, 1).invoke(this) }
        }
    }
}

/** A question that opens to show its answer when tapped. */
@Composable
fun Faq(modifier: Modifier = Modifier, title: String, text: String) {
    // FaqExpandedState() is called on every recomposition, but remember runs the calculation it
    // returns only the first time, so the flag survives recomposition.
    val expanded = remember(calculation = FaqExpandedState())
    // clickable comes before padding, so the 16 dp padding area also toggles the row.
    Column(modifier = modifier.fillMaxWidth().clickable { expanded.value = !expanded.value }.padding(16.dp)) {
        Text(text = title, fontWeight = FontWeight.Bold)
        if (expanded.value) Text(text = text, modifier = Modifier.padding(top = 8.dp))
    }
    // The divider is emitted after the Column, as a sibling in the caller's layout, and sits
    // outside the tappable area.
    HorizontalDivider()
}

/**
 * A question whose answer holds a link: linkText, where it stands in the answer, is underlined,
 * and tapping it calls onLinkClick with link. action, when given, runs as the question opens.
 */
@Composable
fun FaqWithLink(
    action: (() -> Unit)?,
    question: String,
    answer: String,
    linkText: String,
    link: String,
    onLinkClick: (String) -> Unit,
) {
    val expanded = remember(calculation = FaqExpandedState())
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(
            text = question,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.fillMaxWidth().clickable {
                expanded.value = !expanded.value
                // action runs only after the flag has flipped to true, so opening calls it and
                // closing does not.
                if (expanded.value) action?.invoke()
            }
        )
        if (expanded.value) {
            // indexOf finds only the first occurrence and returns -1 when linkText is absent,
            // which leaves the answer plain and not tappable. For answer "Read the guide" and
            // linkText "guide", start is 9 and the styled range is 9 until 14.
            val start = answer.indexOf(linkText)
            val annotated = buildAnnotatedString {
                append(answer)
                if (start >= 0) {
                    addStyle(SpanStyle(color = MaterialTheme.colorScheme.primary, textDecoration = TextDecoration.Underline), start, start + linkText.length)
                    // The annotation covers the same range as the style. onClick looks up
                    // annotations at the tapped offset and passes the first one's item, which is
                    // link, to onLinkClick, so taps elsewhere in the answer do nothing.
                    addStringAnnotation("link", link, start, start + linkText.length)
                }
            }
            @Suppress("DEPRECATION")
            ClickableText(
                text = annotated,
                style = MaterialTheme.typography.bodyMedium.copy(color = MaterialTheme.colorScheme.onSurface),
                modifier = Modifier.padding(top = 8.dp),
                onClick = { offset -> annotated.getStringAnnotations("link", offset, offset).firstOrNull()?.let { onLinkClick(it.item) } }
            )
        }
    }
    HorizontalDivider()
}
