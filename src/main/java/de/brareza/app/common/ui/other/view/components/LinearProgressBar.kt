/*
 * Provides two Compose loading visuals: a thin full-width progress bar and a full-screen
 * background surface. The bar sits inside a full-width column aligned to the top start, and the
 * screen's colour depends on which theme isTipp() reports.
 */
package de.brareza.app.common.ui.other.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import de.brareza.app.R
import de.brareza.app.common.theme.BackgroundContent
import de.brareza.app.common.theme.BackgroundContentT24
import de.brareza.app.common.ui.theme.isTipp

@Composable
fun LinearProgressBar() {
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Without a progress value this overload animates indeterminately, with the white
        // indicator moving over a loading_color track that is 10 dp tall.
        LinearProgressIndicator(
            Modifier
                .fillMaxWidth()
                .height(10.dp),
            color = colorResource(id = R.color.white),
            trackColor = colorResource(id = R.color.loading_color)
        )
    }
}

@Composable
fun FullProgressScreen() {
    // The box has no children, so it draws only its background across all available space.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(if (isTipp()) BackgroundContentT24 else BackgroundContent),
        contentAlignment = Alignment.Center
    ) {
    }
}
