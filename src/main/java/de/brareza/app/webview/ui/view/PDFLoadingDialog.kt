package de.brareza.app.webview.ui.view

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import de.brareza.app.common.ui.theme.getStrings

/**
 * Shown while a PDF of the own host is being loaded; the user can close it with back or a tap
 * outside.
 */
class PDFLoadingDialog : DialogFragment() {

    /**
     * Built anew each time the fragment makes its dialog. Cancelable stays at its default, and
     * that is what lets back and outside taps close it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(getStrings()["pdf.download.title"].orEmpty())
            .setView(ProgressBar(requireContext()))
            .create()
}
