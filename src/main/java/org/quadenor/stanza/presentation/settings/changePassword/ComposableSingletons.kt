/*
 * Defines two composable lambdas as top-level values, so the same instances are reused wherever
 * they are passed: a bold RobotoSlab "Change password" title and a back-arrow icon painted from a
 * drawable resource.
 */
package org.quadenor.stanza.presentation.settings.changePassword

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

val changePasswordTitle: @Composable () -> Unit = {
    Text(text = "Change password", fontWeight = FontWeight.Bold, fontFamily = RobotoSlab)
}

val backIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_arrow_back_24),
        contentDescription = "back"
    )
}
