/*
 * Counts finished tasks in a shared flow and runs the given completion action once the count
 * equals the size of total.
 */
package app.download;

import java.util.List;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class CompletionCounter implements kotlin.jvm.functions.Function1<kotlin.jvm.functions.Function0<kotlin.Unit>, kotlin.Unit> {
    public final MutableStateFlow<Integer> counter;
    public final List total;

    public CompletionCounter(MutableStateFlow<Integer> counter, List list) {
        this.counter = counter;
        this.total = list;
    }

    @Override
    public final kotlin.Unit invoke(kotlin.jvm.functions.Function0<kotlin.Unit> onComplete) {
        MutableStateFlow<Integer> counter = this.counter;
        counter.setValue(Integer.valueOf(((Number) counter.getValue()).intValue() + 1));
        // This fires only on an exact match. With three items, the third call sets 3 and runs
        // onComplete, while a fourth call sets 4 and does not run it.
        if (((Number) counter.getValue()).intValue() == this.total.size()) {
            onComplete.invoke();
        }
        return kotlin.Unit.INSTANCE;
    }
}
