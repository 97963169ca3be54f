/*
 * Supplies fixed composable content for the buy-prints screen: the title, a back arrow icon, the
 * text of a "different amount" card, and the labels for the contact and OK buttons. Each piece is
 * a lambda held in a field of one object, created once when the object initializes, so every
 * caller receives the same instance. The receiver types decide where each lambda can be placed:
 * plain lambdas go in any slot, ColumnScope ones in column content, and RowScope ones in row
 * content.
 */
package org.quadenor.stanza.presentation.settings.buyPrints

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.quadenor.stanza.R
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

object BuyPrintsSlots {

    @JvmField
    val buyPrintsTitle: @Composable () -> Unit = {
        Text("Buy Prints", fontWeight = FontWeight.Bold, fontFamily = RobotoSlab)
    }

    @JvmField
    val backIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.baseline_arrow_back_24), "back")
    }

    /**
     * The 8dp spacers above and below, plus 16dp of padding on every side of the text, put 24dp of
     * space above and below the text.
     */
    @JvmField
    val differentAmountCardContent: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
        Text(
            "Need a different amount?",
            modifier = Modifier.padding(16.dp).fillMaxSize(),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 18.sp,
            fontFamily = RobotoSlab,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(8.dp))
    }

    /**
     * The RowScope receiver fits row-shaped content parameters, such as Material3 button content.
     */
    @JvmField
    val contactUsLabel: @Composable RowScope.() -> Unit = {
        Text("Contact Us", textAlign = TextAlign.Center)
    }

    @JvmField
    val differentAmountOkLabel: @Composable RowScope.() -> Unit = {
        Text("OK")
    }

    /**
     * This lambda draws the same text as differentAmountOkLabel but is a separate field, so each
     * dialog's label can be changed alone.
     */
    @JvmField
    val betaDialogOkLabel: @Composable RowScope.() -> Unit = {
        Text("OK")
    }
}
