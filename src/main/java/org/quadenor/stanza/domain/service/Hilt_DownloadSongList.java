/*
 * Gives DownloadSongList its Hilt component and injects it on creation. The component manager is
 * built lazily with double-checked locking: the volatile field lets other threads see a finished
 * manager, and the lock makes sure only one is built. onCreate injects before calling super, so
 * fields are set before the service's own setup runs.
 */
package org.quadenor.stanza.domain.service;

import android.app.Service;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of DownloadSongList, as Hilt generates it for @AndroidEntryPoint: injects the
 * service's fields before its own onCreate runs.
 */
public abstract class Hilt_DownloadSongList extends Service implements GeneratedComponentManagerHolder {
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // The flag keeps a repeated onCreate from injecting a second time.
    if (!injected) {
      injected = true;
      ((DownloadSongList_GeneratedInjector) generatedComponent()).injectDownloadSongList(UnsafeCasts.<DownloadSongList>unsafeCast(this));
    }
    super.onCreate();
  }
}
