package org.quadenor.stanza.presentation.songImage.composables

/** No-op for Pitch Chip. */
val PitchChipNoOp: () -> Unit = {}
