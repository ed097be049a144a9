/*
 * Shared border width, colour and corner radius for UI elements.
 */
package de.brareza.app.common.ui.theme

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.unit.dp

import de.brareza.app.common.theme.greyBorder
import de.brareza.app.common.theme.greyBorderT24

/**
 * The top-level val is evaluated once, so the colour picked by isTipp() stays fixed afterwards.
 */
val borderStroke = BorderStroke(width = 1.dp, color = if (isTipp()) greyBorderT24 else greyBorder)

val borderRadius = 8.dp
