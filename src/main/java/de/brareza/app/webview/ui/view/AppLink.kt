package de.brareza.app.webview.ui.view

/**
 * Paths of the web front end the app treats in its own way.
 */
object AppLink {
    // Path under which the web front end serves its PDF documents
    const val resourcePDFPathWeb = "/resources/pdf/"
}
