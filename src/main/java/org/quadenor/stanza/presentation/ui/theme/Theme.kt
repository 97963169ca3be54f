/*
 * Builds the app's Material 3 light and dark colour schemes from packed colour values held in
 * ColorKt, and exposes a few of those colours as Color vals for screens to import. The helper c
 * turns each packed Long into a ULong and passes it to Color's value constructor, so the stored
 * bits are used as they are. StanzaTheme chooses the dark or light scheme from its flag and pairs
 * it with the shared Typography from Type.kt. Both schemes are top-level vals, so each is built
 * once when the file is first used and not on every recomposition.
 */
package org.quadenor.stanza.presentation.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// ColorKt.java holds each colour as the packed value of a Compose Color.
private fun c(packed: Long) = Color(packed.toULong())

// Kotlin views of the scheme in ColorKt.java, under the names the screens import.
val PrimaryLight = c(ColorKt.PrimaryLight)
/**
 * This is the same value that the dark scheme passes as error, so the two stay equal.
 */
val md_theme_dark_error = c(ColorKt.ErrorDark)
/**
 * This reads OnSurfaceLight, so in the light scheme onBackground and onSurface share one colour.
 */
val md_theme_light_onBackground = c(ColorKt.OnSurfaceLight)
/**
 * This is the only public colour here that is not read from ColorKt, and neither scheme uses it.
 */
val BabyBlue = Color(0xFF89CFF0)

/**
 * Any role not passed here, such as surfaceTint, keeps lightColorScheme's default.
 */
private val LightColors = lightColorScheme(
    primary = c(ColorKt.PrimaryLight), onPrimary = c(ColorKt.OnPrimaryLight),
    primaryContainer = c(ColorKt.PrimaryContainerLight), onPrimaryContainer = c(ColorKt.OnPrimaryContainerLight),
    inversePrimary = c(ColorKt.InversePrimaryLight),
    secondary = c(ColorKt.SecondaryLight), onSecondary = c(ColorKt.OnSecondaryLight),
    secondaryContainer = c(ColorKt.SecondaryContainerLight), onSecondaryContainer = c(ColorKt.OnSecondaryContainerLight),
    tertiary = c(ColorKt.TertiaryLight), onTertiary = c(ColorKt.OnTertiaryLight),
    tertiaryContainer = c(ColorKt.TertiaryContainerLight), onTertiaryContainer = c(ColorKt.OnTertiaryContainerLight),
    background = c(ColorKt.BackgroundLight), onBackground = md_theme_light_onBackground,
    surface = c(ColorKt.SurfaceLight), onSurface = c(ColorKt.OnSurfaceLight),
    onSurfaceVariant = c(ColorKt.OnSurfaceVariantLight),
    inverseSurface = c(ColorKt.InverseSurfaceLight), inverseOnSurface = c(ColorKt.OnInverseSurfaceLight),
    error = c(ColorKt.ErrorLight), onError = c(ColorKt.OnErrorLight),
    errorContainer = c(ColorKt.ErrorContainerLight), onErrorContainer = c(ColorKt.OnErrorContainerLight),
    outline = c(ColorKt.OutlineLight), outlineVariant = c(ColorKt.OutlineVariantLight), scrim = c(ColorKt.ScrimLight),
    surfaceBright = c(ColorKt.SurfaceBrightLight), surfaceDim = c(ColorKt.SurfaceDimLight),
    surfaceContainer = c(ColorKt.SurfaceContainerLight), surfaceContainerHigh = c(ColorKt.SurfaceContainerHighLight),
    surfaceContainerHighest = c(ColorKt.SurfaceContainerHighestLight), surfaceContainerLow = c(ColorKt.SurfaceContainerLowLight),
    surfaceContainerLowest = c(ColorKt.SurfaceContainerLowestLight),
)

/**
 * Unlike the light scheme, the first four primary roles are not read from ColorKt's dark fields;
 * like the light scheme, onBackground reuses the onSurface colour.
 */
private val DarkColors = darkColorScheme(
    // The dark primaries are the values that ColorKt's static block builds without storing them (the last is
    // PrimaryContainerLight, as ColorKt says of dark on-container colours).
    primary = Color(0xFFFFB4A2), onPrimary = Color(0xFF5E1704),
    primaryContainer = Color(0xFF7D2D18), onPrimaryContainer = c(ColorKt.PrimaryContainerLight),
    inversePrimary = c(ColorKt.InversePrimaryDark),
    secondary = c(ColorKt.SecondaryDark), onSecondary = c(ColorKt.OnSecondaryDark),
    secondaryContainer = c(ColorKt.SecondaryContainerDark), onSecondaryContainer = c(ColorKt.OnSecondaryContainerDark),
    tertiary = c(ColorKt.TertiaryDark), onTertiary = c(ColorKt.OnTertiaryDark),
    tertiaryContainer = c(ColorKt.TertiaryContainerDark), onTertiaryContainer = c(ColorKt.OnTertiaryContainerDark),
    background = c(ColorKt.BackgroundDark), onBackground = c(ColorKt.OnSurfaceDark),
    surface = c(ColorKt.SurfaceDark), onSurface = c(ColorKt.OnSurfaceDark),
    onSurfaceVariant = c(ColorKt.OnSurfaceVariantDark),
    inverseSurface = c(ColorKt.InverseSurfaceDark), inverseOnSurface = c(ColorKt.OnInverseSurfaceDark),
    error = md_theme_dark_error, onError = c(ColorKt.OnErrorDark),
    errorContainer = c(ColorKt.ErrorContainerDark), onErrorContainer = c(ColorKt.OnErrorContainerDark),
    outline = c(ColorKt.OutlineDark), outlineVariant = c(ColorKt.OutlineVariantDark), scrim = c(ColorKt.ScrimDark),
    surfaceBright = c(ColorKt.SurfaceBrightDark), surfaceDim = c(ColorKt.SurfaceDimDark),
    surfaceContainer = c(ColorKt.SurfaceContainerDark), surfaceContainerHigh = c(ColorKt.SurfaceContainerHighDark),
    surfaceContainerHighest = c(ColorKt.SurfaceContainerHighestDark), surfaceContainerLow = c(ColorKt.SurfaceContainerLowDark),
    surfaceContainerLowest = c(ColorKt.SurfaceContainerLowestDark),
)

/**
 * The system dark setting is the default, and a caller can pass darkTheme to override it. Only
 * colours and typography are set, so shapes keep MaterialTheme's defaults.
 */
@Composable
fun StanzaTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // The choice is made on each call, so changing darkTheme swaps the whole scheme at the next
    // recomposition.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography = Typography,
        content = content
    )
}
