package org.quadenor.stanza.presentation.songList

/**
 * Used as the favourite button's click handler in SongListUi17, so each tap sends one
 * OnToggleFavorite.
 */
class SongListUi16Lambda1(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnToggleFavorite)
    }
}

class SongListUi16Lambda1_0(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        // Toggles rather than sets, so the same event both opens and closes the mobile data
        // dialog.
        onEvent(SongListEvents.OnToggleMobileDataConfDialog)
    }
}

class SongListUi16Lambda1_2(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        // Takes no value, so each call flips the "don't ask again" choice.
        onEvent(SongListEvents.OnToggleMobileDataConfDontAskAgain)
    }
}

// closes the mobile data dialog, then cancels the download
class SongListUi16Lambda1_3(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnToggleMobileDataConfDialog)
        onEvent(SongListEvents.OnDownloadConfCancel)
    }
}

// closes the mobile data dialog, then confirms the download
class SongListUi16Lambda1_4(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnToggleMobileDataConfDialog)
        onEvent(SongListEvents.OnDownloadConfConfirm)
    }
}

class SongListUi16Lambda1_5(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        // Always asks to show the dialog, while SongListUi19Lambda1_3 passes the requested value
        // through.
        onEvent(SongListEvents.OnShowSomethingWrongDialog(true))
    }
}

class SongListUi16Lambda1_6(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnPrintClicked)
    }
}

class SongListUi16Lambda1_7(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnSubmitReport)
    }
}

class SongListUi16Lambda1_8(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnTogglePrintCollectionSheet)
    }
}

class SongListUi16Lambda1_10(private val onEvent: (SongListEvents) -> Unit): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnInitiateLoad)
    }
}
