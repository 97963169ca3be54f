/*
 * Provides reusable composable slots for the add-songs screen: a bold title, a back icon and a
 * save icon. Each is a value of type @Composable () -> Unit, so it can be passed straight into a
 * content parameter without wrapping it in another lambda.
 */
package org.quadenor.stanza.presentation.addSongsCollection

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * The 8dp top padding shifts the title down inside whatever slot receives it.
 */
val addSongsTitle: @Composable () -> Unit = {//Title text
    Text(
        text = "Add Songs",
        modifier = Modifier
            .padding(top = 8.dp),
        fontSize = 22.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = RobotoSlab
    )
}
val backIcon: @Composable () -> Unit = { //Icon for back pressing
    Icon(
        painter = painterResource(id = R.drawable.baseline_arrow_back_24),
        contentDescription = "Back"
    )
}
/**
 * The empty contentDescription gives accessibility services no label for this icon, unlike the
 * back icon.
 */
val saveIcon: @Composable () -> Unit = { //Icon for save/done pressing
    Icon(
        painter = painterResource(id = R.drawable.baseline_save_24),
        contentDescription = ""
    )
}
