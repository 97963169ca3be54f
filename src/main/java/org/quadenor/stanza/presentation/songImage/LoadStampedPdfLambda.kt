/*
 * Supplies zero-argument factories that return Unit or a new Compose state holder, exposed as
 * shared companion instances so they can be passed wherever a () -> Any is expected.
 */
package org.quadenor.stanza.presentation.songImage

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy

// Several small factories share this class; classId selects which one runs
class LoadStampedPdfLambda private constructor(private val classId: Int) : Function0<Any> {

    override fun invoke(): Any {
        // Each call builds a new holder, so callers never share state; neverEqualPolicy makes
        // every write notify readers, even a write of an equal value.
        return when (classId) {
            0 -> Unit
            1 -> mutableStateOf(
                value = true,
                policy = neverEqualPolicy()
            )
            2 -> mutableStateOf(
                value = false,
                policy = neverEqualPolicy()
            )
            // Id 3 gives an Int state that starts at 0.
            3 -> mutableIntStateOf(0)
            else -> mutableStateOf(
                value = false,
                policy = neverEqualPolicy()
            )
        }
    }

    companion object {
        @JvmField
        val INSTANCE_1 = LoadStampedPdfLambda(1)

        @JvmField
        val INSTANCE_2 = LoadStampedPdfLambda(2)

        @JvmField
        val INSTANCE_3 = LoadStampedPdfLambda(3)

        /**
         * Id 4 has no branch of its own, so it falls to else and returns a false Boolean state,
         * the same as id 2.
         */
        @JvmField
        val INSTANCE_4 = LoadStampedPdfLambda(4)

        @JvmField
        val INSTANCE = LoadStampedPdfLambda(0)
    }
}
