/*
 * Lays out the inner content of the Google sign-up button as a Box that centres its children on
 * top of one another, with an optional spinner underneath and the logo-plus-label row drawn over
 * it. The caller supplies the loading flag and label.
 */
package org.quadenor.stanza.presentation.signUp.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import org.quadenor.stanza.R

/**
 * Content of the Google sign-up outlined button: a progress indicator while loading,
 * stacked with a row holding the Google logo and the label.
 */
@Composable
fun RowScope.GoogleSignUpButtonLambda(loading: Boolean, text: String) {
	Box(modifier = Modifier, contentAlignment = Alignment.Center) {
		// The spinner is emitted before the Row, so the row draws over it and the label stays
		// readable while loading; when loading is false only the row remains.
		if (loading) CircularProgressIndicator()
		Row(verticalAlignment = Alignment.CenterVertically) {
			androidx.compose.foundation.Image(
				painter = androidx.compose.ui.res.painterResource(R.drawable.google_logo),
				contentDescription = text,
				modifier = Modifier
					.height(24.dp)
					.width(24.dp)
			)
			// Sets a 16dp gap between the 24dp square logo and the label.
			Spacer(Modifier.width(16.dp))
			Text(text = text, color = MaterialTheme.colorScheme.onSurface,
			     modifier = Modifier.padding(vertical = 10.dp)
			)
		}
	}
}
