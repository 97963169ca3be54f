/*
 * Loads pages through caller-supplied callbacks, keeping the current key between calls. Each load
 * sends the key to onRequest; a 200 response is cast to a list, the next key is derived from it,
 * and both go to onSuccess, otherwise onError gets the response.
 */
package org.quadenor.stanza.domain

class PaginatorImpl<Key, Item>(
    private val onLoadUpdated: (Boolean) -> Unit,
    private val onRequest: suspend (nextKey: Key?) -> StanzaApiResponse,
    private val getNextKey: suspend (List<Item>) -> Key,
    private val onError: suspend (StanzaApiResponse) -> Unit,
    private val onSuccess: suspend (data : List<Item>, newKey: Key?, ifRefresh : Boolean) -> Unit
) {
    // Paging starts from key 0
    @Suppress("UNCHECKED_CAST")
    private var currentKey: Key? = 0 as Key
    private var isMakingRequest = false

    suspend fun loadNextItems(ifRefresh : Boolean) {
        // A call made while another awaits onRequest returns at once, so overlapping loads are
        // dropped, not queued.
        if (isMakingRequest) {
            return
        }
        isMakingRequest = true
        onLoadUpdated(true)
        val result = onRequest(currentKey)
        isMakingRequest = false

        if (result.responseCode == 200) {

            val items = result.data as List<Item>
            currentKey = getNextKey(items)

            onSuccess(items, currentKey, ifRefresh)
            onLoadUpdated(false)

        } else {
            onError(result)
            onLoadUpdated(false)
        }
    }
}
