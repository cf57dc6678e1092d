/*
 * Action that opens WebPath.Terms' new URL in the themed web view through NavigationManager, then
 * returns Unit.
 */
package app.fragment.callbacks;

import app.download.NavigationManager;

import kotlin.Unit;

import com.pelnotro.loyalty.data.model.enumeration.WebPath;


import kotlin.jvm.functions.Function0;


public final class TermsWebViewAction implements Function0
{
    @Override
    public final Object invoke()
    {
        NavigationManager.INSTANCE.toThemeWebView(WebPath.Terms.INSTANCE.getNewUrl());
        return Unit.INSTANCE;
    }
}
