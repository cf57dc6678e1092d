/*
 * Click listener that dismisses the share selection dialog it was built with, whichever view was
 * clicked.
 */
package app.callbacks;

import android.view.View;

import com.pelnotro.loyalty.ui.dialog.DrateTecShareSelectionDialog;

public final class ShareSelectionClickHandler implements View.OnClickListener {
    public final DrateTecShareSelectionDialog dialog;

    public ShareSelectionClickHandler(DrateTecShareSelectionDialog dialog) {
        this.dialog = dialog;
    }

    @java.lang.Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
