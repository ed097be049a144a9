/*
 * Renders a full-width row of two equal-width outlined pill buttons that open the pay-in and
 * pay-out pages. Both buttons share one style, with border and text color switching between
 * forest600 and water700 on isTipp(). Labels come from getStrings(), and a missing key yields an
 * empty label. Each click passes the context, a PagesUrls page constant, a URL built from a fresh
 * PagesUrls(context), the nav controller and the view model to AccountHelper, which performs the
 * navigation.
 */
package de.brareza.app.tabbar.ui.view.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import de.brareza.app.common.theme.forest600
import de.brareza.app.common.theme.water700
import de.brareza.app.common.ui.other.view.components.ButtonComponent
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.getStrings
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.tabbar.utilities.AccountHelper
import de.brareza.app.tabbar.utilities.PagesUrls

/**
 * The model defaults to hiltViewModel(), and that single instance is handed to both buttons'
 * navigation calls.
 */
@Composable
fun PayInOutButtons(
    navHostController: NavHostController,
    model: LighthouseViewModel = hiltViewModel()
) {
    // This call sits directly in the composable body rather than in an effect, so it runs again on
    // every recomposition.
    model.init("tab_bar_navigation")
    // The context is read here during composition because the onClick lambdas are not composable
    // and cannot read LocalContext themselves.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // With weight(1f) on both buttons, they split the width left after the spacer equally.
        ButtonComponent(
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
            ),
            shape = RoundedCornerShape(100),
            stroke = BorderStroke(2.dp, if (isTipp()) forest600 else water700),
            buttonLabel = getStrings()["profile.account.pay_in.button"] ?: "",
            color = if (isTipp()) forest600 else water700,
            style = typography.labelMedium,
            onClick = {
                AccountHelper().navigateToInnerPageFromProfile(
                    context,
                    PagesUrls.PAY_IN,
                    PagesUrls(context).payInWebViewUrl,
                    navHostController = navHostController,
                    lighthouseViewModel = model
                )
            }
        )

        // A spacer with only end padding gives an 8dp gap between the two buttons.
        Spacer(modifier = Modifier.padding(end = 8.dp))
        // This button mirrors the first one, and only the label key, page constant and URL
        // property differ.
        ButtonComponent(
            modifier = Modifier.weight(1f),
            colors = ButtonDefaults.buttonColors(
                containerColor = Color.Transparent,
            ),
            shape = RoundedCornerShape(100),
            stroke = BorderStroke(2.dp, if (isTipp()) forest600 else water700),
            buttonLabel = getStrings()["profile.account.pay_out.button"] ?: "",
            color = if (isTipp()) forest600 else water700,
            style = typography.labelMedium,
            onClick = {
                AccountHelper().navigateToInnerPageFromProfile(
                    context,
                    PagesUrls.PAY_OUT,
                    PagesUrls(context).payOutWebViewUrl,
                    navHostController = navHostController,
                    lighthouseViewModel = model
                )
            }
        )
    }
}
