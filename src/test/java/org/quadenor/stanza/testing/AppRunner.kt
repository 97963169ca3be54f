package org.quadenor.stanza.testing

import android.content.Context
import androidkeystore.StandInAndroidKeyStore
import java.lang.reflect.Method
import java.security.Security
import org.robolectric.DefaultTestLifecycle
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager

/**
 * Robolectric as the app's host, with the Android Keystore stand-in installed before the app is created
 * and Credential Manager routed to the Google sign-in stand-in (stubs/googlesignin).
 */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        init {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(StandInAndroidKeyStore())
        }
    }

    override fun getTestLifecycleClass() = HostLifecycle::class.java

    /**
     * The host's Credential Manager system service answers no request; without it, androidx.credentials
     * uses the provider the manifest declares, as on a device without that service.
     */
    class HostLifecycle : DefaultTestLifecycle() {
        override fun beforeTest(method: Method) = ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
    }
}
