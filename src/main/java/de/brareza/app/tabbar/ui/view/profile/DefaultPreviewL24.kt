package de.brareza.app.tabbar.ui.view.profile

import androidx.compose.ui.tooling.preview.Preview

/**
 * Multipreview used by the profile rows: one phone-width preview on a white background.
 */
@Preview(name = "DefaultPreviewL24", showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 360)
annotation class DefaultPreviewL24
