/*
 * Back-press callback with an empty handler; the constructor argument sets whether it starts
 * enabled.
 */
package app.fragment.callbacks;

public final class NoOpBackPressHandlerAlt extends androidx.activity.OnBackPressedCallback
{
    public NoOpBackPressHandlerAlt(boolean z) {
        super(z);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
