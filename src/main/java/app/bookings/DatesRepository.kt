package app.bookings

import java.util.Date

class DatesRepository {
    fun currentDate(): Date = Date()
}
