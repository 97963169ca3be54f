/*
 * Renders one of two fixed FAQ entries, each with a tappable link, selected by classId. A link tap
 * is turned into an Android activity launch through the held Context: a mail intent for the first
 * entry and a browser view for the other. No question, answer or link is configurable from
 * outside.
 */
package org.quadenor.stanza.presentation.settings.faq

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import sh.calvin.reorderable.FaqWithLink

class FaqItemLambda(
    private val context: Context,
    private val classId: Int
) : @Composable (LazyItemScope) -> Unit {
    /**
     * The parameter type matches the content lambda of a lazy list item, so an instance can be
     * handed straight to item.
     */
    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        // Only classId 0 gives the publishing question; every other value gives the question about
        // getting songs on Stanza.
        when (classId) {
            // link holds the bare address because the handler adds the mailto: prefix itself, and
            // onLinkClick receives the value of link when tapped.
            0 -> FaqWithLink(
                action = null,
                question = "Will new songs be published on Stanza?",
                answer = "Short answer: Yes.  Long answer: Any publishing entity must set and enforce quality standards to avoid being overrun by poor-quality material.  We plan to do the same, but it will take careful thought and prayer to determine what our standard should be.  If you have suggestions about this, please contact us at support@songbook.example.",
                linkText = "support@songbook.example",
                link = "support@songbook.example",
                onLinkClick = { link: String ->
                    // Opens a mail client addressed to the support address
                    context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$link")))
                }
            )
            else -> FaqWithLink(
                action = null,
                question = "How can I get my songs on Stanza?",
                answer = "If you have published songs, we would love to get permission for them.  Please fill out this form and we will be in contact with you.",
                linkText = "this form",
                link = "https://songbook.example/seller-agreement/",
                onLinkClick = { link: String ->
                    // Opens the form in a browser
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                }
            )
        }
    }
}
