/*
 * Shared lambdas for browse lists: a semantics block that labels loading indicators, and selectors
 * that map a topic, author, book or collection to its identifier.
 */
package org.quadenor.stanza.presentation.browse.pagerScreens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import org.quadenor.stanza.domain.models.AuthorModel
import org.quadenor.stanza.domain.models.BookModel
import org.quadenor.stanza.domain.models.CollectionsModel

internal val loadingContentDescription: SemanticsPropertyReceiver.() -> Unit = {
    contentDescription = "loading"
}

/**
 * The topic string is returned unchanged, so the text itself serves as its identifier.
 */
internal val topic: (String) -> Any = { topic -> topic }

internal val authorId: (AuthorModel) -> Any = { author -> author.authorId }

internal val bookId: (BookModel) -> Any = { book -> book.id }

internal val collectionId: (CollectionsModel) -> Any = { collection -> collection.id }
