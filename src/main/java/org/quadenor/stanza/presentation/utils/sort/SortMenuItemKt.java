/*
 * Defines the fixed sort options as shared constants. Each newest/oldest or A-Z/Z-A pair shares
 * one leading integer from 1 to 4, and its third argument pairs a field name with asc or desc.
 * Only default_ takes 0, an empty string and true.
 */
package org.quadenor.stanza.presentation.utils.sort;

public abstract class SortMenuItemKt {
    public static final SortMenuItem default_ = new SortMenuItem(0, "Default", "", true);
    public static final SortMenuItem dateAddedNewest = new SortMenuItem(1, "Date Added Newest", "dateAdded desc", false);
    public static final SortMenuItem dateAddedOldest = new SortMenuItem(1, "Date Added Oldest", "dateAdded asc", false);
    public static final SortMenuItem datePublishedNewest = new SortMenuItem(2, "Date Published Newest", "yearPublished desc", false);
    public static final SortMenuItem datePublishedOldest = new SortMenuItem(2, "Date Published Oldest", "yearPublished asc", false);
    public static final SortMenuItem dateCreatedNewest = new SortMenuItem(3, "Date Created Newest", "createdAt desc", false);
    public static final SortMenuItem dateCreatedOldest = new SortMenuItem(3, "Date Created Oldest", "createdAt asc", false);
    /**
     * The Z-A entry keeps the 4 it shares with nameAtoZ; only its label and the desc direction
     * differ.
     */
    public static final SortMenuItem nameAtoZ = new SortMenuItem(4, "Name A-Z", "title asc", false);
    public static final SortMenuItem nameAtoZReversed = new SortMenuItem(4, "Name Z-A", "title desc", false);
}
