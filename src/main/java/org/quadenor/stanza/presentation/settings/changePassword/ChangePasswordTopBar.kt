/*
 * Builds a centered Material 3 top app bar titled with the update-password string, whose
 * navigation slot holds a back icon button that calls the injected onBackClicked callback. TopBar
 * and BackButton must be called from a composable context, and TopBar's callers must opt in to the
 * experimental Material 3 API.
 */
package org.quadenor.stanza.presentation.settings.changePassword

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.R

class ChangePasswordTopBar(
    private val onBackClicked: () -> Unit,
) {
    @ExperimentalMaterial3Api
    @Composable
    fun TopBar() {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = stringResource(R.string.update_password),
                )
            },
            navigationIcon = {
                BackButton()
            }
        )
    }

    @Composable
    fun BackButton() {
        IconButton(
            onClick = onBackClicked
        ) {
            // The 24 dp modifier fixes the icon's size regardless of the drawable's own
            // dimensions, and the back string is what accessibility services announce for the
            // button.
            Icon(
                modifier = Modifier
                    .size(24.dp),
                painter = painterResource(R.drawable.arrow_back),
                contentDescription = stringResource(R.string.back),
            )
        }
    }
}
