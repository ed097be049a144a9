/*
 * Defines the app's shared palette as top-level Compose Color constants that other code reads by
 * name. Each value is a 32-bit ARGB literal: the first byte after 0x is alpha, then red, green and
 * blue. So 0xFF... is opaque, and a lower leading byte lets the background show through. Several
 * names hold the same value but remain separate constants. Names ending in T24 sit beside a base
 * name of the same role.
 */
package de.brareza.app.common.theme

import androidx.compose.ui.graphics.Color

/**
 * The 80 group holds lighter versions of the three hues in the 40 group, e.g. Purple80 D0BCFF
 * against Purple40 6650A4.
 */
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)
val DarkFont = Color(0xFF28190A)
val ActionDark = Color(0xFF0B41A3)
val CardPrimaryBorder = Color(0xFFCDC7C0)
val DarkPrimary = Color(0xFF000000)
/**
 * Alpha 0x7F is 127 of 255, so this is black at about half opacity over whatever is beneath it.
 */
val DarkSecondary = Color(0x7F000000)
/**
 * Unlike the rest, Gray200 and Gray100 are declared with var, so any code can reassign them and
 * later reads see the new value. They are not Compose state, so composables that already read them
 * are not recomposed.
 */
var Gray200 = Color(0xFFC2BFBF)
var Gray100 = Color(0xFFFAFAFA)
val Gray50 = Color(0xFFF1F1F1)
val PrimaryAction = Color(0xFF1653B1)
val SecondaryAction = Color(0xFFF9F6F1)
val LinkPrimary = Color(0xFF2F5CBC)

/**
 * Dark1000 equals DarkPrimary, and LinkPrimary equals Water700. Color compares by value, so each
 * pair is equal, but editing one line leaves the other unchanged.
 */
val Dark1000 = Color(0xFF000000)
val White1000 = Color(0xFFFFFFFF)
val Grey1000 = Color(0xFFA0A0A0)

val BackgroundContent = Color(0xFFFFFFFF)
val BackgroundContentT24 = Color(0xFFF5F5F5)
val GreyDot = Color(0xFFD9D9D9)

val TextPrimary = Color(0xFF1C1C1F)
val TextSecondary = Color(0xFF626265)
/**
 * Alpha 0x59 is 89 of 255, about 35 percent, applied to the same base colour as DarkFont, 28190A.
 */
val TextDisabled = Color(0x5928190A)
val TextEnabled = Color(0xFF1D1B20)


/**
 * Alpha 0x0D is 13 of 255, about 5 percent of the 1C1C1F base, which gives a faint tint rather
 * than a solid grey.
 */
val GreyBg = Color(0x0D1C1C1F)
/**
 * Alpha 00 makes this fully transparent, so the white channels have no visible effect.
 */
val BorderEnabled = Color(0x00FFFFFF)
val GreyBgT24 = Color(0xFFEFEBE5)
val GreyBorder = Color(0xFFDDDDDF)
val GreyBorderT24 = Color(0x26000000)
val GreyDivider = Color(0x331C1C1F)
val CardBgSecondary = Color(0xFFEFEFF0)
val CardBgSecondaryT24 = Color(0xFFE1E1E1)
val DarkQuaternary = Color(0x331C1C1F)
val DarkQuaternaryT24 = Color(0xFFB4B4B4)
val BarItemTextUnselected = Color(0xFF626265)
val BarItemTextUnselectedT24 = Color(0x8C000000)
val BarItemTextSelected = Color(0xFF1C1C1F)
val BarItemTextSelectedT24 = Color(0xD9000000)
val BarItemIcon = Color(0xFF1C1C1F)
val BarItemIconT24 = Color(0x8C000000)
val TopBarItemIcon = Color(0xFF1C1C1F)
val TopBarItemIconT24 = Color(0xFFFFFFFF)
val ProgressBarNonFilled = Color(0xFFEFEFF0)
val ProgressBarNonFilledT24 = Color(0xFFEFEDE8)
val CircleGrey = Color(0x0D28190A)
val IconSecondary = Color(0xFF80766B)
val IconSecondaryT24 = Color(0x59000000)
val IconDisable = Color(0x5928190A)
/**
 * The base and T24 values are identical here, as they are for Neutral200, so both variants render
 * the same.
 */
val IconDisableT24 = Color(0x5928190A)
val Neutral200 = Color(0xFFEFEFF0)
val Neutral200T24 = Color(0xFFEFEFF0)
val BadgeHighlight = Color(0xFF007DAA)
val BadgeHighlightT24 = Color(0xFF16B13A)
/**
 * Each ramp runs from 1000, its darkest stop, to 100, its lightest, e.g. Water1000 0A324B to
 * Water100 E6F5FF.
 */
