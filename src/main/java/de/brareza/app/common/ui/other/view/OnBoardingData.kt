/*
 * Holds one onboarding page's texts, image id and button labels; the negative label is optional.
 */
package de.brareza.app.common.ui.other.view

data class OnBoardingData(
    val title: String,
    val desc: String,
    val image: Int,
    val positiveButtonLabel: String,
    val negativeButtonLabel: String?,
)
