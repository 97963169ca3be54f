/*
 * Supplies the retained lifecycle, creating a new RetainedLifecycleImpl on every get(); any
 * caching is left to the caller.
 */
package org.quadenor

import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.internal.Provider

class `DaggerStanzaApp_HiltComponents_SingletonC$ActivityRetainedCImpl$SwitchingProvider`() : Provider<Any?> {
	override fun `get`(): Any? = RetainedLifecycleImpl()
}
