/*
 * Replacement for io.sentry:sentry-android-sqlite, which is not served here: the open helper
 * wrapper that the Room database (AppDatabase_Impl) creates. It delegates every call to the
 * wrapped helper and adds no tracing of its own.
 */
package io.sentry.android.sqlite

import androidx.sqlite.db.SupportSQLiteOpenHelper

class SentrySupportSQLiteOpenHelper private constructor(
    private val delegate: SupportSQLiteOpenHelper
) : SupportSQLiteOpenHelper by delegate {
    companion object {
        @JvmStatic
        fun create(delegate: SupportSQLiteOpenHelper): SupportSQLiteOpenHelper =
            delegate as? SentrySupportSQLiteOpenHelper ?: SentrySupportSQLiteOpenHelper(delegate)
    }
}
