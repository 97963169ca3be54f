package org.quadenor.stanza.presentation.signIn

import androidx.compose.runtime.Composable
import org.quadenor.stanza.presentation.settings.subscription.SubscriptionViewModel
import org.quadenor.stanza.presentation.signUp.SignUpScreen
import sh.calvin.reorderable.SignInScreen
import sh.calvin.reorderable.SubscriptionScreen

// The first argument is a callback for the sign-in and sign-up screens and a view model for the subscription screen.
@Suppress("UNCHECKED_CAST")
@Composable
fun SignInScreenContent(
    state:Int,
    onSignedInSuccessful: Any,
    onBack:()->Unit
){
    // 0 shows sign-in, 1 subscription, any other value sign-up; a mismatched argument type throws
    // at the cast.
    when(state){
        0  -> SignInScreen(onSignedInSuccessful as (String) -> Unit, onBack)
        1  -> SubscriptionScreen(onSignedInSuccessful as SubscriptionViewModel, onBack)
        else -> SignUpScreen(onSignedInSuccessful as (String) -> Unit, onBack)
    }
}
