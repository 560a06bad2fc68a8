/*
 * Wires the bookings objects by hand: each factory passes its arguments by name into a constructor
 * and keeps nothing, since the class has no fields. The repository from createBookingsRepository
 * feeds both createCleanDataUseCase and createRefreshClosestBookingUseCase, and those two results
 * then feed createRefreshAllBookingsUseCase, so callers must build them in that order.
 */
package app.bookings

import app.booking.usecase.CleanDataUseCase
import app.booking.usecase.RefreshClosestBookingUseCase
import app.booking.usecase.SessionRefreshUseCase
import app.images.ImageRepository
import app.bookings.BookingsRepository
import app.bookings.DatesRepository
import app.bookings.LocalBookingsDataSource
import app.bookings.RemoteBookingsDataSource
import core.ErrorHandler
import app.net.CredentialsService

class BookingsModule {

  fun createBookingsRepository(
    localDatasource: LocalBookingsDataSource,
    remoteDatasource: RemoteBookingsDataSource
  ): BookingsRepository =
    BookingsRepository(
      localDatasource = localDatasource,
      remoteDatasource = remoteDatasource
    )

  fun createCleanDataUseCase(
    bookingsRepository: BookingsRepository,
    handler: ErrorHandler
  ): CleanDataUseCase =
    CleanDataUseCase(
      repository = bookingsRepository,
      handler = handler
    )

  /**
   * Needs no inputs, so it can be built at any point before createRefreshClosestBookingUseCase.
   */
  fun createDatesRepository(): DatesRepository =
    DatesRepository()

  /**
   * Depends on the results of createBookingsRepository and createDatesRepository, so both must be
   * called first; the image repository and handler come from outside this class.
   */
  fun createRefreshClosestBookingUseCase(
    bookingsRepository: BookingsRepository,
    datesRepository: DatesRepository,
    imageRepository: ImageRepository,
    handler: ErrorHandler
  ): RefreshClosestBookingUseCase =
    RefreshClosestBookingUseCase(
      bookingsRepository = bookingsRepository,
      datesRepository = datesRepository,
      imageRepository = imageRepository,
      handler = handler
    )

  /**
   * Builds a SessionRefreshUseCase; the closest-booking use case goes into its
   * refreshClosestBookingUseCase parameter, alongside cleanDataUseCase.
   */
  fun createRefreshAllBookingsUseCase(
    credentialsService: CredentialsService,
    refreshClosestBookingUseCase: RefreshClosestBookingUseCase,
    cleanDataUseCase: CleanDataUseCase,
    handler: ErrorHandler
  ): SessionRefreshUseCase =
    SessionRefreshUseCase(
      credentialsService = credentialsService,
      refreshClosestBookingUseCase = refreshClosestBookingUseCase,
      cleanDataUseCase = cleanDataUseCase,
      handler = handler
    )

}
