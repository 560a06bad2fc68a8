/*
 * Turns a location search response into a flat list of airport DealsLocations. toDestinations
 * takes each top-level Item plus its direct sub-items (one level deep only), keeps airports that
 * have a location, and drops later entries whose label repeats an earlier one.
 */
package com.ellefen.inspire.data.remote.response

import androidx.annotation.Keep
import vm.DealsLocation

@Keep
data class PrompterResponse(val items: List<Item>) {

    fun toDestinations() =
        items
            .flatMap { listOf(it) + it.children }
            .filter { it.type == ITEM_TYPE_AIRPORT && it.location != null }
            .map { it.toLocation() }
            .distinctBy { it.label }

    @Keep
    data class Item(
        val location: String?,
        val name: String,
        val code: String,
        val type: String,
        val subItems: List<SubItem>?
    ) {
        fun toLocation() =
            DealsLocation(
                label = label,
                code = code,
                type = type
            )

        private val prefix get() = "$location ($code)".trim()
        private val suffix get() = if (name.isNotBlank()) " - $name" else ""

        val children: List<Item>
            get() = subItems?.map { it.item } ?: emptyList()

        /**
         * Location "Paris", code "CDG" and name "Orly" give "Paris (CDG) - Orly"; a blank name
         * gives "Paris (CDG)".
         */
        val label: String
            get() = (prefix + suffix).trim()
    }

    @Keep
    data class SubItem(val item: Item)

    companion object {
        private const val ITEM_TYPE_AIRPORT = "Airport"
    }
}
