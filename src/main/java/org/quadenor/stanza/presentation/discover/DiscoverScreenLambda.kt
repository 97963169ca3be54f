/*
 * Shared top-level lambdas for the Discover screen: billing login callbacks that only log their
 * outcome, and composable slots for the centered title and the back and clear icons.
 */
package org.quadenor.stanza.presentation.discover

import android.util.Log
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

/**
 * Success callback that DiscoverScreenUserIdCollector passes to logInWith; both arguments are
 * ignored, so success produces nothing but a debug log.
 */
internal val LOG_USER_ID: (CustomerInfo, Boolean) -> Unit = { _, _ ->
    Log.d("TAG", "DiscoverScreen: Successfully set new user id")
}

/**
 * Error callback for logInWith: the billing user stays as it was, and the error is logged.
 */
internal val rcOnErrorCallback: (PurchasesError) -> Unit = { error ->
    Log.d("TAG", "DiscoverScreen: Could not set new user id: ${error.message}")
}

/**
 * Title slot used by DiscoverUiTopBarContent; full width combined with center alignment keeps the
 * text centered across the whole bar.
 */
internal val TITLE: @Composable () -> Unit = {
    Text(
        text = "Discover",
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center,
        fontFamily = RobotoSlab,
        fontWeight = FontWeight.Bold,
        fontSize = 22.sp
    )
}

/**
 * The icons read onSurfaceVariant from the theme at composition, so their tint follows whichever
 * color scheme is active.
 */
internal val BACK_ICON: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_arrow_back_24),
        contentDescription = "Back",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

internal val CLEAR_ICON: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.baseline_close_24),
        contentDescription = "Clear",
        tint = MaterialTheme.colorScheme.onSurfaceVariant
    )
}
