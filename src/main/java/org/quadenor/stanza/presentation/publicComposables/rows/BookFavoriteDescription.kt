/*
 * Sets the semantics content description to the action a tap would take, naming the book by its
 * title.
 */
package org.quadenor.stanza.presentation.publicComposables.rows

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import org.quadenor.stanza.domain.models.BookModel

internal class BookFavoriteDescription(private val bookModel: BookModel, private val isFavoritedByUser: Boolean) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(p1: SemanticsPropertyReceiver) {
        // A book the user already favorited is labelled by the reverse action, so a title of Dune
        // reads Unfavorite Dune.
        if (isFavoritedByUser) {
            p1.contentDescription = "Unfavorite ${bookModel.title}"
        } else {
            p1.contentDescription = "Favorite ${bookModel.title}"
        }
    }
}
