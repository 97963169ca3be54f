/*
 * Only stores the Android Context passed to its constructor, as a public final field.
 */
package org.quadenor.stanza.domain.useCases.localDB;

import android.content.Context;

public final class DeleteLocalFiles {
    public final Context context;

    public DeleteLocalFiles(Context context) {
        this.context = context;
    }
}
