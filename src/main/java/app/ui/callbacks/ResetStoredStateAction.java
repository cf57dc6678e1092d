/*
 * Clears the activity id stored in the member session and returns Unit, for use where a Kotlin
 * no-argument callback is expected.
 */
package app.ui.callbacks;

import app.download.MemberSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStoredStateAction implements Function0 {
    @Override
    public final Object invoke() {
        final MemberSession instance = MemberSession.INSTANCE;
        // Clear the stored activity id
        instance.setActivityId(null);
        return Unit.INSTANCE;
    }
}
