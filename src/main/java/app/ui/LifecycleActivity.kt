/*
 * Makes a plain Activity a LifecycleOwner by holding its own LifecycleRegistry, which
 * ReportFragment drives. Key events are first offered to KeyEventHelper.preDispatch. Ordinary key
 * events then go through KeyEventHelper.dispatch, which can reach the platform's handling through
 * dispatchKeyEventSuper.
 */
package app.ui

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ReportFragment
import input.KeyEventHelper

open class LifecycleActivity : Activity(), LifecycleOwner, KeyEventHelper.SuperDispatcher {

    @JvmField
    val lifecycleRegistry = LifecycleRegistry(this)

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val view = window.decorView
        return if (KeyEventHelper.preDispatch(view, event)) {
            true
        } else {
            KeyEventHelper.dispatch(this, view, this, event)
        }
    }
    
    /**
     * Shortcut events get only the preDispatch check; otherwise the platform handles them
     * directly.
     */
    final override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        val view = window.decorView
        return if (KeyEventHelper.preDispatch(view, event)) {
            true
        } else super.dispatchKeyShortcutEvent(event)
    }

    /**
     * Gives KeyEventHelper the Activity's default dispatch. Calling dispatchKeyEvent instead would
     * re-enter the override above.
     */
    final override fun dispatchKeyEventSuper(event: KeyEvent): Boolean {
        return super.dispatchKeyEvent(event)
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers the reporting fragment that moves lifecycleRegistry through its states as this
        // Activity's callbacks run.
        ReportFragment.injectIfNeededIn(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The state is lowered to CREATED before saving, so observers see the lifecycle as no
        // longer started once state is saved.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        super.onSaveInstanceState(outState)
    }
}
