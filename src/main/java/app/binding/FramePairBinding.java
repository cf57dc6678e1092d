package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.pelnotro.loyalty.databinding.ViewBinding;

/**
 * Pairs an outer FrameLayout with one inner FrameLayout. getRoot returns the outer one, never
 * frame.
 */
public final class FramePairBinding implements ViewBinding {
    @NonNull public final FrameLayout root;

    @NonNull public final FrameLayout frame;

    public FramePairBinding(@NonNull FrameLayout root, @NonNull FrameLayout frame) {
        this.root = root;
        this.frame = frame;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.root;
    }
}
