/*
 * Wraps the autostart launcher in two use cases: one asks whether the device has a known autostart
 * screen, the other opens it. Both run on IO by default.
 */
package km

import core.ErrorHandler
import domain.UseCase
import em.AutostartLauncher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Whether this device's brand has an autostart setting that the widgets need to be allowed. */
class NeedsAutostartPermissionsUseCase(
    private val launcher: AutostartLauncher,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Unit, Boolean>(handler, dispatcher) {
    /**
     * True exactly when some brand factory matches this device.
     */
    override fun buildFlow(param: Unit): Flow<UseCaseOutcome<Boolean>> =
        flow { emit(UseCaseOutcome.success(launcher.isAvailable())) }
}

/** Opens the brand's autostart settings screen. */
class RequestAutostartPermissionsUseCase(
    private val launcher: AutostartLauncher,
    handler: ErrorHandler,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : UseCase<Unit, Unit>(handler, dispatcher) {
    /**
     * launch returns Unit, which is emitted as success once the activity start returns; a launch
     * error becomes a failure outcome.
     */
    override fun buildFlow(param: Unit): Flow<UseCaseOutcome<Unit>> =
        flow { emit(UseCaseOutcome.success(launcher.launch())) }
}

/** The upcoming-trip widget asks the same question: its flag shows the autostart note. */
typealias UpcomingBookingUseCase = NeedsAutostartPermissionsUseCase
