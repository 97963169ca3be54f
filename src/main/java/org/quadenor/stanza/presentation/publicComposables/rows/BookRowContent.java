/*
 * Keeps every argument of one BookRow call so the Compose runtime can run it again, passing in the
 * composer it supplies. Before each run the stored change flags get their lowest bit set and pass
 * through updateChangedFlags. The changed value the runtime hands in is ignored.
 */
package org.quadenor.stanza.presentation.publicComposables.rows;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.quadenor.stanza.domain.models.BookModel;
import org.quadenor.stanza.presentation.utils.UtilsKt;

// Re-runs BookRow with its original arguments when its scope recomposes
public final class BookRowContent implements Function2<Composer, Integer, Unit> {
    private final BookModel bookModel;
    private final Function1<? super BookModel, Unit> onBookClicked;
    private final Function2<? super BookModel, ? super Boolean, Unit> onFavorite;
    private final String query;
    private final boolean stagingServer;
    /**
     * Change and default bitmasks taken from the original call; defaultFlags reaches BookRow
     * unchanged.
     */
    private final int changedFlags;
    private final int defaultFlags;

    public BookRowContent(BookModel bookModel, Function1<? super BookModel, Unit> onBookClicked,
            Function2<? super BookModel, ? super Boolean, Unit> onFavorite, String query, boolean stagingServer,
            int changedFlags, int defaultFlags) {
        this.bookModel = bookModel;
        this.onBookClicked = onBookClicked;
        this.onFavorite = onFavorite;
        this.query = query;
        this.stagingServer = stagingServer;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // ORing in 1 sets the lowest bit on every run, so a stored 0 becomes 1 before
        // updateChangedFlags rewrites it.
        int updatedFlags = AnchoredGroupPath.updateChangedFlags(changedFlags | 1);
        UtilsKt.BookRow(bookModel, onBookClicked, onFavorite, query, stagingServer, composer, updatedFlags,
                defaultFlags);
        return Unit.INSTANCE;
    }
}
