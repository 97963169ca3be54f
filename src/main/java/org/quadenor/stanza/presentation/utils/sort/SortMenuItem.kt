package org.quadenor.stanza.presentation.utils.sort

/** One entry of a sort menu: items of one group are shown together, sortKey is what the server and the stores sort by. */
data class SortMenuItem(val group: Int, val label: String, val sortKey: String, val isDefault: Boolean)

    /**
     * Only the default item passes true and an empty third string.
     */
    val default = SortMenuItem(0, "Default", "", true)
    /**
     * Each newest/oldest pair shares its leading number and field name, and differs only by desc
     * or asc in the third string.
     */
    val dateAddedNewest = SortMenuItem(1, "Date Added Newest", "dateAdded desc", false)
    val dateAddedOldest = SortMenuItem(1, "Date Added Oldest", "dateAdded asc", false)
    val datePublishedNewest = SortMenuItem(2, "Date Published Newest", "yearPublished desc", false)
    val datePublishedOldest = SortMenuItem(2, "Date Published Oldest", "yearPublished asc", false)
    val dateCreatedNewest = SortMenuItem(3, "Date Created Newest", "createdAt desc", false)
    val dateCreatedOldest = SortMenuItem(3, "Date Created Oldest", "createdAt asc", false)
    val nameAtoZ = SortMenuItem(4, "Name A-Z", "title asc", false)
    val nameAtoZReversed = SortMenuItem(4, "Name Z-A", "title desc", false)
