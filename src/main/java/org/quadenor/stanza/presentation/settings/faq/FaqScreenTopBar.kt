/*
 * Provides the FAQ screen's top bar as a composable function object: a centered bold "FAQs" title
 * in RobotoSlab and a back arrow button. The button only forwards taps to the onBackClicked
 * callback supplied at construction, so navigation stays with the caller. The file-level OptIn is
 * needed because CenterAlignedTopAppBar is an experimental Material3 API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package org.quadenor.stanza.presentation.settings.faq

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * The callback is only stored here and runs once per tap.
 */
class FaqScreenTopBar(private val onBackClicked: () -> Unit) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = "FAQs",
                    fontWeight = FontWeight.Bold,
                    fontFamily = RobotoSlab
                )
            },
            navigationIcon = {
                IconButton(
                    onClick = { onBackClicked() }
                ) {
                    Icon(
                        painterResource(R.drawable.baseline_arrow_back_24),
                        contentDescription = ""
                    )
                }
            }
        )
    }
}
