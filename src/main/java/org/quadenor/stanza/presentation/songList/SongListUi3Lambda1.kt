/*
 * Back handler: sends OnSetBottomBarVisible with default arguments before calling onBackClicked,
 * so the event precedes the back action.
 */
package org.quadenor.stanza.presentation.songList

class SongListUi3Lambda1(
    private val onEvent: (SongListEvents) -> Unit,
    private val onBackClicked: () -> Unit
): () -> Unit {
    override fun invoke() {
        onEvent(SongListEvents.OnSetBottomBarVisible())
        onBackClicked()
    }
}
