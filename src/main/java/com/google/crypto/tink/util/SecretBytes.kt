package com.google.crypto.tink.util

import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.concurrent.futures.AbstractResolvableFuture.Failure
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase

import com.google.android.gms.common.internal.zzv
import com.google.crypto.tink.Registry1
import com.google.firebase.concurrent.DelegatingScheduledFuture

import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonPath.Tombstone

/**
 * Holder of a single value that is used by several unrelated helpers: wrapped key bytes, a
 * descriptor cache, a set or a future.
 */
class SecretBytes {
    /**
     * The type is `Any?`, so what this holds is decided only by the casts in `get` and
     * `setException`. Calling either on an object built for a different use throws
     * ClassCastException.
     */
    @JvmField
    val bytes: Any?

    constructor(bytes: Any?) {
        this.bytes = bytes
    }

    /** Creates an empty set for kind `3`, otherwise an empty concurrent map. */
    constructor(kind: Int) {
        // Kind 3 gives an insertion-ordered set. Every other value, including 0 and negatives,
        // gives a concurrent map with initial capacity 16.
        when (kind) {
            3 -> this.bytes = LinkedHashSet<Any?>()
            else -> this.bytes = ConcurrentHashMap<Any?, Any?>(16)
        }
    }

    /** Looks up the value cached for the given descriptor and key, or `null` if there is none. */
    fun get(descriptor: SerialDescriptor, tombstone: Tombstone?): Any? {
        // The cache is two levels deep: descriptor first, then tombstone. An unknown descriptor
        // yields a null inner map, so the result is `null` rather than an exception.
        val map = (bytes as ConcurrentHashMap<*, *>)[descriptor] as Map<*, *>?
        return map?.get(tombstone)
    }

    /** Fails the wrapped future with the given exception, unless it has already completed. */
    fun setException(e: Exception) {
        val future = bytes as DelegatingScheduledFuture
        val failure = Failure(e)
        // The swap succeeds only while the stored value is still null, that is, while the future
        // has not completed. When another completion got there first, this failure is dropped.
        // Only the winning caller runs `complete`, so listeners are notified once.
        if (AbstractResolvableFuture.ATOMIC_HELPER.casValue(future, null, failure)) {
            AbstractResolvableFuture.complete(future)
        }
    }

    companion object {
        /** Creates a new SecretBytes object that wraps a copy of the given `bytes`.  */
        @JvmStatic
        fun copyFrom(bytes: ByteArray, token: Registry1?): SecretBytes {
            // A null token is rejected before any copy is made. Its value is not otherwise used.
            if (token == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            return SecretBytes(Bytes.copyFrom(bytes))
        }
    }
}