val Water1000 = Color(0xFF0A324B)
val Water900 = Color(0xFF0F4164)
val Water800 = Color(0xFF0F507D)
val Water700 = Color(0xFF2F5CBC)
val Water600 = Color(0xFF537DCA)
val Water500 = Color(0xFF3782BE)
val Water400 = Color(0xFF5A96C8)
val Water300 = Color(0xFF8CB9DC)
val Water200 = Color(0xFFBEDCF0)
val Water100 = Color(0xFFE6F5FF)
val Forest1000 = Color(0xFF5A7218)
val Forest900 = Color(0xFF67831B)
val Forest800 = Color(0xFF73921F)
val Forest700 = Color(0xFF7FA022)
val Forest600 = Color(0xFF88AC24)
val Forest500 = Color(0xFF9BBA46)
val Forest400 = Color(0xFFADC766)
val Forest300 = Color(0xFFC0D587)
val Forest200 = Color(0xFFD2E2A6)
val Forest100 = Color(0xFFEFF7D9)
val Crimson1000 = Color(0xFF7A0000)
val Crimson900 = Color(0xFF990000)
val Crimson800 = Color(0xFFAD0101)
val Crimson700 = Color(0xFFBF0202)
val Crimson600 = Color(0xFFD10303)
val Crimson500 = Color(0xFFD92F2F)
val Crimson400 = Color(0xFFE15B5B)
val Crimson300 = Color(0xFFE88686)
val Crimson200 = Color(0xFFF3C1C1)
val Crimson100 = Color(0xFFFCF2F2)
val Sun1000 = Color(0xFFC24B00)
val Sun900 = Color(0xFFD26308)
val Sun800 = Color(0xFFDC720D)
val Sun700 = Color(0xFFE78213)
val Sun600 = Color(0xFFF39519)
val Sun500 = Color(0xFFFAAD0F)
val Sun400 = Color(0xFFFFC305)
val Sun300 = Color(0xFFFFD348)
val Sun200 = Color(0xFFFFDF78)
val Sun100 = Color(0xFFFFF2CB)
val Blue1000 = Color(0xFF142B71)
val Blue900 = Color(0xFF193791)
val Blue800 = Color(0xFF1E4BA5)
val Blue700 = Color(0xFF285FB9)
val Blue600 = Color(0xFF0091C3)
/**
 * In the Blue, Green and Red ramps, only the 600 stop has a T24 counterpart.
 */
val Blue600T24 = Color(0xFF3773C8)
val Blue500 = Color(0xFF4682CD)
val Blue400 = Color(0xFF6E9BDC)
val Blue300 = Color(0xFF96B9E6)
val Blue200 = Color(0xFFC3D7F0)
val Blue100 = Color(0xFFE6EBF5)
val Green1000 = Color(0xFF0C6422)
val Green900 = Color(0xFF0E7427)
val Green800 = Color(0xFF10832C)
val Green700 = Color(0xFF008055)
val Green600 = Color(0xFF33A178)
/**
 * Green600T24 holds the same value as BadgeHighlightT24.
 */
val Green600T24 = Color(0xFF16B13A)
val Green500 = Color(0xFF3DBE59)
val Green400 = Color(0xFF68CC7A)
val Green300 = Color(0xFF8ED998)
val Green200 = Color(0xFFB8E7B9)
val Green100 = Color(0xFFF5FBE9)
val Sky1000 = Color(0xFF00559B)
val Sky900 = Color(0xFF0064AF)
val Sky800 = Color(0xFF0078C8)
val Sky700 = Color(0xFF0091DC)
val Sky600 = Color(0xFF05A8F5)
val Sky500 = Color(0xFF1EB9FA)
val Sky400 = Color(0xFF41C3FF)
val Sky300 = Color(0xFF6ED2FF)
val Sky200 = Color(0xFFB4E6FF)
val Sky100 = Color(0xFFE1F5FF)
val Amber1000 = Color(0xFF8B6804)
val Amber900 = Color(0xFFAC8306)
val Amber800 = Color(0xFFC29607)
val Amber700 = Color(0xFFDBAA08)
val Amber600 = Color(0xFFF2BD09)
val Amber500 = Color(0xFFFFC80A)
val Amber400 = Color(0xFFFFD543)
val Amber300 = Color(0xFFFFDE6A)
val Amber200 = Color(0xFFFFE795)
val Amber100 = Color(0xFFFFF5D2)
val Pink1000 = Color(0xFF870F50)
val Pink900 = Color(0xFFA00F50)
val Pink800 = Color(0xFFB90F50)
val Pink700 = Color(0xFFD20F55)
val Pink600 = Color(0xFFEB1E64)
val Pink500 = Color(0xFFF53778)
val Pink400 = Color(0xFFF55587)
val Pink300 = Color(0xFFFA87AA)
val Pink200 = Color(0xFFFAB9CD)
val Pink100 = Color(0xFFFAE6EB)
val Red1000 = Color(0xFF781414)
val Red900 = Color(0xFF9B1E1E)
val Red800 = Color(0xFFBD2D27)
val Red700 = Color(0xFFD8372F)
val Red600 = Color(0xFFE9180C)
val Red600T24 = Color(0xFFF54137)
val Red500 = Color(0xFFF76058)
val Red400 = Color(0xFFF8817B)
val Red300 = Color(0xFFF9A09C)
val Red200 = Color(0xFFFBC1BE)
val Red100 = Color(0xFFFDF2F2)
