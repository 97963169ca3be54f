/*
 * Checks how PaginatorImpl handles its key. Each request's key is recorded, and a fail flag turns
 * the next answer into a 500 error. getNextKey takes the last requested key, reading null as 0,
 * and adds the page's size.
 */
package org.quadenor.stanza.domain

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class PaginatorImplTest {

    @Test
    fun successAdvancesTheOffsetAndAnErrorRetriesTheSameOne() = runBlocking {
        val requested = mutableListOf<Int?>()
        val pages = mutableListOf<List<String>>()
        val errors = mutableListOf<Int>()
        var fail = false
        val paginator = PaginatorImpl<Int, String>(
            onLoadUpdated = {},
            onRequest = { key ->
                requested += key
                if (fail) StanzaApiResponse(data = null, responseCode = 500, responseMessage = null, error = Error("boom"))
                else StanzaApiResponse(data = listOf("a", "b"), responseCode = 200, responseMessage = null, error = null)
            },
            getNextKey = { items -> (requested.last() ?: 0) + items.size },
            onError = { errors += it.responseCode },
            onSuccess = { items, _, _ -> pages += items },
        )
        paginator.loadNextItems(false)
        fail = true
        paginator.loadNextItems(false)
        fail = false
        paginator.loadNextItems(false)
        // The test expects the first request at key 0. Its two items make the next key 0 + 2 = 2.
        // The failed call at 2 reaches onError and the key stays 2, so the third call asks for 2
        // again.
        assertEquals(listOf<Int?>(0, 2, 2), requested)
        assertEquals(listOf(500), errors)
        assertEquals(2, pages.size)
    }
}
