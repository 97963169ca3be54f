package org.quadenor;

/**
 * Injects StanzaApp's fields; the singleton component implements it.
 */
public interface StanzaApp_GeneratedInjector {
  void injectStanzaApp(StanzaApp stanzaApp);
}
