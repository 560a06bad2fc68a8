/*
 * Formats trip dates for display and counts a hotel stay's nights. For example, 1 Apr 15:00 to 4
 * Apr 15:00 is 3 nights, and 3.96 days also rounds to 4.
 */
package formatting

import model.Booking
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

object DateFormatter {
    /** Day, month and time in the device's locale, e.g. "10 Mar, 08:30". */
    fun format(date: Date): String = SimpleDateFormat("d MMM, HH:mm", Locale.getDefault()).format(date)

    /**
     * A formatter is made per call because SimpleDateFormat keeps mutable state and must not be
     * shared across threads.
     */
    fun formatDay(date: Date): String = SimpleDateFormat("d MMM", Locale.getDefault()).format(date)
}

/** Check-in and check-out days, e.g. "1 Apr - 4 Apr". */
fun stayDatesText(product: Booking): String =
    "${DateFormatter.formatDay(product.startDate)} - ${DateFormatter.formatDay(product.endDate)}"

/** The number of nights, shown beside the stay-duration icon (rounded: a clock change shifts a day by an hour). */
fun stayDurationText(product: Booking): String =
    Math.round((product.endDate.time - product.startDate.time) / TimeUnit.DAYS.toMillis(1).toDouble()).toString()
