/*
 * Reads and writes auth tokens in SharedPreferences, looking up each preference key from a string
 * resource through the given Context.
 */
package org.quadenor.stanza.data.tokens

import android.content.Context
import android.content.SharedPreferences
import org.quadenor.stanza.R

class TokenManagerImpl(
    val preferences: SharedPreferences,
    val context: Context
) {



    /**
     * Returns null when no access token has been saved yet.
     */
    fun getAccessToken(): String? {
        return preferences.getString(context.getString(
            R.string.access_token_key), null )
    }

    fun saveAccessToken(token : String)  {
        preferences.edit()
            .putString(context.getString(R.string.access_token_key), token)
            .apply()
    }
    /**
     * apply() updates the in-memory preferences at once but writes to disk in the background.
     */
    fun saveRefreshToken(token : String)  {
        preferences.edit()
            .putString(context.getString(R.string.refresh_token_key), token)
            .apply()
    }
}
