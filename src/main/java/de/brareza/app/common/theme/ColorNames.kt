/*
 * Every value here holds the same colour as the token of the capitalised name. Several names also
 * have a T24 partner, which screens pick when isTipp() is true, as the settings screens do for
 * backgroundContent. A new token needs its own line here before screens can use the lower-camel
 * name.
 */
package de.brareza.app.common.theme

// Lower-camel names under which the screens read the tokens of Color.kt (kept in their own file:
// in Color.kt both names would compile to the same JVM getter).
val actionDark = ActionDark
val backgroundContent = BackgroundContent
val backgroundContentT24 = BackgroundContentT24
val badgeHighlight = BadgeHighlight
val badgeHighlightT24 = BadgeHighlightT24
val barItemIcon = BarItemIcon
val barItemIconT24 = BarItemIconT24
val barItemTextSelected = BarItemTextSelected
val barItemTextSelectedT24 = BarItemTextSelectedT24
val barItemTextUnselected = BarItemTextUnselected
val blue600 = Blue600
val blue600T24 = Blue600T24
val cardBgSecondary = CardBgSecondary
val cardBgSecondaryT24 = CardBgSecondaryT24
val circleGrey = CircleGrey
val crimson600 = Crimson600
val dark1000 = Dark1000
val darkFont = DarkFont
val forest600 = Forest600
/**
 * green600T24 has no base counterpart here, unlike the other T24 names.
 */
val green600T24 = Green600T24
val green700 = Green700
val greyBorder = GreyBorder
val greyBorderT24 = GreyBorderT24
val greyDivider = GreyDivider
val iconDisable = IconDisable
val iconDisableT24 = IconDisableT24
val iconSecondary = IconSecondary
val iconSecondaryT24 = IconSecondaryT24
val neutral200 = Neutral200
val neutral200T24 = Neutral200T24
val progressBarNonFilled = ProgressBarNonFilled
val progressBarNonFilledT24 = ProgressBarNonFilledT24
val red600 = Red600
val red600T24 = Red600T24
val secondaryAction = SecondaryAction
val textDisabled = TextDisabled
val textEnabled = TextEnabled
val textPrimary = TextPrimary
val topBarItemIcon = TopBarItemIcon
val topBarItemIconT24 = TopBarItemIconT24
val water700 = Water700
val white1000 = White1000
