/*
 * Runs the first-start flow as a two-page Compose pager inside Lotto24Theme. The welcome page's
 * button animates to the privacy page. There, agreeing calls enableTrackingAndContinue and the
 * second button opens DataPrivacySettingsActivity. The answer to the notification permission
 * request made through requestNotificationPermissionLauncher leads to
 * navigatedDependingOfAdjustDeferredLink, which passes the next step to the injected
 * AdjustManager's timer. Page texts are read from the shared strings map when the pages are
 * composed.
 */
package de.brareza.app.common.ui.other.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import dagger.hilt.android.AndroidEntryPoint
import de.brareza.app.R
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.theme.water700
import de.brareza.app.common.ui.other.view.components.ButtonComponent
import de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel
import de.brareza.app.common.ui.theme.Lotto24Theme
import de.brareza.app.common.ui.theme.strings
import de.brareza.app.common.ui.theme.typography
import de.brareza.app.common.utilities.AdjustManager
import java.util.Calendar
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * First start: a welcome page and the privacy page, where the user agrees to all tracking or
 * opens the data-privacy settings.
 */
@AndroidEntryPoint(ComponentActivity::class)
class OnBoardingActivity : Hilt_OnBoardingActivity() {

    /**
     * Filled by inject() in Hilt_OnBoardingActivity, which runs when the context becomes available
     * during super.onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var adjustManager: AdjustManager

    /**
     * Created lazily on first access and scoped to this activity, through the factory that the
     * Hilt base class supplies in getDefaultViewModelProviderFactory.
     */
    val lighthouseViewModel by viewModels<LighthouseViewModel>()

    // Granted or not, the answer to the notification permission leads on.
    val requestNotificationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // The launcher is registered in a property initializer, so registration happens during
            // construction, before the activity starts, as registerForActivityResult requires.
            navigatedDependingOfAdjustDeferredLink()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate comes first because it triggers the injection of adjustManager and sets
        // up the saved-state holder in the Hilt base class.
        super.onCreate(savedInstanceState)
        setContent {
            Lotto24Theme {
                // onBoardingPages() runs again on each recomposition of this block, so the
                // greeting follows the hour at that moment.
                OnBoardingScreen(
                    pages = onBoardingPages(),
                    onAgree = { enableTrackingAndContinue() },
                    onDataPrivacySettings = {
                        startActivity(Intent(this, DataPrivacySettingsActivity::class.java))
                    }
                )
            }
        }
    }

    /**
     * Waits for a deferred deep link from Adjust; the timer opens it once stored in the
     * preferences, or the tab screen when the wait ends without one.
     */
    fun navigatedDependingOfAdjustDeferredLink() {
        // Both calls use the injected manager, so this must not run before onCreate; init receives
        // this activity before the timer is started.
        adjustManager.init(this)
        adjustManager.timer.start()
    }
}

/**
 * The welcome title greets by the hour of the day: morning from 5 to 11, evening from 18 on.
 */
internal fun onBoardingFirstTitle(hour: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)): String =
    when (hour) {
        in 5..11 -> strings["onboarding.first.title.morning"]
        in 18..23 -> strings["onboarding.first.title.evening"]
        else -> strings["onboarding.first.title"]
    } ?: ""

/**
 * List order is pager order: index 0 is the welcome page, whose positive button advances, and
 * index 1 is the privacy page, the only page with a negative label. Missing keys give empty
 * labels, except for the negative label, where null hides the button. At 14:00 the title falls to
 * the plain onboarding.first.title.
 */
private fun onBoardingPages() = listOf(
    OnBoardingData(
        title = onBoardingFirstTitle(),
        desc = strings["onboarding.first.description"] ?: "",
        image = R.drawable.onboarding_first,
        positiveButtonLabel = strings["onboarding.more.button"] ?: "",
        negativeButtonLabel = null,
    ),
    OnBoardingData(
        title = strings["onboarding.second.title"] ?: "",
        desc = strings["onboarding.second.description"] ?: "",
        image = R.drawable.onboarding_second,
        positiveButtonLabel = strings["onboarding.agree.button"] ?: "",
        negativeButtonLabel = strings["onboarding.data.security.button"],
    ),
)

@Composable
private fun OnBoardingScreen(
    pages: List<OnBoardingData>,
    onAgree: () -> Unit,
    onDataPrivacySettings: () -> Unit,
) {
    // pageCount is read through a lambda, so it follows pages.size, here two, and pages[page]
    // below stays in range.
    val pagerState = rememberPagerState(pageCount = { pages.size })
    // The scope belongs to this composition, so a running page animation is cancelled when the
    // screen leaves it.
    val scope = rememberCoroutineScope()
    // Pages change only through the buttons, never by swiping.
    HorizontalPager(
        state = pagerState,
        userScrollEnabled = false,
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundContent)
            .pointerInput(Unit, OnBoardingPagerTapHandler)
    ) { page ->
        val data = pages[page]
        // Each page scrolls vertically on its own, so long texts on small screens still reach the
        // buttons.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Image(
                painter = painterResource(R.drawable.onboarding_logo),
                contentDescription = "onboarding_logo",
                modifier = Modifier.padding(top = 32.dp)
            )
            Image(
                painter = painterResource(data.image),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
            Text(text = data.title, color = textPrimary, style = typography.headlineMedium)
            Text(text = data.desc, color = textPrimary, style = typography.bodyLarge)
            // The first page leads to the privacy page; the privacy page agrees to all tracking.
            ButtonComponent(
                buttonLabel = data.positiveButtonLabel,
                colors = ButtonDefaults.buttonColors(containerColor = water700),
                color = backgroundContent,
                onClick = {
                    if (page == 0) scope.launch { animateToPageOne(pagerState) } else onAgree()
                }
            )
            // Only a page with a non-null negative label gets the second button; in
            // onBoardingPages that is the privacy page alone.
            data.negativeButtonLabel?.let {
                ButtonComponent(
                    buttonLabel = it,
                    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
                    onClick = onDataPrivacySettings
                )
            }
        }
    }
}
