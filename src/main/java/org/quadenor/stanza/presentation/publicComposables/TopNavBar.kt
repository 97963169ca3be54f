/*
 * Draws the app's centred top bar with the title in bold Roboto Slab. Through isMainActivity the
 * caller decides whether a back arrow appears, and through onNavFromTopBar what a tap on it does.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/** A centred title bar; screens reached from another screen (not the main tabs) get a back button. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopNavBar(title: String, isMainActivity: Boolean, onNavFromTopBar: () -> Unit) {
    CenterAlignedTopAppBar(
        title = { Text(text = title, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab) },
        navigationIcon = {
            if (!isMainActivity) {
                // The bar doesn't navigate by itself; the arrow only calls onNavFromTopBar. On
                // main screens the navigation slot stays empty.
                IconButton(onClick = onNavFromTopBar) {
                    Icon(painterResource(R.drawable.baseline_arrow_back_24), contentDescription = "back")
                }
            }
        }
    )
}
