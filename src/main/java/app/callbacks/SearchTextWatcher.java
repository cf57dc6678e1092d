/*
 * Text watcher that refreshes the point share dialog's submit state after every edit; the
 * before-change and on-change hooks do nothing.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final PointShareDialogFragment owner;

    public SearchTextWatcher(PointShareDialogFragment fragment) {
        this.owner = fragment;
    }

    @java.lang.Override
    public final void afterTextChanged(Editable editable) {
        PointShareDialogFragment.Companion companion = PointShareDialogFragment.Companion;
        // This runs after the text has been updated, so updateSubmitState sees the new content.
        owner.updateSubmitState();
    }

    @java.lang.Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @java.lang.Override
    public final void onTextChanged(CharSequence sequence, int start, int count, int after) {
    }
}
