/*
 * Forwards each non-null value to the downstream collector and silently drops nulls.
 */
package app.point

import kotlinx.coroutines.flow.FlowCollector

class MapNotNullCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        value?.let { downstream.emit(it) }
    }
}
