package app.download;

import java.util.List;

/**
 * Each call adds one to counter. onComplete runs only on the call that makes the count equal
 * total.size(); later calls overshoot and do not run it again.
 */
public final class CompletionCounter implements oh.l_2 {
    public final ok.l_2 counter;
    public final List total;

    public CompletionCounter(ok.l_2 counter, List list) {
        this.counter = counter;
        this.total = list;
    }

    @Override
    public final Object invoke(Object obj) {
        oh.a_2 onComplete = (oh.a_2) obj;
        ok.l_2 counter = this.counter;
        counter.setValue(Integer.valueOf(((Number) counter.a()).intValue() + 1));
        if (((Number) counter.a()).intValue() == this.total.size()) {
            onComplete.c();
        }
        return bh.z_2.a;
    }
}
