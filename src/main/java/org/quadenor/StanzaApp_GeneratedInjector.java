package org.quadenor;

/**
 * Declares no members, so implementing it adds no methods or obligations.
 */
public interface StanzaApp_GeneratedInjector {
}
