/*
 * Defines the app's fixed colors as top-level Compose Color constants, grouped into primary,
 * secondary, emerald, gold, red and neutral surface sets, most with a light value and a Dark
 * counterpart. The alias names at the end add no new colors and only point at palette entries
 * above, so changing a base value changes its aliases too.
 */
package com.garsavex.yannaing.ui.theme

import androidx.compose.ui.graphics.Color

// ── Primary palette (Indigo) ─────────────────────────────────────────────
val PrimaryIndigo = Color(0xFF475AD7)
val PrimaryIndigoLight = Color(0xFF7B8BEB)
val PrimaryIndigoDark = Color(0xFF3242B5)
val PrimaryIndigoContainer = Color(0xFFDDE2F9)
val PrimaryIndigoContainerDark = Color(0xFF29378C)

// ── Secondary palette (Slate) ───────────────────────────────────────────
val SecondarySlate = Color(0xFF556080)
val SecondarySlateDark = Color(0xFFBAC5EC)
val SecondaryContainer = Color(0xFFDBE2FF)
val SecondaryContainerDark = Color(0xFF3D4665)
/**
 * Same values as SecondaryContainer and SecondaryContainerDark under a second name, so editing
 * those two changes these.
 */
val SecondarySlateContainer = SecondaryContainer
val SecondarySlateContainerDark = SecondaryContainerDark

// ── Emerald accent ──────────────────────────────────────────────────────
val EmeraldAccent = Color(0xFF10B981)
val EmeraldAccentDark = Color(0xFF34D399)
val EmeraldContainer = Color(0xFFE6F8F3)
val EmeraldContainerDark = Color(0xFF064E3B)

// ── Egg gold ────────────────────────────────────────────────────────────
val EggGold = Color(0xFFF59E0B)
val EggGoldContainer = Color(0xFFFEF3C7)

// ── Alert Red ───────────────────────────────────────────────────────────
val AlertRed = Color(0xFFEF4444)
val AlertRedDark = Color(0xFFF87171)
val AlertRedContainer = Color(0xFFFEECEB)
val AlertRedContainerDark = Color(0xFF7F1D1D)

// ── Neutral / surface tokens ─────────────────────────────────────────────
// Light
val LightBackground = Color(0xFFF7F9FF)
val LightSurface = Color(0xFFFFFFFF)
val LightSurfaceVariant = Color(0xFFEFF2FC)
val LightBorder = Color(0xFFE2E8F4)

// Dark
val DarkBackground = Color(0xFF0B0F19)
val DarkSurface = Color(0xFF1E293B)
val DarkSurfaceVariant = Color(0xFF334155)
val DarkBorder = Color(0xFF475569)
val EggGoldContainerDark = Color(0xFF78350F)

// ── Aliases ──────────────────────────────────────────────────────────────
val SkyPrimary = PrimaryIndigo
/**
 * This dark-theme alias takes the lighter indigo, PrimaryIndigoLight, not PrimaryIndigoDark.
 */
val SkyPrimaryDark = PrimaryIndigoLight
val SkyPrimaryContainer = PrimaryIndigoContainer
val SkyPrimaryContainerDark = PrimaryIndigoContainerDark
/**
 * These Teal names resolve to the slate secondary colors, not to a separate teal hue.
 */
val TealSecondary = SecondarySlate
val TealSecondaryDark = SecondarySlateDark
val TealContainer = SecondaryContainer
val TealContainerDark = SecondaryContainerDark
