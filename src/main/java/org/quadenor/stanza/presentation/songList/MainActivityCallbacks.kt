package org.quadenor.stanza.presentation.songList

/** The navigation callbacks the song list takes from the nav graph: a plain action, and one given a route or id. */
typealias MainActivityClick = () -> Unit
typealias MainActivityAction = (String) -> Unit
