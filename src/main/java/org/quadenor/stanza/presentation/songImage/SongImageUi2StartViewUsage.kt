/*
 * Starts view usage unless a configuration change is underway, then clears that flag in every
 * case.
 */
package org.quadenor.stanza.presentation.songImage

fun startViewUsage(
    state: SongImageState,
    onEvent: (SongImageEvents) -> Unit
) {
    if (!state.isChangingConfigurations) onEvent(SongImageEvents.OnStartViewUsage)
    onEvent(SongImageEvents.OnSetIsChangingConfigurations(false))
}
