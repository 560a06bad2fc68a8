/*
 * Gathers under short names the drawable resource ids the widgets use; each value is the same int
 * as its R entry.
 */
package resources

object Icons {
    val ic_wifi = R.drawable.ic_wifi
    val ic_star = R.drawable.ic_star
    val ic_stay_dates = R.drawable.ic_stay_dates
    val ic_guests = R.drawable.ic_guests
    val ic_stay_duration = R.drawable.ic_stay_duration
    val flightIcon = R.drawable.ic_flight
    val flightOutbound = R.drawable.ic_flight_outbound
    val flightInbound = R.drawable.ic_flight_inbound
    val hotel = R.drawable.ic_hotel
}
