/*
 * Keeps mutable static fields as process-wide shared state with no synchronization; each value
 * lasts until some code reassigns it.
 */
package org.quadenor.stanza.presentation.utils;

import android.net.Uri;

import androidx.compose.ui.graphics.ImageBitmap;

import java.util.List;

import kotlin.collections.EmptyList;

public abstract class DataRepository {
    /**
     * Raw list that starts as Kotlin's shared empty list instead of null, so code can iterate it
     * before anything is assigned.
     */
    public static List songModelList = EmptyList.INSTANCE;
    public static String authorNameForSongList = "";
    public static int lastMyLibraryTab;
    public static String editCollectionBeginningLocation = "";
    public static Uri selectedImageUri;
    public static ImageBitmap croppedImageBitmap;
    public static int selectedIndex;
    public static boolean reloadBrowseCollectionAfterChange;
    public static String songUsageSource = "discover";
    public static boolean useStagingServer;
}
