package app.download

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * View binding delegate of a fragment (see app.ui.helpers.viewBindingOf). The binding is made from
 * the fragment's view on first access and kept until that view's lifecycle is destroyed; then
 * [onDestroyView] gets it and it is dropped, so the next view gets a fresh binding.
 */
class FragmentViewBinding<T : ViewBinding>(
    val fragment: Fragment,
    val viewBindingFactory: (View) -> T,
    val onDestroyView: ((T) -> Unit)?
) : ReadOnlyProperty<Fragment, T> {

    var binding: T? = null

    init {
        fragment.lifecycle.addObserver(FragmentObserver(this))
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // requireView throws while the fragment has no view.
        val created = viewBindingFactory(thisRef.requireView())
        // A binding made after the view's lifecycle was destroyed (in onDestroyView) is not kept,
        // as nothing would drop it later.
        if (thisRef.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            binding = created
        }
        return created
    }

    fun clear() {
        binding?.let { onDestroyView?.invoke(it) }
        binding = null
    }

    /** Watches each view lifecycle of the fragment while the fragment exists. */
    class FragmentObserver(val owner: FragmentViewBinding<*>) : DefaultLifecycleObserver {

        private val viewLifecycleObserver = StampLifecycleObserver(owner)

        override fun onCreate(lifecycleOwner: LifecycleOwner) {
            owner.fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleObserver)
        }

        override fun onDestroy(lifecycleOwner: LifecycleOwner) {
            owner.fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleObserver)
        }

        /** Drops the binding when the view lifecycle it is added to is destroyed. */
        class LifecycleCleanupObserver(val owner: FragmentViewBinding<*>) : DefaultLifecycleObserver {
            override fun onDestroy(lifecycleOwner: LifecycleOwner) {
                owner.clear()
            }
        }
    }
}
