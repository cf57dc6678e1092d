/*
 * Restores and saves the state of a registry's components under one nested bundle key.
 * performRestore must run once, before the owner reaches STARTED, and keeps that nested bundle as
 * restoredState. performSave later merges that bundle with fresh state from every registered
 * provider.
 */
package savedstate

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import stateregistry.SavedStateRegistryCore

/**
 * Key of the nested bundle that holds one bundle per component key.
 */
private const val SAVED_COMPONENTS_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key"

class SavedStateController(val registry: SavedStateRegistryCore) {
    val provider = SavedStateProvider(registry)

    fun performRestore(savedState: Bundle?) {
        // Calling performAttach() forces the registry to be attached
        if (!registry.isAttached) {
            registry.performAttach()
        }
        val lifecycle = registry.owner.lifecycle
        val legacyLifecycleState =
            lifecycle.currentState
        check(
            legacyLifecycleState < Lifecycle.State.STARTED
        ) { "performRestore cannot be called when owner is $legacyLifecycleState" }
        check(!registry.isRestored) { "SavedStateRegistry was already restored." }
        // A saved bundle without the key leaves restoredState null, while a key whose value is not
        // a Bundle makes getRequiredBundle throw.
        registry.restoredState = if (savedState != null && savedState.containsKey(SAVED_COMPONENTS_KEY))
            getRequiredBundle(
                savedState,
                SAVED_COMPONENTS_KEY
            )
        else null
        registry.isRestored = true
    }


    fun performSave(outBundle: Bundle) {
        val components: Bundle = bundleOf()
        // Restored entries are copied first so they survive the save, and a provider registered
        // under the same key overwrites its entry.
        registry.restoredState?.let { components.putAll(it) }
        // The registry lock is held for the whole iteration over providers.
        synchronized(registry.lock) {
            for ((key, value) in registry.providers) {
                components.putBundle(key, value.saveState())
            }
        }
        // Nothing is written when there is neither restored nor provider state.
        if (!components.isEmpty) {
            outBundle.putBundle(SAVED_COMPONENTS_KEY, components)
        }
    }
}
