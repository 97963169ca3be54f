/*
 * Keeps Sentry's user matched to the locally stored current user for as long as the view model
 * lives. It also holds two observable Compose states.
 */
package org.quadenor.stanza

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import io.sentry.Sentry
import io.sentry.protocol.User

import kotlinx.coroutines.launch

import org.quadenor.stanza.domain.useCases.user.local.GetCurrentUser

class MainActivityViewModel constructor(private val getUser: GetCurrentUser) : ViewModel() {

  /**
   * With neverEqualPolicy, assigning an equal value still notifies readers.
   */
  val otherReasonToShowHomeBar = mutableStateOf(false, neverEqualPolicy())
  val arrangementPopUpToVariable = mutableStateOf("", neverEqualPolicy())

  init {
    viewModelScope.launch {
        // Each emission replaces the Sentry user. A null user becomes literal "null" strings, and
        // email fills username too.
        getUser().collect { userResponse ->
            Sentry.setUser(User().apply {
              email = userResponse?.email ?: "null"
              username = userResponse?.email ?: "null"
              name = userResponse?.name ?: "null"
              id = userResponse?.id ?: "null"
            })
        }
    }
  }

}
