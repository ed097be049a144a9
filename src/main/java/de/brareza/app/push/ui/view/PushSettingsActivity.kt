/*
 * Hosts the push settings screen as a standalone Hilt activity that shows the screen composable
 * inside the app theme.
 */
package de.brareza.app.push.ui.view

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import de.brareza.app.common.ui.theme.Lotto24Theme

/**
 * Extending Hilt_PushSettingsActivity lets Hilt inject this activity.
 */
@AndroidEntryPoint(ComponentActivity::class)
class PushSettingsActivity : Hilt_PushSettingsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass call must run first so injection and lifecycle setup finish before
        // content is composed.
        super.onCreate(savedInstanceState)
        setContent {
            Lotto24Theme {
                // The top bar is always shown here, and closing finishes only this activity.
                PushScreenComposable(
                    onClose = {
                        this@PushSettingsActivity.finish()
                    },
                    showTopBar = true
                )
            }
        }
    }
}
