package app.fragment.callbacks;

import app.download.NavigationManager;

import kotlin.Unit;

import com.pelnotro.loyalty.data.model.enumeration.WebPath;
import com.pelnotro.loyalty.ui.fragment.login.RegisterFragment;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

/**
 * Opens the new terms URL in the themed web view and reads no fragment state.
 */
public final class TermsWebViewAction implements Function0
{
    @Override
    public final Object invoke()
    {
        KProperty<Object>[] kPropertyArr = RegisterFragment.delegatedProperties;
        NavigationManager navigationManager = NavigationManager.instance;
        NavigationManager.navigateToThemeWebView(WebPath.Terms.INSTANCE.getNewUrl());
        return Unit.INSTANCE;
    }
}
