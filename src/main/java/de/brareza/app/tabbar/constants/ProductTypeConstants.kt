/*
 * Product type codes, where each entry's type string equals its enum name.
 */
package de.brareza.app.tabbar.constants

object ProductTypeConstants {
    enum class ProductTypes(val type: String) {
        DBG("DBG"),
        LC("LC"),
        PWF("PWF")
    }
}
