/*
 * Builds a light and a dark Material 3 color scheme from the app's named colors. LayerFarmTheme
 * picks one of them by a flag for the whole composable tree below it. The top-level accessors read
 * whichever scheme is in effect, so they only give these colors inside composition under
 * LayerFarmTheme.
 */
package com.garsavex.yannaing.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/**
 * Slots not named here, such as onPrimary or onSurface, keep lightColorScheme's defaults, so text
 * drawn on these colors uses the library's contrast choices.
 */
private val LightColors = lightColorScheme(
    primary = SkyPrimary,
    primaryContainer = SkyPrimaryContainer,
    secondary = TealSecondary,
    secondaryContainer = TealContainer,
    tertiary = EmeraldAccent,
    tertiaryContainer = EmeraldContainer,
    error = AlertRed,
    errorContainer = AlertRedContainer,
    background = LightBackground,
    surface = LightSurface,
    surfaceVariant = LightSurfaceVariant,
    outlineVariant = LightBorder
)

/**
 * Sets the same slots as LightColors; a slot set in only one of the two schemes would differ in
 * just one mode.
 */
private val DarkColors = darkColorScheme(
    primary = SkyPrimaryDark,
    primaryContainer = SkyPrimaryContainerDark,
    secondary = TealSecondaryDark,
    secondaryContainer = TealContainerDark,
    tertiary = EmeraldAccentDark,
    tertiaryContainer = EmeraldContainerDark,
    error = AlertRedDark,
    errorContainer = AlertRedContainerDark,
    background = DarkBackground,
    surface = DarkSurface,
    surfaceVariant = DarkSurfaceVariant,
    outlineVariant = DarkBorder
)

@Composable
fun LayerFarmTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    // Flipping darkTheme recomposes every reader of MaterialTheme.colorScheme, which is why
    // SettingsTest can see the background pixel change after a toggle.
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}

// The accents the screens use, light or dark as the theme above sets them.
val primaryIndigo: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.primary
val primaryIndigoContainer: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.primaryContainer
/**
 * These aliases map to the error and tertiary slots, so editing the scheme entries above recolors
 * every screen that uses them.
 */
val alertRed: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.error
val alertRedContainer: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.errorContainer
val emeraldAccent: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.tertiary
val emeraldContainer: Color @Composable @ReadOnlyComposable get() = MaterialTheme.colorScheme.tertiaryContainer
