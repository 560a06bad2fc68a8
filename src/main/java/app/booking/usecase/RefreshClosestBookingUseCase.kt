/*
 * Watches the stored bookings and, on every change, picks the earliest one that starts after the
 * current date, resolves its image address when it is a Booking, and saves the result back. Three
 * chained cold flows do this: the first emits the pick or null, the second resolves and saves it,
 * and the outer one wraps each save as a success outcome.
 */
package app.booking.usecase

import app.images.ImageRepository
import core.ErrorHandler
import domain.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import model.Booking
import model.Reservation
import app.bookings.BookingsRepository
import app.bookings.DatesRepository

class RefreshClosestBookingUseCase(
    private val bookingsRepository: BookingsRepository,
    private val datesRepository: DatesRepository,
    private val imageRepository: ImageRepository,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Unit, Unit>(handler, dispatcher) {

    // Any failure while resolving the image leaves the booking unchanged
    private suspend fun fetchBookingImage(booking: Booking): Booking = runCatching {
        val imageData = imageRepository.fetchImages(listOf(booking.imageUrl))
        val imageUrl = imageData[booking.imageUrl]
        // The image map is keyed by the original URL, so a missing entry keeps that URL in the
        // copy.
        booking.copy(imageUrl = imageUrl ?: booking.imageUrl)
    }.getOrDefault(booking)

    override fun buildFlow(param: Unit): Flow<UseCaseOutcome<Unit>> {
        val upcomingBookingsFlow: Flow<Reservation?> = flow {
            bookingsRepository.observeBookings().collect { bookings ->
                val currentDate = datesRepository.currentDate()
                // Earliest reservation starting after the current date, or null
                val nextBooking = bookings
                    .sortedWith { a, b -> compareValues(a.startDate, b.startDate) }
                    .find { it.startDate.after(currentDate) }
                emit(nextBooking)
            }
        }

        val bookingImageFlow: Flow<Unit> = flow {
            upcomingBookingsFlow.collect { upcomingBooking ->
                val bookingToSave = if (upcomingBooking is Booking) {
                    fetchBookingImage(upcomingBooking)
                } else {
                    upcomingBooking
                }
                bookingsRepository.save(bookingToSave)
                emit(Unit)
            }
        }

        return flow {
            bookingImageFlow.collect {
                emit(UseCaseOutcome.success(it))
            }
        }
    }
}
