/*
 * Reports whether the device lacks a usable connection by asking the system ConnectivityManager
 * for the active network and its capabilities. Only Wi-Fi, cellular or Ethernet transport counts
 * as connected. The companion builds a StanzaApiResponse with HTTP 503 and an error message that
 * callers can return instead of making a request.
 */
package org.quadenor.stanza.domain.useCases.utility

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.HttpURLConnection

import org.quadenor.stanza.domain.Error
import org.quadenor.stanza.domain.StanzaApiResponse

class CheckNetworkUnavailable(
    private val context: Context
){
    operator fun invoke(): Boolean{
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A missing active network, or missing capabilities for it, counts as unavailable, so the
        // call returns true instead of failing.
        val network = connectivityManager.activeNetwork ?: return true
        val networkCapability = connectivityManager.getNetworkCapabilities(network) ?: return true

        val hasNetworkConnection = when{
            networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }

        // The result is inverted so that true means offline; a network with only another
        // transport, such as Bluetooth, yields true.
        return !hasNetworkConnection
    }
    companion object{
        fun networkUnavailableResponse(): StanzaApiResponse {
            return StanzaApiResponse(
                responseCode = HttpURLConnection.HTTP_UNAVAILABLE,
                error = Error("Internet access is currently unavailable. Check connection before continuing")
            )
        }
    }
}
