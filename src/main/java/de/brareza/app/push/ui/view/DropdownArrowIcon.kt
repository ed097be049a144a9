package de.brareza.app.push.ui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.brareza.app.common.theme.actionDark

// Drop-down arrow icon shown in the dropdown view
internal val dropdownArrowIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.ArrowDropDown,
        contentDescription = null,
        tint = actionDark
    )
}
