package org.quadenor.stanza;

/**
 * Injects MainActivity's fields; the activity component implements it.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
