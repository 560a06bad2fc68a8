/*
 * Translates between deal settings and the values the config pickers return. Sort order and deal
 * type go both ways through their label resource ids, and a picked location label is matched to a
 * location.
 */
package an

import com.ellefen.R
import vm.DealType
import vm.DealsLocation
import vm.SortOrder

/** A picker shows each choice through its string resource, which stands for the choice. */
object SortOrderMapper {
    fun toIndex(sortOrder: SortOrder): Int = when (sortOrder) {
        SortOrder.PRICE -> R.string.sort_price
        SortOrder.POPULARITY -> R.string.sort_popularity
    }

    /**
     * Inverts toIndex by scanning every constant; an id that matches none throws
     * NoSuchElementException from first.
     */
    fun fromIndex(index: Int): SortOrder = SortOrder.values().first { toIndex(it) == index }
}

object DealTypeMapper {
    fun toIndex(dealType: DealType): Int = when (dealType) {
        DealType.ANYWHERE -> R.string.deal_type_anywhere
        DealType.SHORT_HAUL -> R.string.deal_type_short_haul
        DealType.LONG_HAUL -> R.string.deal_type_long_haul
    }

    fun fromIndex(index: Int): DealType = DealType.values().first { toIndex(it) == index }
}

/** The location picker offers labels, so a picked label finds its location among the results. */
object LocationFinder {
    fun find(id: String, locations: List<DealsLocation>?): DealsLocation? =
        locations?.firstOrNull { it.label == id }
}
