/*
 * Gives every use case the same shape: a flow of success or failure outcomes instead of thrown
 * errors.
 */
package domain

import core.ErrorHandler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * A use case runs the flow of [buildFlow] on its dispatcher when invoked; an error in that flow
 * reaches the collector as a [UseCaseOutcome.Failure] after the handler has seen it.
 */
abstract class UseCase<P, R>(
    private val handler: ErrorHandler,
    private val dispatcher: CoroutineDispatcher
) {

    protected abstract fun buildFlow(param: P): Flow<UseCaseOutcome<R>>

    /**
     * catch covers only buildFlow's stream, not the collector, so an exception thrown while
     * handling an outcome still propagates; each call builds a fresh flow.
     */
    operator fun invoke(param: P): Flow<UseCaseOutcome<R>> = buildFlow(param)
        .catch { emit(UseCaseOutcome.Failure(handler.handle(it))) }
        .flowOn(dispatcher)

    sealed class UseCaseOutcome<out T> {
        data class Success<T>(val value: T) : UseCaseOutcome<T>()
        data class Failure(val error: Throwable) : UseCaseOutcome<Nothing>()

        companion object {
            fun <T> success(value: T): UseCaseOutcome<T> = Success(value)
        }
    }
}
