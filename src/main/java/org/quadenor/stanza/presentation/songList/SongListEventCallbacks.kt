package org.quadenor.stanza.presentation.songList

/**
 * Used as the favourite button's click handler in SongListFavoriteButton, so each tap sends one
 * OnToggleFavorite.
 */
class ToggleFavoriteCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnToggleFavorite)
    }
}

class ToggleMobileDataDialogCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        // Toggles rather than sets, so the same event both opens and closes the mobile data
        // dialog.
        onEvent(SongListEvents.OnToggleMobileDataConfDialog)
    }
}

class ToggleDontAskAgainCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        // Takes no value, so each call flips the "don't ask again" choice.
        onEvent(SongListEvents.OnToggleMobileDataConfDontAskAgain)
    }
}

// closes the mobile data dialog, then cancels the download
class CancelDownloadCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnToggleMobileDataConfDialog)
        onEvent(SongListEvents.OnDownloadConfCancel)
    }
}

// closes the mobile data dialog, then confirms the download
class ConfirmDownloadCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnToggleMobileDataConfDialog)
        onEvent(SongListEvents.OnDownloadConfConfirm)
    }
}

class ShowSomethingWrongDialogCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        // Always asks to show the dialog, while SomethingWrongDialogCallback passes the requested value
        // through.
        onEvent(SongListEvents.OnShowSomethingWrongDialog(true))
    }
}

class PrintClickedCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnPrintClicked)
    }
}

class SubmitReportCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnSubmitReport)
    }
}

class TogglePrintCollectionSheetCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnTogglePrintCollectionSheet)
    }
}

class InitiateLoadCallback(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnInitiateLoad)
    }
}
