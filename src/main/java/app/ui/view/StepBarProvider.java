/*
 * When invoked, builds a map from each step view of the conversion step bar to its label, reading
 * both from the bar's binding.
 */
package app.ui.view;

import com.pelnotro.loyalty.ui.custom.CitiPointConversionStepBar;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class StepBarProvider implements Function0 {

    public final CitiPointConversionStepBar stepBar;

    public StepBarProvider(CitiPointConversionStepBar citiPointConversionStepBar) {
        this.stepBar = citiPointConversionStepBar;
    }

    @Override
    public final Object invoke() {
        // Kotlin's mapOf keeps insertion order, so iterating this map visits steps two, four,
        // three and then one, not numerical order.
        return MapsKt.mapOf(new Pair[]{
                new Pair(this.stepBar.getBinding().stepTwoView, this.stepBar.getBinding().stepTwoLabel),
                new Pair(this.stepBar.getBinding().stepFourView, this.stepBar.getBinding().stepFourLabel),
                new Pair(this.stepBar.getBinding().stepThreeView, this.stepBar.getBinding().stepThreeLabel),
                new Pair(this.stepBar.getBinding().stepOneView, this.stepBar.getBinding().stepOneLabel)});
    }
}
