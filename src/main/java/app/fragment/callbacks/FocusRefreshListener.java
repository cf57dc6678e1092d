package app.fragment.callbacks;

import android.view.View;

import com.pelnotro.loyalty.ui.fragment.login.RegisterFragment;

import kotlin.reflect.KProperty;

/**
 * Calls showDobPicker each time the view gains focus. Losing focus does nothing.
 */
public final class FocusRefreshListener implements View.OnFocusChangeListener
{
    public final RegisterFragment fragment;

    public FocusRefreshListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z)
    {
        KProperty<Object>[] kPropertyArr = RegisterFragment.delegatedProperties;
        if (z) {
            RegisterFragment registerFragment = this.fragment;
            registerFragment.showDobPicker();
        }
    }
}
