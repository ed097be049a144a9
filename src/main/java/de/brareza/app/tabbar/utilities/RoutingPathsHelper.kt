/*
 * Looks up web routes in routing paths JSON stored in shared preferences, and each method reads
 * and parses it with Gson again on every call. An empty or missing value is logged and yields null
 * or an empty list. Keys have the form lobby.<id> or product.<id>, and list results have their
 * leading slash stripped.
 */
package de.brareza.app.tabbar.utilities

import android.content.Context
import com.google.gson.Gson
import de.brareza.app.common.utilities.GeneralSharedPreferences
import de.brareza.app.tabbar.data.entities.sidebar.RoutingPaths
import timber.log.Timber

class RoutingPathsHelper(private val context: Context) {

    fun getRouteForGameId(gameId: String, isLobby: Boolean = false): String? {
        val data = GeneralSharedPreferences(context).getRoutingPaths()
        return if (data.isNullOrEmpty()) {
            Timber.e("Routing paths data is empty")
            null
        } else {
            val routingPaths = Gson().fromJson(data, RoutingPaths::class.java)
            // For gameId "abc" the key is "lobby.abc" or "product.abc"; a key absent from the map
            // returns null.
            val route = if (isLobby) "lobby.$gameId" else "product.$gameId"
            routingPaths.paths[route]
        }
    }

    fun getAllProductPaths(): List<String> {
        val data = GeneralSharedPreferences(context).getRoutingPaths()
        return if (data.isNullOrEmpty()) {
            Timber.e("Routing paths data is empty")
            emptyList()
        } else {
            val routingPaths = Gson().fromJson(data, RoutingPaths::class.java)
            // Exclusion is an exact key match, so the asterisk is literal and does not act as a
            // wildcard.
            val excluded = listOf("product.dbg.club.*", "product.dbg.club.index", "product.dbg.club.overview")
            val filtered = routingPaths.paths.filter { (key, _) ->
                key.startsWith("product") && key !in excluded
            }
            filtered.map { (_, value) -> value.removePrefix("/") }
        }
    }

    fun getMainProductPaths(): List<String> {
        val data = GeneralSharedPreferences(context).getRoutingPaths()
        return if (data.isNullOrEmpty()) {
            Timber.e("Routing paths data is empty")
            emptyList()
        } else {
            val routingPaths = Gson().fromJson(data, RoutingPaths::class.java)
            val excluded = listOf("product.dbg.club.*", "product.dbg.club.index")
            val filtered = routingPaths.paths.filter { (key, _) ->
                (key.startsWith("lobby") || key.startsWith("product.dbg.club.overview")) && key !in excluded
            }
            // Adds one more entry after the stripped route values: the full host-based instant
            // lotteries URL, which keeps both the host and its leading slash.
            filtered.map { (_, value) -> value.removePrefix("/") } + PagesUrls(context).sidebarInstantLotteriesWebViewUrl
        }
    }
}
