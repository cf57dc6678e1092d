/*
 * Holds keyed state in a mutable copy of the initial map; set writes a value there and also pushes
 * it to any flow registered for that key in liveFlows or flows.
 */
package app.state

import kotlinx.coroutines.flow.MutableStateFlow

class StateHandle(initialState: Map<String, Any?>) {
    internal val values = initialState.toMutableMap()
    internal val savedFlows = mutableMapOf<String, MutableStateFlow<Any?>>()
    internal val liveFlows = mutableMapOf<String, MutableStateFlow<Any?>>()
    internal val flows = mutableMapOf<String, MutableStateFlow<Any?>>()
    internal val savedStateProvider = StateSaver(this)

    fun <T> set(key: String, value: T?) {
        values[key] = value
        liveFlows[key]?.value = value
        flows[key]?.value = value
    }
}
