/*
 * Defines the deals widget's value types; a default config means two adults, anytime dates, price
 * order, ANYWHERE and no origin. Deal's title default is taken at construction, so copy() with a
 * new destination keeps the old title.
 */
package vm

/** A place: a city of a deal (code: its numeric city id) or an airport to start from (code: IATA). */
data class DealsLocation(val label: String, val code: String, val type: String)

/** A deal to a destination; its title starts as the destination's name. */
data class Deal(
    val destination: DealsLocation,
    val imageUrl: String,
    val title: String = destination.label
)

data class Travellers(val adults: Int = 2)

data class Dates(val value: String = "anytime")

enum class SortOrder { PRICE, POPULARITY }

enum class DealType { ANYWHERE, SHORT_HAUL, LONG_HAUL }

/** What the deals widget shows deals for; location is the airport the deals start from. */
data class DealConfig(
    val location: DealsLocation? = null,
    val sortOrder: SortOrder = SortOrder.PRICE,
    val dealType: DealType = DealType.ANYWHERE,
    val travellers: Travellers = Travellers(),
    val dates: Dates = Dates()
) {
    /** Deals are looked up from an origin, so a config without one has none to show. */
    val isEnabled: Boolean get() = location != null

    /**
     * default() builds the same value as DealConfig(), so its isEnabled is false until a location
     * is set.
     */
    companion object {
        fun default() = DealConfig()
    }
}
