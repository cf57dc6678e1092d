/*
 * Returns a new day/month/year SimpleDateFormat in the device's default locale on each invocation.
 */
package app.ui.view;

import com.pelnotro.loyalty.ui.custom.PointInfoToolbarView;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

public final class DateFormatProvider implements Function0 {
    @Override
    public final Object invoke() {
        int defaultValue = PointInfoToolbarView.DEFAULT_VALUE;
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
    }
}
