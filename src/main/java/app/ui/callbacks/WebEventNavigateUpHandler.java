package app.ui.callbacks;

import kotlin.Unit;

import com.pelnotro.loyalty.ui.fragment.WebEventFragment;

import kotlin.jvm.functions.Function0;

import androidx.navigation.fragment.NavHostFragment;

public final class WebEventNavigateUpHandler implements Function0 {
    public final WebEventFragment fragment;

    public WebEventNavigateUpHandler(WebEventFragment webEventFragment) {
        this.fragment = webEventFragment;
    }

    @Override
    public final Object c() {
        // Goes through the navigation helper, not the web view, so web history is not consulted.
        NavHostFragment.a(this.fragment).p();
        return Unit.INSTANCE;
    }
}
