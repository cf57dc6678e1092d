/*
 * Watches a stream of lifecycle owners. For each non-null owner, it registers a
 * LifecycleCleanupObserver built from the FragmentViewBinding on that owner's lifecycle, and it
 * skips null values.
 */
package app.download;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

public final class StampLifecycleObserver implements Observer {
    public final FragmentViewBinding owner;

    public StampLifecycleObserver(FragmentViewBinding fragmentViewBinding) {
        this.owner = fragmentViewBinding;
    }

    @Override
    public final void onChanged(Object obj) {
        LifecycleOwner lifecycleOwner = (LifecycleOwner) obj;
        if (lifecycleOwner == null) {
            return;
        }
        lifecycleOwner.getLifecycle().addObserver(new FragmentViewBinding.FragmentObserver.LifecycleCleanupObserver(this.owner));
    }
}
