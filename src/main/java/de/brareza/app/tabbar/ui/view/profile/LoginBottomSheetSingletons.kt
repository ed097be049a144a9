/*
 * Holds two composable lambdas for the login bottom sheet: a 24dp close icon tinted dark1000, and
 * the Material 3 default drag handle.
 */
package de.brareza.app.tabbar.ui.view.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import de.brareza.app.R
import de.brareza.app.common.theme.dark1000

internal object LoginBottomSheetSingletons {
    val closeIcon = @Composable {
        Icon(
            painter = painterResource(id = R.drawable.ic_close),
            contentDescription = "Close",
            modifier = Modifier.size(24.dp),
            tint = dark1000
        )
    }

    /**
     * The opt-in is needed because BottomSheetDefaults is marked experimental in Material 3.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    val dragHandle = @Composable {
        BottomSheetDefaults.DragHandle()
    }
}
