/*
 * Empties the stored trip as a use case, so it runs on the IO dispatcher by default and any save
 * error arrives as a failure outcome.
 */
package app.booking.usecase

import app.bookings.BookingsRepository
import core.ErrorHandler
import domain.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Clears the stored booking data: the widget is left with no trip. */
class CleanDataUseCase(
    private val repository: BookingsRepository,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Unit, Unit>(handler, dispatcher) {
    override fun buildFlow(param: Unit): Flow<UseCaseOutcome<Unit>> = flow {
        repository.save(null)
        // Success is emitted only after the save has returned.
        emit(UseCaseOutcome.success(Unit))
    }
}
