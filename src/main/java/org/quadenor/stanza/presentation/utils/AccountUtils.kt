/*
 * Gathers small helpers for the account and settings screens. Two composables draw a sign-in
 * button and a section heading, two string checks are used on e-mail and password input, and one
 * function launches an intent for subscription management. The helpers share no state and can be
 * called in any order.
 */
package org.quadenor.stanza.presentation.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.regex.Pattern
import org.quadenor.stanza.R

@Composable
fun GoogleSignUpButton(
    text: String,
    onClick: () -> Unit,
    isDarkTheme: Boolean
) {
    OutlinedButton(
        onClick = { onClick() },
        modifier = Modifier.fillMaxWidth(),
        shape = CircleShape,
        contentPadding = ButtonDefaults.ContentPadding,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = MaterialTheme.colorScheme.background,
            contentColor = MaterialTheme.colorScheme.onBackground
        )
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
        ) {
            // A dark theme gets the ios_light_sq_na drawable and a light theme gets
            // ios_dark_sq_na; tint Unspecified keeps the drawable's own colors.
            val iconId = when (isDarkTheme) {
                true -> R.drawable.ios_light_sq_na
                false -> R.drawable.ios_dark_sq_na
            }
            Icon(
                painter = painterResource(id = iconId),
                contentDescription = "Google icon",
                tint = Color.Unspecified,
                modifier = Modifier.width(20.dp)
            )
            // The label has a fixed 250 dp width with centered text, so its position does not
            // depend on its length.
            Text(
                text = text,
                style = TextStyle(fontSize = 16.sp, lineHeight = 16.sp),
                fontWeight = FontWeight(500),
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .width(250.dp),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
fun SettingsLabel(label: String) {
    Text(
        text = label,
        modifier = Modifier
            .padding(horizontal = 16.dp),
        color = MaterialTheme.colorScheme.primary,
        fontSize = 14.sp
    )
}

fun String.isValidEmail(): Boolean {
    // Regular expression for a valid email following these rules:
    // - Allowed: lowercase and uppercase letters (A-Z and a-z)
    // - Allowed: digits (0-9)
    // - Allowed: special characters (.), dash (-), and underscore (_)
    // - Does not allow any spaces
    // - Uses the @ symbol
    // - Must have the domain extension after the @ symbol
    val emailRegex =
        "^[\\w.\\-]+@[\\w\\-]+(\\.[\\w\\-]+)*\\.\\w+$"
    return Pattern.compile(emailRegex).matcher(this).matches() && !contains("+")
}

fun openSubscriptionPage(context: Context) {
    val uri = Uri.parse("https://play.google.com/store/account/subscriptions")
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // Tries the intent restricted to one package first. If no activity there can take it, the
    // catch sends it again with no package, so any handler, such as a browser, may open the page.
    // That second start has no catch, so its ActivityNotFoundException reaches the caller.
    intent.setPackage("com.example.songbook")

    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}

/**
 * Checks length only: 8 or more characters pass, so abcdefgh passes and any 7-character password
 * fails, whatever its characters.
 */
fun String.passwordComplexityIsValid(): Boolean {
    val minLength = 8

    return length >= minLength
}

// The RevenueCat public API key, one value for every place that configures the billing SDK. The
// project holds no real key.
const val REVENUECAT_API_KEY = "REVENUECAT_API_KEY"
