/*
 * Bottom bar navigation keeps discover on the stack and avoids duplicate top copies.
 */
package org.quadenor.stanza.presentation.homeBottomBar

import androidx.navigation.NavOptionsBuilder

val BottomNavOptions: NavOptionsBuilder.() -> Unit = {
    popUpTo("discover") {
        inclusive = false
    }
    launchSingleTop = true
}
