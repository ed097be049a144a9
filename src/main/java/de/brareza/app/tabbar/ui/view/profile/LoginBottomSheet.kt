/*
 * Shows a full-screen login sheet that hosts a shared web view while isVisible is true, and
 * renders nothing otherwise. The sheet cannot close by itself: only the close button or a system
 * back press call onDismiss, and the caller must then set isVisible to false. A back press first
 * animates the sheet hidden and then reports the dismissal.
 */
package de.brareza.app.tabbar.ui.view.profile

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.backgroundContentT24
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.tabbar.ui.view.SharedWebView
import de.brareza.app.tabbar.utilities.PagesUrls
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LoginBottomSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    webView: @Composable () -> WebView,
    viewProgress: MutableState<Boolean>,
) {

    // Opening skips the half-height state and goes straight to expanded, and any attempt to move
    // the sheet to Hidden is refused, so drags cannot close it.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { sheetValue -> sheetValue != SheetValue.Hidden }
    )

    val scope = rememberCoroutineScope()

    val context = LocalContext.current

    // Its default callbacks consume no scroll or fling, and remember keeps one instance across
    // recompositions.
    val nestedScrollConnection =
        remember {
            object : NestedScrollConnection {}
        }

    if (isVisible) {
        // Picks the background variant for the current theme, so both themes share this sheet.
        val color = if (isTipp()) backgroundContentT24 else backgroundContent
        // The empty onDismissRequest and the empty drag handle leave onDismiss as the only way
        // out.
        ModalBottomSheet(
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(nestedScrollConnection)
                .imePadding(),
            onDismissRequest = {},
            sheetState = sheetState,
            containerColor = color,
            dragHandle = {},
            properties = ModalBottomSheetProperties(false)
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top
                ) {
                    IconButton(
                        onClick = { onDismiss() },
                        content = {
                            Icon(
                                painter = painterResource(id = de.brareza.app.R.drawable.ic_close),
                                contentDescription = "Close",
                            )
                        }
                    )
                }

                // The weight gives the web view all the height left under the close row.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The web view comes from the caller's composable lambda, and the login
                    // address is built from the current context.
                    SharedWebView(
                        webView = webView(),
                        viewProgress = viewProgress,
                        url = PagesUrls(context).loginWebViewUrl,
                        true
                    )
                }
            }
        }
    }

    // This handler is enabled only while the sheet is visible, so back presses at other times go
    // to other handlers.
    BackHandler(isVisible) {
        scope.launch {
            sheetState.hide()
        }.invokeOnCompletion {
            onDismiss()
        }
    }
}
