/*
 * Gives a coroutine continuation a fixed context, and releases its intercepted continuation
 * through that context's interceptor, marking it with ReleasedContinuation afterwards.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

/**
 * A base class for coroutine continuations that carry a coroutine context.
 */
abstract class ContextContinuation(
    completion: Continuation<Any?>?,
    val storedContext: CoroutineContext?
) : BaseContinuation(completion) {

    /**
     * Takes the completion's context; a null completion leaves it null, and reading context then
     * throws.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    @Transient
    var intercepted: Continuation<Any?>? = null

    final override val context: CoroutineContext
        get() = storedContext!!

    final override fun releaseIntercepted() {
        val i = intercepted
        if (i != null && i !== this)
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(i)
        this.intercepted = ReleasedContinuation
    }
}
