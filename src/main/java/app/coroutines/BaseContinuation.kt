package app.coroutines

import java.io.Serializable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * A continuation that runs its own body through invokeSuspend and then hands the outcome to
 * completion. Finished continuations are released before their outcome travels up the chain.
 */
abstract class BaseContinuation(
    val completion: Continuation<Any?>?
) : Continuation<Any?>, Serializable {

    /**
     * Runs this body and, while each completion is itself a BaseContinuation, the bodies above it
     * in a loop rather than by recursion. Stops as soon as a body suspends.
     */
    final override fun resumeWith(result: Result<Any?>) {
        var current = this
        var param = result
        while (true) {
            val completion = current.completion
                ?: throw IllegalStateException("Trying to resume a continuation without completion")
            val outcome: Result<Any?> = try {
                val value = current.invokeSuspend(param)
                if (value === COROUTINE_SUSPENDED) return
                Result.success(value)
            } catch (exception: Throwable) {
                Result.failure(exception)
            }
            current.releaseIntercepted()
            if (completion is BaseContinuation) {
                current = completion
                param = outcome
            } else {
                completion.resumeWith(outcome)
                return
            }
        }
    }

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    protected open fun releaseIntercepted() {
        // Nothing was intercepted here.
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
