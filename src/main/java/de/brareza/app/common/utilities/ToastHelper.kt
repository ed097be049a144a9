/*
 * Shows a toast with the given text; duration is passed through, for example Toast.LENGTH_SHORT.
 */
package de.brareza.app.common.utilities

import android.content.Context
import android.widget.Toast

class ToastHelper {

    fun showToast(context: Context, text: String, duration: Int) {
        Toast.makeText(context, text, duration).show()
    }
}
