/*
 * Renders a Material 3 top app bar whose title slot shows either a centered logo button or a text
 * title, whose navigation slot shows a back or menu button, and whose action slot shows optional
 * gift and basket buttons with count badges. TopAppBarComponent picks the content of every slot
 * from its flags. A private 36dp empty box fills slots whose content is hidden, so the bar's
 * layout stays balanced. GiftBadgeIcon and BasketBadgeIcon draw the action icons and send taps to
 * the caller's callbacks. No state is kept here, because every value is read from the parameters
 * on each recomposition.
 */
package de.brareza.app.common.ui.other.view.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Badge
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.brareza.app.R
import de.brareza.app.common.theme.badgeHighlight
import de.brareza.app.common.theme.badgeHighlightT24
import de.brareza.app.common.theme.circleGrey
import de.brareza.app.common.theme.green600T24
import de.brareza.app.common.theme.green700
import de.brareza.app.common.theme.textPrimary
import de.brareza.app.common.theme.topBarItemIcon
import de.brareza.app.common.theme.topBarItemIconT24
import de.brareza.app.common.ui.theme.displayRegularInterFontFamily
import de.brareza.app.common.ui.theme.displayRegularRobotoFlexFontFamily
import de.brareza.app.common.ui.theme.isTipp

/**
 * Nullable parameters are given fallbacks rather than rejected. A null showLogo acts as false and
 * a null title shows as empty text. A null giftProgress counts as 0, and a null or non-positive
 * giftCount hides the gift badge. A basketCount of zero or less hides the basket badge. If the
 * callback for the chosen navigation button is null, that button is left out and only the spacing
 * is drawn.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarComponent(
    title: String? = "",
    onBackClick: (() -> Unit)? = null,
    onMenuClick: (() -> Unit)? = null,
    containerColor: Color,
    titleColor: Color? = textPrimary,
    onBasketClick: () -> Unit,
    onGiftClick: () -> Unit,
    showBackIcon: Boolean,
    compact: Boolean,
    showLogo: Boolean? = false,
    showBasket: Boolean = true,
    showGift: Boolean = false,
    giftProgress: Int? = 0,
    giftCount: Int? = 0,
    basketCount: Int,
    onHomeIconClick: () -> Unit
) {
    // All five painters are loaded on every composition, even when their slot is hidden, since
    // painterResource may only be called from composable scope.
    val backIcon = painterResource(R.drawable.ic_back)
    val basketIcon = painterResource(R.drawable.ic_basket)
    val menuIcon = painterResource(R.drawable.ic_menu)
    val giftIcon = painterResource(R.drawable.ic_gift)
    val logoIcon = painterResource(R.drawable.ic_bar_logo)
    TopAppBar(
        title = {
            if (showLogo == true) {
                // fillMaxWidth followed by wrapContentSize stretches the box across the title slot
                // and then centers the 48dp logo button inside it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentSize(align = Alignment.Center)
                ) {
                    IconButton(
                        onClick = { onHomeIconClick() },
                        modifier = Modifier.size(48.dp),
                    ) {
                        Icon(
                            painter = logoIcon,
                            null,
                            tint = Color.Unspecified,
                            modifier = Modifier.size(48.dp),
                        )
                    }
                }
            } else {
                // A null titleColor falls back to textPrimary for the text itself, while the bar's
                // content colors further down fall back to the topBarItemIcon theme colors
                // instead. The font family is also switched by isTipp().
                Text(
                    title ?: "",
                    fontWeight = FontWeight.Normal,
                    style = TextStyle(
                        color = titleColor ?: textPrimary,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = if (isTipp()) displayRegularRobotoFlexFontFamily else displayRegularInterFontFamily,
                        letterSpacing = 0.sp,
                        lineHeight = 28.sp
                    )
                )
            }
        },
        navigationIcon = {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {

                // showBackIcon alone decides between the back and menu buttons, so onMenuClick is
                // ignored whenever it is true, even if onBackClick is null.
                if (showBackIcon) {
                    if (onBackClick != null) {
                        IconButton(onClick = onBackClick) {
                            Icon(
                                painter = backIcon,
                                null,
                            )
                        }
                    }
                } else {
                    if (onMenuClick != null) {
                        // In compact mode the menu button gets 8dp padding on every side.
                        val menuButtonPadding = if (compact) 8.dp else 0.dp
                        IconButton(
                            onClick = onMenuClick,
                            modifier = Modifier.padding(vertical = menuButtonPadding, horizontal = menuButtonPadding),
                        ) {
                            Icon(
                                painter = menuIcon,
                                null,
                            )
                        }
                    }
                }
                // The navigation slot always ends with this 6dp spacer and a 36dp empty box. With
                // no button it is therefore still 42dp wide, and with a 48dp IconButton it is
                // 90dp.
                Spacer(modifier = Modifier.width(6.dp))
                InvisibleSpaceToBalanceTheTopBarContent()
            }
        },
        actions = {
            if (showGift) {

                // gift
                Box(
                    modifier = Modifier
                        .wrapContentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // gift icon with progress ring
                    Box(
                        modifier = Modifier
                            .size(28.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // The ring's fill is giftProgress out of 9. For example, a value of 3
                        // gives 0.333, which becomes a 120° sweep.
                        val progress = (giftProgress ?: 0).toFloat() / 9f
                        // This first arc draws the full grey circle that serves as the track
                        // behind the progress.
                        Canvas(modifier = Modifier.size(28.dp)) {
                            drawArc(
                                color = circleGrey,
                                startAngle = 0f,
                                sweepAngle = 360f,
                                useCenter = false,
                                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round)
                            )
                            // Starting at -90° puts the beginning of the progress arc at twelve
                            // o'clock, and a positive sweep runs clockwise from there.
                            drawArc(
                                color = if (isTipp()) green600T24 else green700,
                                startAngle = -90f,
                                sweepAngle = 360f * progress,
                                useCenter = false,
                                style = Stroke(width = 2.dp.toPx(), cap = StrokeCap.Round)
                            )
                        }
                        // The IconButton and the icon's own clickable modifier both call
                        // onGiftClick.
                        IconButton(onClick = { onGiftClick() }) {
                            GiftBadgeIcon(onGiftClick, giftIcon)
                        }
                    }

                    // gift count
                    if (giftCount != null && giftCount > 0) {
                        // The offset shifts the badge 5dp to the right of and 5dp above the
                        // top-end corner of the outer box, so it overlaps the ring's corner.
                        Badge(
                            modifier = Modifier.align(Alignment.TopEnd).offset(x = 5.dp, y = (-5).dp),
                            containerColor = if (isTipp()) badgeHighlightT24 else badgeHighlight,
                        ) {
                            Text(
                                giftCount.toString(),
                                color = Color.White
                            )
                        }
                    }
                }
                // When the gift button is shown, the spacer separates it from the basket. When it
                // is hidden, the 36dp empty box below keeps space reserved in the action area.
                Spacer(modifier = Modifier.width(6.dp))
            } else {
                InvisibleSpaceToBalanceTheTopBarContent()
            }

            if (showBasket) {
                // basket
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = if (compact) 8.dp else 6.dp),
                    contentAlignment = Alignment.Center
                ) {

                    // The basket icon gets a fixed 40dp frame, while the gift icon sits in a 28dp
                    // frame that matches its ring.
                    Box(
                        modifier = Modifier.size(40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // As with the gift, the button and the icon both call onBasketClick.
                        IconButton(onClick = { onBasketClick() }) {
                            BasketBadgeIcon(onBasketClick, basketIcon)
                        }
                    }

                    // basket count
                    if (basketCount > 0) {
                        // Unlike the gift badge, this badge is pulled 1dp inward and 1dp down, so
                        // it stays within the 40dp frame's corner.
                        Badge(
                            modifier = Modifier.align(Alignment.TopEnd).offset(x = (-1).dp, y = (1).dp),
                            containerColor = if (isTipp()) badgeHighlightT24 else badgeHighlight,
                        ) {
                            Text(
                                basketCount.toString(),
                                color = Color.White
                            )
                        }
                    }
                }
                // The trailing gap is 8dp when the gift is hidden and 6dp when it is shown.
                Spacer(modifier = Modifier.width(if (!showGift) 8.dp else 6.dp))
            } else {
                // When both actions are hidden, the action area holds two empty 36dp boxes, which
                // makes it 72dp wide.
                InvisibleSpaceToBalanceTheTopBarContent()
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = containerColor,
            navigationIconContentColor = titleColor ?: if (isTipp()) topBarItemIconT24 else topBarItemIcon,
            titleContentColor = titleColor ?: if (isTipp()) topBarItemIconT24 else topBarItemIcon,
            actionIconContentColor = titleColor ?: if (isTipp()) topBarItemIconT24 else topBarItemIcon,
        )
    )
}

/**
 * This draws nothing and takes no input. It only takes up a 36dp square so that neighbouring slots
 * keep their positions.
 */
@Composable
private fun InvisibleSpaceToBalanceTheTopBarContent() {
    Box {
        Box(
            modifier = Modifier.size(36.dp),
        ) {}
    }
}

/**
 * Draws the gift painter with no content description and makes it clickable so that it calls the
 * given callback.
 */
@Composable
fun GiftBadgeIcon(
    onGiftClick: () -> Unit,
    giftIconDrawablePainter: Painter
) = Icon(
    painter = giftIconDrawablePainter,
    null,
    modifier = Modifier.clickable { onGiftClick() }
)

/**
 * Draws the basket painter with no content description and makes it clickable so that it calls the
 * given callback, in the same way as GiftBadgeIcon.
 */
@Composable
fun BasketBadgeIcon(
    onBasketClick: () -> Unit,
    basketIconDrawablePainter: Painter
) = Icon(
    painter = basketIconDrawablePainter,
    null,
    modifier = Modifier.clickable { onBasketClick() },
)
