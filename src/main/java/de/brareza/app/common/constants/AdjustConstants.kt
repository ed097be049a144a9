/*
 * Groups the Events enum. Each entry stores its own name in lowercase as event, so
 * name.lowercase() equals event for every entry; for example, FIRST_PURCHASE_CLUB holds
 * first_purchase_club. The enum is nested, so callers reach it as AdjustConstants.Events without
 * needing an instance of the outer class.
 */
package de.brareza.app.common.constants

class AdjustConstants {
    /**
     * Adjust event tokens of the tracked events.
     */
    enum class Events(val event: String) {
        LOGIN("login"),
        REGISTRATION("registration"),
        REGISTRATION_LEAD("registration_lead"),
        SCHUFA_SUCCESS("schufa_success"),
        PURCHASE("purchase"),
        FTMP("ftmp"),
        INITIAL_APP_PURCHASE("initial_app_purchase"),
        FIRST_PURCHASE_DRAW_BASED("first_purchase_draw_based"),
        FIRST_PURCHASE_CLUB("first_purchase_club"),
        FIRST_PURCHASE_IWG("first_purchase_iwg"),
        TICKET_LOTTO("ticket_lotto"),
        TICKET_EUROJACKPOT("ticket_eurojackpot"),
        TICKET_CLUB("ticket_club"),
        TICKET_KENO("ticket_keno"),
        TICKET_GLS("ticket_gls"),
        TICKET_FREIHEIT("ticket_freiheit"),
        TICKET_PWF("ticket_pwf"),
        TICKET_IWG("ticket_iwg"),
        TICKET_DFL("ticket_dfl"),
        TICKET_DSL("ticket_dsl"),
        TICKET_TRAUMHAUSLOTTERIE("ticket_traumhauslotterie")
    }
}
