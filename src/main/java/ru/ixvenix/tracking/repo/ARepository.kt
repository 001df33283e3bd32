/*
 * Wraps a blocking call in a Single that runs it per subscription, emitting its result or thrown
 * error.
 */
package ru.ixvenix.tracking.repo

import io.reactivex.Single
import io.reactivex.SingleEmitter

abstract class ARepository {

    protected fun <T> exec(useCase: () -> T): Single<T> {
        return Single.create { e -> emit(e, useCase) }
    }

    private fun <T> emit(e: SingleEmitter<T>, function: () -> T) {
        try {
            // Null results fail as NullPointerException; Single cannot emit null.
            val t = function.invoke() ?: throw NullPointerException()
            e.onSuccess(t)
        } catch (ex: Throwable) {
            if (!e.isDisposed) {
                e.onError(ex)
            }
        }
    }
}
