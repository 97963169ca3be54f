package org.quadenor;

/**
 * The singleton component injects the application's fields through it.
 */
public interface StanzaApp_GeneratedInjector {
    void injectStanzaApp(StanzaApp stanzaApp);
}
