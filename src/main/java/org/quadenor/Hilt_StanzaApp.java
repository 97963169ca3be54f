/*
 * Makes the application the owner of the singleton component. The component manager builds that
 * component from the application context, and onCreate injects the application into it before any
 * subclass code in onCreate runs.
 */
package org.quadenor;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of StanzaApp, as Hilt generates it for @HiltAndroidApp: creates the singleton
 * component on first use and injects the application before its own onCreate runs.
 */
public abstract class Hilt_StanzaApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The lambda runs only when the manager first needs the component, so by then the application it
   * wraps has been fully constructed.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
      () -> DaggerStanzaApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_StanzaApp.this))
          .build());

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag keeps a second call, whether from a subclass or a repeated onCreate, from injecting
    // twice.
    if (!injected) {
      injected = true;
      ((StanzaApp_GeneratedInjector) generatedComponent()).injectStanzaApp(UnsafeCasts.<StanzaApp>unsafeCast(this));
    }
  }
}
