package org.quadenor.stanza.presentation.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import org.quadenor.stanza.R

/** The app's slab-serif family; titles and labels pass it as fontFamily. */
val RobotoSlab = FontFamily(Font(R.font.roboto_slab))

val Typography = Typography()
