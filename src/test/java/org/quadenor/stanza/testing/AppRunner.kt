package org.quadenor.stanza.testing

import androidkeystore.StandInAndroidKeyStore
import java.security.Security
import org.robolectric.RobolectricTestRunner

/** Robolectric as the app's host, with the Android Keystore stand-in installed before the app is created. */
class AppRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    companion object {
        init {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(StandInAndroidKeyStore())
        }
    }
}
