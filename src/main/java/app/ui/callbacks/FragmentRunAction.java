/*
 * Runs one of two fragment actions chosen by kind, casting the owner to fit. Kind 0 posts the web
 * view fragment's download-success runnable to its activity's UI thread. Any other kind flips the
 * gift list fragment's sharing mode and refreshes the list. Both return Unit, as a Kotlin
 * Function0 callback expects.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.pelnotro.loyalty.ui.fragment.WebViewFragment;
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment;

import app.base.BaseFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FragmentRunAction implements Function0 {
    public final int kind;
    public final BaseFragment owner;

    public FragmentRunAction(BaseFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                WebViewFragment wf = (WebViewFragment) this.owner;
                Activity activity = wf.requireActivity();
                activity.runOnUiThread(new WebViewDownloadSuccessRunnable(wf));
                return Unit.INSTANCE;
            default:
                GiftListFragment gf = (GiftListFragment) this.owner;
                gf.setSharingMode(!gf.sharingMode, true);
                gf.refreshList();
                return Unit.INSTANCE;
        }
    }
}
