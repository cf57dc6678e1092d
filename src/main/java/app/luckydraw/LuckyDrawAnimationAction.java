/*
 * When invoked, sets the game controls gone and runs showIfNotVisible on the animation view. It
 * then calls the fragment's fadeView on that view with 1.0f and a MultiTask built on the same
 * view. It returns Unit, so it fits wherever a Kotlin no-result function is expected.
 */
package app.luckydraw;

import android.view.View;

import com.pelnotro.loyalty.databinding.FragmentLuckyDrawGameBinding;
import app.ui.helpers.ViewExtensionsKt;
import kotlin.Unit;
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView;
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawGameFragment;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class LuckyDrawAnimationAction implements Function0 {
    public final FragmentLuckyDrawGameBinding binding;
    public final LuckyDrawGameFragment fragment;

    public LuckyDrawAnimationAction(FragmentLuckyDrawGameBinding binding, LuckyDrawGameFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        KProperty<Object>[] properties = LuckyDrawGameFragment.properties;
        View view = binding.controlsView;
        ViewExtensionsKt.setGone(view);
        LuckyDrawAnimationView animationView = binding.animationView;
        // The animation view goes through showIfNotVisible before fadeView runs, so its visibility
        // is settled before the fade starts.
        ViewExtensionsKt.showIfNotVisible(animationView);
        LuckyDrawGameFragment fragment = LuckyDrawAnimationAction.this.fragment;
        MultiTask multiTask = new MultiTask(0, animationView);
        LuckyDrawGameFragment.fadeView(fragment, animationView, 1.0f, multiTask);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
