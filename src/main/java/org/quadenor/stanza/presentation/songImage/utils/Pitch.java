/*
 * Contract for a pitch: a nullable icon and name, plus an int tone.
 */
package org.quadenor.stanza.presentation.songImage.utils;

public interface Pitch {
    Integer getIcon();

    String getName();

    int getTone();
}
