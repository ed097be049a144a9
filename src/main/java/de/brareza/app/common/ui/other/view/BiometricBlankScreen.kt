/*
 * Draws a plain white full-screen page with the biometric logo near the top, plus a preview entry
 * that renders it for the design tools.
 */
package de.brareza.app.common.ui.other.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.brareza.app.R

@Composable
fun BiometricBlankScreen() {
    // The white background fills the whole screen, so nothing behind this composable shows
    // through.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Color.White)) {
        // Aligned to the top centre of the Box and pushed 80 dp down; it spans the full width
        // while its height follows the image content.
        Image(
            painter = painterResource(id = R.drawable.biometric_logo),
            contentDescription = "biometric_logo",
            modifier = Modifier
                .padding(top = 80.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .align(Alignment.TopCenter))
    }
}

/**
 * No arguments are needed because BiometricBlankScreen takes no parameters or state.
 */
@Preview
@Composable
fun BiometricBlankScreenPreview() {
    BiometricBlankScreen()
}
