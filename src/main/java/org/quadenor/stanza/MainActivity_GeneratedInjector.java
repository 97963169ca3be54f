package org.quadenor.stanza;

/**
 * The activity component injects the activity's fields through it.
 */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
