package org.quadenor.stanza;

/**
 * Declares no members; any type that implements it gains nothing from it.
 */
public interface MainActivity_GeneratedInjector {
}
