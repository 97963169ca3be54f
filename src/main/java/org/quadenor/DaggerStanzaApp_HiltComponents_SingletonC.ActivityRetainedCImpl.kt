/*
 * Component that holds state for an activity across its recreations. It builds activity components
 * tied to itself and hands out one shared retained lifecycle. That lifecycle comes from a
 * DoubleCheck-wrapped provider, so every caller of getActivityRetainedLifecycle gets the same
 * object for as long as this component lives.
 */
package org.quadenor

import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint as ActivityRetainedLifecycleEntryPoint
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

class `DaggerStanzaApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`) : ActivityRetainedComponent, ActivityComponentBuilderEntryPoint , ActivityRetainedLifecycleEntryPoint , GeneratedComponent {
	val activityRetainedCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$ActivityRetainedCImpl` = this

	/**
	 * DoubleCheck calls the inner provider at most once and caches the result. The inner provider
	 * makes a new object per call, but only one is ever made through this field.
	 */
	val provideActivityRetainedLifecycleProvider: Provider<*> = DoubleCheck.provider(`DaggerStanzaApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider`())

	override fun activityComponentBuilder(): ActivityComponentBuilder = DaggerStanzaApp_HiltComponents_SingletonC.ActivityCBuilder(singletonCImpl, this)

	/**
	 * The cast holds because the wrapped provider returns nothing but RetainedLifecycleImpl
	 * instances.
	 */
	override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = provideActivityRetainedLifecycleProvider.get() as ActivityRetainedLifecycle
}
