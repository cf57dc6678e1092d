/*
 * Calls RegisterFragment.showDobPicker each time the watched view gains focus, so focusing the
 * field opens the picker. Losing focus is ignored.
 */
package app.fragment.callbacks;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.login.RegisterFragment;


public final class FocusRefreshListener implements View.OnFocusChangeListener
{
    public final RegisterFragment fragment;

    public FocusRefreshListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z)
    {
        if (z) {
            RegisterFragment registerFragment = this.fragment;
            registerFragment.showDobPicker();
        }
    }
}
