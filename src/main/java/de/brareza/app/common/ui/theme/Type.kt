/*
 * Builds the app's Material 3 typography, choosing font families by build flavor and headline
 * sizes by device form factor. Variable font resources are pinned to one weight each through
 * FontVariation settings, and those families fill the TextStyle slots of the Typography value.
 * Top-level values here are initialized once, in declaration order, so the flavor and tablet
 * checks are evaluated a single time per process and never follow later changes.
 */
package de.brareza.app.common.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import de.brareza.app.R
import de.brareza.app.common.utilities.DeviceChecking
import de.brareza.app.common.utilities.FlavorChecking

/**
 * Must stay declared above Typography: top-level properties initialize in file order, so reading
 * it from an earlier initializer would see the Boolean default false instead of the real flavor.
 */
val isTipp = FlavorChecking().isTipp()

/**
 * Integer weights taken from FontWeight (800, 600, 500 and 400) because FontVariation.weight needs
 * a plain number for the wght axis rather than a FontWeight.
 */
val EXTRA_BOLD_FONT_WEIGHT =  FontWeight.ExtraBold.weight
val SEMI_BOLD_FONT_WEIGHT = FontWeight.SemiBold.weight
val MEDIUM_FONT_WEIGHT = FontWeight.Medium.weight
val REGULAR_FONT_WEIGHT = FontWeight.Normal.weight

/**
 * Each Font below is declared without a weight argument; its visible thickness comes only from the
 * variation setting, so one resource file can yield several fixed-weight families.
 */
@OptIn(ExperimentalTextApi::class)
val displayExtraBoldInterTightItalicFontFamily = FontFamily(
    Font(
        R.font.inter_tight_italic_variable_font,
        variationSettings = FontVariation.Settings(FontVariation.weight(EXTRA_BOLD_FONT_WEIGHT))
    )
)
/**
 * Shares its resource with displayRegularInterFontFamily and differs only in the axis value (600
 * against 400); the non-Tipp label, title and headlineSmall styles use it.
 */
@OptIn(ExperimentalTextApi::class)
val displaySemiBoldInterFontFamily = FontFamily(
    Font(
        R.font.inter_variable_font,
        variationSettings = FontVariation.Settings(FontVariation.weight(SEMI_BOLD_FONT_WEIGHT))
    )
)

/**
 * The Tipp flavor's counterpart to the SemiBold Inter family, pinned to 500, and paired with
 * FontWeight.Medium in the same styles.
 */
@OptIn(ExperimentalTextApi::class)
val displayMediumRobotoFlexFontFamily = FontFamily(
    Font(
        R.font.roboto_flex_variable_font,
        variationSettings = FontVariation.Settings(FontVariation.weight(MEDIUM_FONT_WEIGHT))
    )
)

/**
 * Tipp flavor's regular family, used by the display styles and titleSmall.
 */
@OptIn(ExperimentalTextApi::class)
val displayRegularRobotoFlexFontFamily = FontFamily(
    Font(
        R.font.roboto_flex_variable_font,
        variationSettings = FontVariation.Settings(FontVariation.weight(REGULAR_FONT_WEIGHT))
    )
)

/**
 * Non-Tipp regular family, used by the display styles and titleSmall.
 */
@OptIn(ExperimentalTextApi::class)
val displayRegularInterFontFamily = FontFamily(
    Font(
        R.font.inter_variable_font,
        variationSettings = FontVariation.Settings(FontVariation.weight(REGULAR_FONT_WEIGHT))
    )
)
/**
 * Unlike the families above, this is a static font file registered under FontWeight.ExtraBold,
 * which matches the weight the two large headline styles request.
 */
val montserrat = FontFamily(
    Font(R.font.montserrat_extra_bold, FontWeight.ExtraBold)
)

/**
 * Each headlineLarge and headlineMedium field calls DeviceChecking().isTablet() on its own, six
 * calls in all, while this value is built. For example, on a tablet headlineMedium gets 24sp text,
 * 28sp line height and -0.3sp spacing, and elsewhere 20sp, 24sp and -0.2sp. Slots not set here
 * keep the Typography constructor's defaults.
 */
