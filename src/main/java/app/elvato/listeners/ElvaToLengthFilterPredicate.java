/*
 * Kotlin predicate that returns a boxed true for InputFilter.LengthFilter instances and false for
 * any other InputFilter.
 */
package app.elvato.listeners;

import android.text.InputFilter;

import kotlin.jvm.functions.Function1;

public final class ElvaToLengthFilterPredicate implements Function1 {
    public ElvaToLengthFilterPredicate() {
    }

    @Override
    public Object invoke(Object value) {
        // A non-InputFilter argument fails this cast.
        InputFilter it = (InputFilter)value;
        return it instanceof InputFilter.LengthFilter;
    }
}
