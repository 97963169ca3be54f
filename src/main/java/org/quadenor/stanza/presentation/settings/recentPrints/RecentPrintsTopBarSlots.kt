package org.quadenor.stanza.presentation.settings.recentPrints

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

// Screen title, kept to a single line
@JvmField
val recentPrintsTitle: @Composable () -> Unit = {
    Text(
        "Recently Printed",
        fontWeight = FontWeight.Bold,
        fontFamily = RobotoSlab,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

// Back navigation icon
@JvmField
val recentPrintsBackIcon: @Composable () -> Unit = {
    Icon(painterResource(R.drawable.baseline_arrow_back_24), "")
}