val Typography = Typography(
    displayLarge = TextStyle(
        fontFamily = if (isTipp) displayRegularRobotoFlexFontFamily else displayRegularInterFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    ),
    displayMedium = TextStyle(
        fontFamily = if (isTipp) displayRegularRobotoFlexFontFamily else displayRegularInterFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    ),
    displaySmall = TextStyle(
        fontFamily = if (isTipp) displayRegularRobotoFlexFontFamily else displayRegularInterFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        letterSpacing = 0.sp,
        lineHeight = 16.sp
    ),
    bodyLarge = TextStyle(
        fontFamily = FontFamily.Default,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    ),
    labelLarge = TextStyle(
        fontFamily = if (isTipp) displayMediumRobotoFlexFontFamily else displaySemiBoldInterFontFamily,
        fontWeight = if (isTipp) FontWeight.Medium else FontWeight.SemiBold,
        fontSize = 16.sp,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    ),
    labelMedium = TextStyle(
        fontFamily = if (isTipp) displayMediumRobotoFlexFontFamily else displaySemiBoldInterFontFamily,
        fontWeight = if (isTipp) FontWeight.Medium else FontWeight.SemiBold,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    ),
    labelSmall = TextStyle(
        fontFamily = if (isTipp) displayMediumRobotoFlexFontFamily else displaySemiBoldInterFontFamily,
        fontWeight = if (isTipp) FontWeight.Medium else FontWeight.SemiBold,
        fontSize = 12.sp,
        letterSpacing = 0.sp,
        lineHeight = 16.sp
    ),
    headlineSmall = TextStyle(
        fontFamily = if (isTipp) displayMediumRobotoFlexFontFamily else displaySemiBoldInterFontFamily,
        fontWeight = if (isTipp) FontWeight.Medium else FontWeight.SemiBold,
        fontSize = 20.sp,
        letterSpacing = (-0.2).sp,
        lineHeight = 24.sp
    ),
    titleMedium = TextStyle(
        fontFamily = if (isTipp) displayMediumRobotoFlexFontFamily else displaySemiBoldInterFontFamily,
        fontWeight = if (isTipp) FontWeight.Medium else FontWeight.SemiBold,
        fontSize = 16.sp,
        letterSpacing = 0.sp,
        lineHeight = 24.sp
    ),
    titleLarge = TextStyle(
        fontFamily = if (isTipp) displayMediumRobotoFlexFontFamily else displaySemiBoldInterFontFamily,
        fontWeight = if (isTipp) FontWeight.Medium else FontWeight.SemiBold,
        fontSize = 14.sp,
        letterSpacing = 0.sp,
        lineHeight = 20.sp
    ),
    titleSmall = TextStyle(
        fontFamily = if (isTipp) displayRegularRobotoFlexFontFamily else displayRegularInterFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp,
        letterSpacing = 0.sp,
        lineHeight = 12.sp
    ),
    headlineLarge = TextStyle(
        fontFamily = if (isTipp) montserrat else displayExtraBoldInterTightItalicFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = if (DeviceChecking().isTablet()) 32.sp else 24.sp,
        letterSpacing = if (DeviceChecking().isTablet()) (-0.4).sp else (-0.3).sp,
        lineHeight = if (DeviceChecking().isTablet()) 36.sp else 28.sp
    ),
    headlineMedium = TextStyle(
        fontFamily = if (isTipp) montserrat else displayExtraBoldInterTightItalicFontFamily,
        fontWeight = FontWeight.ExtraBold,
        fontSize = if (DeviceChecking().isTablet()) 24.sp else 20.sp,
        letterSpacing = if (DeviceChecking().isTablet()) (-0.3).sp else (-0.2).sp,
        lineHeight = if (DeviceChecking().isTablet()) 28.sp else 24.sp
    )
)
