/*
 * Decides on each run whether to clear local data or refresh the closest booking, depending on
 * whether a token is stored, then relays the chosen use case's outcomes unchanged.
 */
package app.booking.usecase

import app.net.CredentialsService
import core.ErrorHandler
import domain.UseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SessionRefreshUseCase(
    private val credentialsService: CredentialsService,
    private val refreshClosestBookingUseCase: RefreshClosestBookingUseCase,
    private val cleanDataUseCase: CleanDataUseCase,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Unit, Unit>(handler, dispatcher) {
    override fun buildFlow(param: Unit): Flow<UseCaseOutcome<Unit>> = flow {
        // The token is read once, when the flow is collected, so a later token change takes effect
        // only on a new collection.
        val token = credentialsService.getToken()
        // Without a stored token the local data is cleared instead of refreshed
        val flowToCollect = if (token == null) {
            cleanDataUseCase(Unit)
        } else {
            refreshClosestBookingUseCase(Unit)
        }
        // Passing this collector forwards each outcome of the chosen flow into this one.
        flowToCollect.collect(this)
    }
}
