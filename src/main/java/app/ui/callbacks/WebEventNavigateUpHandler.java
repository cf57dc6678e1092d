package app.ui.callbacks;

import bh.z_2;

import com.pelnotro.loyalty.ui.fragment.WebEventFragment;

import oh.a_2;

import app.navigation.b_2;

public final class WebEventNavigateUpHandler implements a_2 {
    public final WebEventFragment fragment;

    public WebEventNavigateUpHandler(WebEventFragment webEventFragment) {
        this.fragment = webEventFragment;
    }

    @Override
    public final Object c() {
        // Goes through the navigation helper, not the web view, so web history is not consulted.
        b_2.a(this.fragment).p();
        return z_2.a;
    }
}
