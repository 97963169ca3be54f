/*
 * A final class with no fields or methods of its own.
 */
package org.quadenor.stanza.domain.useCases.media;

public final class SaveSongPDFsToDir {
}
