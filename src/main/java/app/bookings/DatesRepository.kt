/*
 * Gives the current date from a replaceable clock, which is the system time by default.
 */
package app.bookings

import java.util.Date

class DatesRepository(private val clock: () -> Date = { Date() }) {
    fun currentDate(): Date = clock()
}
