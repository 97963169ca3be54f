package org.quadenor.stanza.presentation.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Kotlin views of the scheme in ColorKt.java, under the names the screens import.
val PrimaryLight = Color(ColorKt.PrimaryLight)
val md_theme_dark_error = Color(ColorKt.ErrorDark)
val md_theme_light_onBackground = Color(ColorKt.OnSurfaceLight)
val BabyBlue = Color(0xFF89CFF0)

private val LightColors = lightColorScheme(
    primary = Color(ColorKt.PrimaryLight), onPrimary = Color(ColorKt.OnPrimaryLight),
    primaryContainer = Color(ColorKt.PrimaryContainerLight), onPrimaryContainer = Color(ColorKt.OnPrimaryContainerLight),
    inversePrimary = Color(ColorKt.InversePrimaryLight),
    secondary = Color(ColorKt.SecondaryLight), onSecondary = Color(ColorKt.OnSecondaryLight),
    secondaryContainer = Color(ColorKt.SecondaryContainerLight), onSecondaryContainer = Color(ColorKt.OnSecondaryContainerLight),
    tertiary = Color(ColorKt.TertiaryLight), onTertiary = Color(ColorKt.OnTertiaryLight),
    tertiaryContainer = Color(ColorKt.TertiaryContainerLight), onTertiaryContainer = Color(ColorKt.OnTertiaryContainerLight),
    background = Color(ColorKt.BackgroundLight), onBackground = md_theme_light_onBackground,
    surface = Color(ColorKt.SurfaceLight), onSurface = Color(ColorKt.OnSurfaceLight),
    onSurfaceVariant = Color(ColorKt.OnSurfaceVariantLight),
    inverseSurface = Color(ColorKt.InverseSurfaceLight), inverseOnSurface = Color(ColorKt.OnInverseSurfaceLight),
    error = Color(ColorKt.ErrorLight), onError = Color(ColorKt.OnErrorLight),
    errorContainer = Color(ColorKt.ErrorContainerLight), onErrorContainer = Color(ColorKt.OnErrorContainerLight),
    outline = Color(ColorKt.OutlineLight), outlineVariant = Color(ColorKt.OutlineVariantLight), scrim = Color(ColorKt.ScrimLight),
    surfaceBright = Color(ColorKt.SurfaceBrightLight), surfaceDim = Color(ColorKt.SurfaceDimLight),
    surfaceContainer = Color(ColorKt.SurfaceContainerLight), surfaceContainerHigh = Color(ColorKt.SurfaceContainerHighLight),
    surfaceContainerHighest = Color(ColorKt.SurfaceContainerHighestLight), surfaceContainerLow = Color(ColorKt.SurfaceContainerLowLight),
    surfaceContainerLowest = Color(ColorKt.SurfaceContainerLowestLight),
)

private val DarkColors = darkColorScheme(
    inversePrimary = Color(ColorKt.InversePrimaryDark),
    secondary = Color(ColorKt.SecondaryDark), onSecondary = Color(ColorKt.OnSecondaryDark),
    secondaryContainer = Color(ColorKt.SecondaryContainerDark), onSecondaryContainer = Color(ColorKt.OnSecondaryContainerDark),
    tertiary = Color(ColorKt.TertiaryDark), onTertiary = Color(ColorKt.OnTertiaryDark),
    tertiaryContainer = Color(ColorKt.TertiaryContainerDark), onTertiaryContainer = Color(ColorKt.OnTertiaryContainerDark),
    background = Color(ColorKt.BackgroundDark),
    surface = Color(ColorKt.SurfaceDark), onSurface = Color(ColorKt.OnSurfaceDark),
    onSurfaceVariant = Color(ColorKt.OnSurfaceVariantDark),
    inverseSurface = Color(ColorKt.InverseSurfaceDark), inverseOnSurface = Color(ColorKt.OnInverseSurfaceDark),
    error = md_theme_dark_error, onError = Color(ColorKt.OnErrorDark),
    errorContainer = Color(ColorKt.ErrorContainerDark), onErrorContainer = Color(ColorKt.OnErrorContainerDark),
    outline = Color(ColorKt.OutlineDark), outlineVariant = Color(ColorKt.OutlineVariantDark), scrim = Color(ColorKt.ScrimDark),
    surfaceBright = Color(ColorKt.SurfaceBrightDark), surfaceDim = Color(ColorKt.SurfaceDimDark),
    surfaceContainer = Color(ColorKt.SurfaceContainerDark), surfaceContainerHigh = Color(ColorKt.SurfaceContainerHighDark),
    surfaceContainerHighest = Color(ColorKt.SurfaceContainerHighestDark), surfaceContainerLow = Color(ColorKt.SurfaceContainerLowDark),
    surfaceContainerLowest = Color(ColorKt.SurfaceContainerLowestDark),
)

@Composable
fun StanzaTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography = Typography,
        content = content
    )
}
