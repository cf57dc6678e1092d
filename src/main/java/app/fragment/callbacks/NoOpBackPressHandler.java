/*
 * Back-press callback with an empty handler: while enabled, back presses are consumed and nothing
 * happens.
 */
package app.fragment.callbacks;

public final class NoOpBackPressHandler extends androidx.activity.OnBackPressedCallback
{
    public NoOpBackPressHandler(boolean zz) {
        super(zz);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
