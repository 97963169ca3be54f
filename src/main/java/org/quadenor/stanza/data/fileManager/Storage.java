/*
 * Picks one of two storage locations: the cache directory or the files directory.
 */
package org.quadenor.stanza.data.fileManager;

public enum Storage {
    CACHE_DIR,
    FILES_DIR
}
