/*
 * Fills the screen with a loader while isOnline is true, showing either a spinner when there is no
 * error or the error text with a Reload button. Two known error strings are turned into friendlier
 * messages before display. Reload only calls onReload; clearing the error and hiding the loader
 * are left to the caller through the error and isOnline arguments.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import org.quadenor.stanza.presentation.ui.theme.PrimaryLight

@Composable
fun SplashScreenLoader(
    isOnline: Boolean,
    error: String,
    onReload: () -> Unit
) {
    // The background follows the system dark setting directly rather than the app theme: black in
    // dark mode and white otherwise.
    val darkMode = isSystemInDarkTheme()
    val circleColor = PrimaryLight
    val drawableBackgroundColor = if (darkMode) Color.Black else Color.White
    // Only these exact error strings are rewritten, and any other text is shown as it is. An empty
    // error shows the spinner instead.
    val errorContent = if (error == "timeout") {
        "Your request timed out. Please try again later"
    } else if (error == "Unable to resolve host \"api.service.example\": No address associated with hostname") {
        "Internet access is currently unavailable.  Check your connection before continuing"
    } else {
        error
    }

    // The whole loader fades out over 350 ms when the flag turns false.
    AnimatedVisibility(
        modifier = Modifier
            .fillMaxWidth(), visible = isOnline,
        exit = fadeOut(animationSpec = tween(350))
    ) {
        // fillMaxSize with an opaque background covers whatever is drawn beneath while the loader
        // is visible.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(drawableBackgroundColor),
            contentAlignment = Alignment.Center
        ) {
            // An empty string means still loading; any non-empty error switches the view to the
            // message and the button.
            if (errorContent.isEmpty()) {
                CircularProgressIndicator(color = circleColor)
            } else {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        modifier = Modifier.padding(16.dp),
                        text = errorContent,
                        textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.onBackground
                    )
                    // The button stays on screen after a tap, and the view changes only when the
                    // caller passes a new error or isOnline.
                    ElevatedButton(onClick = onReload) {
                        Text(text = "Reload")
                    }
                }
            }
        }
    }

}
