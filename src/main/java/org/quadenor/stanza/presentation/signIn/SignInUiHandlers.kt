package org.quadenor.stanza.presentation.signIn

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A callback that receives a value (typed text or a keyboard action) and sends the sign-in event
 * its code names: 1 forgot-password e-mail text, 2 request the reset code, 6 verify the e-mail,
 * 7 verification code text.
 */
@Suppress("UNCHECKED_CAST")
class SignInUiEventHandler(private val onEvent: Any, private val code: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val send = onEvent as (SignInEvents) -> Unit
        when (code) {
            1 -> send(SignInEvents.OnForgotPasswordEmailChanged(value as String))
            2 -> send(SignInEvents.OnRequestCodeClicked)
            6 -> send(SignInEvents.OnVerifyEmail)
            else -> send(SignInEvents.OnVerificationCodeChanged(value as String))
        }
    }
}

/** A click that sends the events of SignInEventAction for the same code. */
@Suppress("UNCHECKED_CAST")
class SignInUiActionHandler(private val onEvent: Any, private val code: Int) : () -> Unit {
    override fun invoke() = SignInEventAction(code, onEvent as (SignInEvents) -> Unit)()
}

/** Labels of the not-verified dialog's buttons. */
object SignInScreen {
    val lambda1: @Composable RowScope.() -> Unit = { Text("Cancel") }
    val lambda2: @Composable RowScope.() -> Unit = { Text("Verify") }
}
