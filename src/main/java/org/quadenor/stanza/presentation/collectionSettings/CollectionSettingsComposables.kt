/*
 * Supplies fixed UI pieces for the collection settings screen: zero window insets, a bold centered
 * RobotoSlab title, and back and delete icons loaded from drawable resources.
 */
package org.quadenor.stanza.presentation.collectionSettings

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource

import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

@Composable
fun collectionSettingsInsets() = WindowInsets(left = 0, top = 0, bottom = 0, right = 0)

@Composable
fun CollectionSettingsTitle() = Text(
    text = "Collection Settings",
    fontWeight = FontWeight.Bold,
    fontFamily = RobotoSlab,
    textAlign = TextAlign.Center
)

@Composable
fun CollectionSettingsBackIcon() = Icon(
    painter = painterResource(id = R.drawable.baseline_arrow_back_24),
    contentDescription = ""
)

@Composable
fun CollectionSettingsDeleteIcon() = Icon(
    painter = painterResource(id = R.drawable.baseline_delete_24),
    contentDescription = "delete collection"
)
