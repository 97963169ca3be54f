/*
 * Builds a FirebaseAppDistributionImpl on request from twelve stored dependency sources. The
 * constructor only saves the sources, and nothing is resolved until get() runs. Three
 * InstanceFactory holders supply the application context and two executors by reading their stored
 * instance, and the other nine sources are asked for a value through get(). get() resolves every
 * source in a fixed order and passes eight of the results to the constructor, while the fetcher,
 * both updaters and sign-in storage are resolved and then dropped.
 */
package com.google.firebase.appdistribution.impl;

import android.content.Context;

import com.google.firebase.appdistribution.impl.dagger.internal.Factory;
import com.google.firebase.appdistribution.impl.dagger.internal.InstanceFactory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class FirebaseAppDistributionImpl_Factory implements Factory {
  /**
   * Read through its instance field and cast to Context in get(), so it must hold a Context or
   * get() throws ClassCastException.
   */
  public final InstanceFactory applicationContextProvider;

  public final Provider<TesterSignInManager> testerSignInManagerProvider;

  public final NewReleaseFetcher_Factory newReleaseFetcherProvider;

  public final Provider<ApkUpdater> apkUpdaterProvider;

  public final Provider<AabUpdater> aabUpdaterProvider;

  public final Provider<SignInStorage> signInStorageProvider;

  public final Provider<FirebaseAppDistributionLifecycleNotifier>
      lifecycleNotifierProvider;

  /**
   * Has the same type as newReleaseFetcherProvider, but get() casts its result to
   * ReleaseIdentifier, so that result must be a ReleaseIdentifier.
   */
  public final NewReleaseFetcher_Factory releaseIdentifierProvider;

  public final Provider<ScreenshotTaker> screenshotTakerProvider;

  public final Provider<FirebaseAppDistributionNotificationsManager>
      notificationsManagerProvider;

  /**
   * Both executor holders are read directly and cast to Executor; neither is wrapped in a
   * Provider.
   */
  public final InstanceFactory lightweightExecutorProvider;

  public final InstanceFactory uiThreadExecutorProvider;

  public FirebaseAppDistributionImpl_Factory(
      InstanceFactory applicationContextProvider,
      Provider<TesterSignInManager> testerSignInManagerProvider,
      NewReleaseFetcher_Factory newReleaseFetcherProvider,
      Provider<ApkUpdater> apkUpdaterProvider,
      Provider<AabUpdater> aabUpdaterProvider,
      Provider<SignInStorage> signInStorageProvider,
      Provider<FirebaseAppDistributionLifecycleNotifier> lifecycleNotifierProvider,
      NewReleaseFetcher_Factory releaseIdentifierProvider,
      Provider<ScreenshotTaker> screenshotTakerProvider,
      Provider<FirebaseAppDistributionNotificationsManager> notificationsManagerProvider,
      InstanceFactory lightweightExecutorProvider,
      InstanceFactory uiThreadExecutorProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.testerSignInManagerProvider = testerSignInManagerProvider;
    this.newReleaseFetcherProvider = newReleaseFetcherProvider;
    this.apkUpdaterProvider = apkUpdaterProvider;
    this.aabUpdaterProvider = aabUpdaterProvider;
    this.signInStorageProvider = signInStorageProvider;
    this.lifecycleNotifierProvider = lifecycleNotifierProvider;
    this.releaseIdentifierProvider = releaseIdentifierProvider;
    this.screenshotTakerProvider = screenshotTakerProvider;
    this.notificationsManagerProvider = notificationsManagerProvider;
    this.lightweightExecutorProvider = lightweightExecutorProvider;
    this.uiThreadExecutorProvider = uiThreadExecutorProvider;
  }

  @Override
  public Object get() {
    // Reads the held value directly instead of calling get(), so no provider logic runs for the
    // context.
    Context applicationContext = (Context) applicationContextProvider.instance;
    TesterSignInManager testerSignInManager = testerSignInManagerProvider.get();
    // The remaining dependencies are resolved, though only some are passed to the constructor
    newReleaseFetcherProvider.get();
    // Each discarded call still runs its provider, so any work or exception in those providers
    // happens on every get().
    apkUpdaterProvider.get();
    aabUpdaterProvider.get();
    signInStorageProvider.get();
    FirebaseAppDistributionLifecycleNotifier lifecycleNotifier = lifecycleNotifierProvider.get();
    ReleaseIdentifier releaseIdentifier = (ReleaseIdentifier) releaseIdentifierProvider.get();
    ScreenshotTaker screenshotTaker = screenshotTakerProvider.get();
    FirebaseAppDistributionNotificationsManager notificationsManager = notificationsManagerProvider.get();
    Executor lightweightExecutor = (Executor) lightweightExecutorProvider.instance;
    Executor uiThreadExecutor = (Executor) uiThreadExecutorProvider.instance;
    // Constructs a new instance on each call because this factory keeps no cached result.
    return new FirebaseAppDistributionImpl(applicationContext, testerSignInManager, lifecycleNotifier, releaseIdentifier, screenshotTaker, notificationsManager, lightweightExecutor, uiThreadExecutor);
  }
}
