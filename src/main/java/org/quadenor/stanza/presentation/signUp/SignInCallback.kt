/*
 * Function object that runs the supplied sign-in action when invoked.
 */
package org.quadenor.stanza.presentation.signUp

class SignInCallback(private val onSignIn : () -> Unit) : () -> Unit {
    override fun invoke() {

        onSignIn()
    }
}
