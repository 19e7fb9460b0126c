/*
 * Collects an upstream flow through the subclass's q. When no channel is required and the context
 * allows it, this happens directly in the caller's coroutine. Otherwise it goes through
 * ChannelFlow's channel-based path, where h passes p_2(scope) to q.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.n_2
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * An intermediate operator in the flow that takes its preceding flow as its first parameter.
 */
public abstract class ChannelFlowOperator<S, T>(
    protected val d: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    protected abstract suspend fun q(collector: FlowCollector<T>)

    /**
     * Without OPTIONAL_CHANNEL capacity, or when the dispatchers differ, collection falls through
     * to super.collect.
     */
    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when a channel is optional
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = currentCoroutineContext()
            val newContext = collectContext + context // compute resulting collect context
            // Adding context changed nothing, for example when context is empty, so q runs in the
            // caller's context.
            if (newContext == collectContext) {
                return q(collector)
            } else if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // The dispatcher matches, so only the other elements differ and are applied
                // without a channel.
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // slow path when cannot delegate
        super.collect(collector)
    }

    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext
    ) = d(newContext, a(collector, coroutineContext)) { q(it) }

    override suspend fun h(scope: n_2<T>) = q(p_2(scope))

    /**
     * Prints the upstream flow d first, then this operator.
     */
    override fun toString(): String = "$d -> ${super.toString()}"
}
