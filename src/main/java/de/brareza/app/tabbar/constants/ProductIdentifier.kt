/*
 * Maps each game to the string identifier it carries in id. Callers should read id rather than the
 * enum name.
 */
package de.brareza.app.tabbar.constants

object ProductIdentifier {
    /**
     * Constant names and ids often differ, for example DBG_DREAMHOUSE holds
     * dbg.traumhausverlosung, so match entries on id.
     */
    enum class GameId(val id: String) {
        DBG_EUROJACKPOT("dbg.eurojackpot"),
        DBG_DREAMHOUSE("dbg.traumhausverlosung"),
        DBG_FPLUS("dbg.freiheitplus"),
        DBG_LOTTO_NORMAL("dbg.lotto.normal"),
        DBG_LOTTO_GLUECKSSPIRALE("dbg.gluecksspirale"),
        DBG_LOTTO_DUO("dbg.duolotto"),
        DBG_KENO("dbg.keno"),
        DBG_DFL_MEGA("dbg.dflmega"),
        DBG_VOLLSYSTEM("dbg.lotto.vollsystem"),
        DBG_LOTTO_TEILSYSTEM("dbg.lotto.teilsystem"),
        DBG_DOPPELTE_SIEBEN("dbg.deutschesportlotterie"),
        DBG_NKL("dbg.nkl"),
        DBG_SKL("dbg.skl"),
        DBG_CLUB("dbg.club.index"),
        DBG_ALL_LOTTERIES("dbg.lotteries"),

        /**
         * This is the only identifier here without the dbg. prefix.
         */
        DBG_PWF("pwf.group.create")
    }
}
