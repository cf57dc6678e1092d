/*
 * Leaves the web event screen by navigating up through the fragment's NavController, unlike
 * WebBackHandler, which only moves within the web history.
 */
package app.ui.callbacks;

import kotlin.Unit;

import com.pelnotro.loyalty.ui.fragment.WebEventFragment;

import kotlin.jvm.functions.Function0;

import androidx.navigation.fragment.NavHostFragment;

public final class WebEventNavigateUpHandler implements Function0<Unit> {
    public final WebEventFragment fragment;

    public WebEventNavigateUpHandler(WebEventFragment webEventFragment) {
        this.fragment = webEventFragment;
    }

    @Override
    public final Unit invoke() {
        NavHostFragment.findNavController(this.fragment).navigateUp();
        return Unit.INSTANCE;
    }
}
