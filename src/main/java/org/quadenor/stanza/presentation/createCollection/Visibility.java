/*
 * Two visibility values, Public and Private; ordinal() gives Public 0 and Private 1.
 */
package org.quadenor.stanza.presentation.createCollection;

public enum Visibility {
    Public,
    Private,
}
