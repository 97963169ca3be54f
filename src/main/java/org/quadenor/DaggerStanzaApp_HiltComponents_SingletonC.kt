/*
 * Builds Hilt's dependency components for the app. Hilt_StanzaApp calls builder(), supplies the
 * application context module and builds the singleton implementation. Each child builder holds its
 * parent implementations and builds its child implementation from them alone. The builders accept
 * the Activity, Service, SavedStateHandleHolder and ViewModelLifecycle that Hilt passes in and
 * then drop them; only the view-model builder checks its input before building. The extension at
 * the end lets Kotlin callers reach the module's context through Dagger's factory.
 */
package org.quadenor

import android.app.Activity
import android.app.Service
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Preconditions

/**
 * The app's root component as Hilt generates it: the builder of the singleton component, and the
 * builders through which Hilt creates each scoped component from its parent.
 */
class DaggerStanzaApp_HiltComponents_SingletonC private constructor() {

	/**
	 * Collects the one module the singleton component needs. checkNotNull rejects a null module at
	 * once, and build() fails if the module was never set.
	 */
	class Builder {
		private var applicationContextModule: ApplicationContextModule? = null

		fun applicationContextModule(applicationContextModule: ApplicationContextModule): Builder {
			this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule)
			return this
		}

		/**
		 * The !! cannot throw here, because checkBuilderRequirement already fails when the module
		 * is missing.
		 */
		fun build(): `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl` {
			Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule::class.java)
			return `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`(applicationContextModule!!)
		}
	}

	class ActivityRetainedCBuilder(private val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`) : ActivityRetainedComponentBuilder {
		/**
		 * The holder is ignored, so the retained component is built from the singleton
		 * implementation alone.
		 */
		override fun savedStateHandleHolder(savedStateHandleHolder: SavedStateHandleHolder): ActivityRetainedComponentBuilder = this

		override fun build(): ActivityRetainedComponent = `DaggerStanzaApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(singletonCImpl)
	}

	class ActivityCBuilder(
		private val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`,
		private val activityRetainedCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$ActivityRetainedCImpl`,
	) : ActivityComponentBuilder {
		/**
		 * The activity instance is dropped, so the activity component gets only its two parent
		 * implementations.
		 */
		override fun activity(activity: Activity): ActivityComponentBuilder = this

		override fun build(): ActivityComponent = `DaggerStanzaApp_HiltComponents_SingletonC$ActivityCImpl`(singletonCImpl, activityRetainedCImpl)
	}

	/** The view models take no SavedStateHandle, so the builder only checks that Hilt hands one in. */
	class ViewModelCBuilder(private val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`) : ViewModelComponentBuilder {
		/**
		 * This field is kept only for the requirement check in build(). It is never passed to the
		 * view-model implementation.
		 */
		private var savedStateHandle: SavedStateHandle? = null

		override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
			savedStateHandle = Preconditions.checkNotNull(handle)
			return this
		}

		override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

		override fun build(): ViewModelComponent {
			Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
			return `DaggerStanzaApp_HiltComponents_SingletonC$ViewModelCImpl`(singletonCImpl)
		}
	}

	class ServiceCBuilder(private val singletonCImpl: `DaggerStanzaApp_HiltComponents_SingletonC$SingletonCImpl`) : ServiceComponentBuilder {
		override fun service(service: Service): ServiceComponentBuilder = this

		override fun build(): ServiceComponent = `DaggerStanzaApp_HiltComponents_SingletonC$ServiceCImpl`(singletonCImpl)
	}

	companion object {
		/**
		 * JvmStatic lets Hilt_StanzaApp call builder() on the class from Java without naming the
		 * companion.
		 */
		@JvmStatic
		fun builder(): Builder = Builder()
	}
}

/** ApplicationContextModule keeps provideContext() package-private; Dagger's factory hands the context on. */
fun ApplicationContextModule.provideContext(): Context = ApplicationContextModule_ProvideContextFactory.provideContext(this)
