/*
 * Wraps a Material 3 Button around one Text label and lets every style argument be null. A null
 * argument gets a default picked by isTipp(): a forest600 fill and border when it is true,
 * otherwise a backgroundContent fill with a water700 border.
 */
package de.brareza.app.common.ui.other.view.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import de.brareza.app.common.theme.backgroundContent
import de.brareza.app.common.theme.forest600
import de.brareza.app.common.theme.water700
import de.brareza.app.common.ui.theme.isTipp
import de.brareza.app.common.ui.theme.typography

/**
 * Passing null for modifier gives the same fillMaxWidth result as leaving it out, and a null shape
 * becomes RoundedCornerShape(50), whose ends are rounded by half the height into a pill outline.
 */
@Composable
fun ButtonComponent(
    modifier: Modifier? = Modifier.fillMaxWidth(),
    colors: ButtonColors? = null,
    shape: Shape? = null,
    stroke: BorderStroke? = null,
    buttonLabel: String,
    color: Color? = null,
    style: TextStyle? = null,
    onClick: () -> Unit = {},
) =
    Button(
        onClick = onClick,
        modifier = modifier ?: Modifier.fillMaxWidth(),
        shape = shape ?: RoundedCornerShape(50),
        colors = colors ?: ButtonDefaults.buttonColors(
            containerColor = if (isTipp()) forest600 else backgroundContent,
        ),
        border = stroke ?: BorderStroke(1.dp, if (isTipp()) forest600 else water700),
    ) {
        // The default text color contrasts with the default fill: backgroundContent text on
        // forest600, or water700 text on backgroundContent.
        Text(
            text = buttonLabel,
            color = color ?: if (isTipp()) backgroundContent else water700,
            style = style ?: typography.labelMedium,
        )
    }
