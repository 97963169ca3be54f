/*
 * Draws the splash body in a class whose type is a composable lambda with an
 * AnimatedVisibilityScope receiver, and invoke ignores that scope. The caller's colors paint the
 * background and text, and newError decides the lower half. A non-empty message shows the text
 * with a reload button wired to onReload, and an empty one shows a progress spinner.
 */
package org.quadenor.stanza.presentation.publicComposables

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.quadenor.stanza.presentation.ui.theme.RobotoSlab

// Splash screen body: app title and subtitle, followed by either a progress indicator
// or, when there is an error, the error message with a reload button.
class SplashScreenLoaderContent(
    private val primaryContainer: Color,
    private val onPrimaryContainer: Color,
    private val newError: String,
    private val onReload: () -> Unit
) : @Composable AnimatedVisibilityScope.() -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // The outer column only paints the full-size background, and the inner one scrolls. The
        // fixed spacers alone add up to 108 + 24 + 200 + 216 = 548 dp before any text, more than
        // some screens can show.
        Column(modifier = Modifier.fillMaxSize().background(primaryContainer, RectangleShape)) {
            Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()), horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(108.dp))
                Text(text = "Stanza", fontSize = 40.sp, fontWeight = FontWeight.Bold, fontFamily = RobotoSlab, color = onPrimaryContainer)
                Spacer(modifier = Modifier.height(24.dp))
                Text(text = "The Gospel Sheet Music App", fontFamily = RobotoSlab, fontSize = 20.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), color = onPrimaryContainer)
                // This test and the one at the spinner are exact opposites, so exactly one of the
                // error block or the spinner appears; for example, an empty string gives the
                // spinner.
                if (newError.isNotEmpty()) {
                    Column(modifier = Modifier.fillMaxWidth().padding(46.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(text = newError, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth(), color = onPrimaryContainer)
                        Spacer(modifier = Modifier.height(16.dp))
                        // The label comes from a shared composable singleton, and the container
                        // uses the theme's surface color rather than the colors passed in.
                        Button(onClick = onReload, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.surface), content = ComposableSingletonsSplashScreenLoader.lambda1)
                    }
                }
                if (newError.isEmpty()) {
                    // Pushes the spinner well below the subtitle, and only when there is no error.
                    Spacer(modifier = Modifier.height(200.dp))
                    CircularProgressIndicator(color = onPrimaryContainer)
                }
                // This bottom space follows either branch.
                Spacer(modifier = Modifier.height(216.dp))
            }
        }
    }
}
