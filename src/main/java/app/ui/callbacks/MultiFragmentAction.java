/*
 * Dispatches on kind to one of three actions, casting the payload to fit. Kind 0 posts the web
 * view fragment's download-failure runnable to its activity's UI thread. Kind 1 flips the gift
 * list's sharing mode and refreshes it. Any other kind returns the toolbar's button map instead of
 * Unit.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.pelnotro.loyalty.ui.fragment.WebViewFragment;
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment;

import app.toolbar.ToolbarView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiFragmentAction implements Function0 {
    public final int kind;
    public final Object payload;

    public MultiFragmentAction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                WebViewFragment wf = (WebViewFragment) this.payload;
                Activity activity = wf.requireActivity();
                activity.runOnUiThread(new WebViewDownloadFailRunnable(wf));
                return Unit.INSTANCE;
            case 1:
                GiftListFragment gf = (GiftListFragment) this.payload;
                gf.setSharingMode(!gf.sharingMode, true);
                gf.refreshList();
                return Unit.INSTANCE;
            default:
                ToolbarView tv = (ToolbarView) this.payload;
                return tv.createButtonMap();
        }
    }
}
