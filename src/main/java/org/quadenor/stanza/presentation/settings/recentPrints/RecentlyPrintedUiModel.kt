package org.quadenor.stanza.presentation.settings.recentPrints

import org.quadenor.stanza.domain.models.RecentPrintModel

/**
 * Use this class instead of [RecentPrintModel] because we add a [loading] field.
 */
data class RecentlyPrintedUiModel(
    val recentPrint: RecentPrintModel,
    val isSelected: Boolean,
)
