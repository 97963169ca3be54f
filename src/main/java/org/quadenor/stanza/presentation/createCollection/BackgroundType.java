/*
 * Two background kinds, Photo and Color; ordinal() gives Photo 0 and Color 1.
 */
package org.quadenor.stanza.presentation.createCollection;

public enum BackgroundType{
    Photo,
    Color,
}
