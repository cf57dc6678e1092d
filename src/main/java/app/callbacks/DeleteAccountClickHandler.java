/*
 * Click listener bound to a host fragment, where kind picks the action. Kind 0 handles cancel on
 * the delete-account confirmation dialog, kind 1 navigates from the scratch card result to the
 * reveal-all-prize screen, and any other kind dismisses the store services bottom sheet. The host
 * is typed as a plain Fragment and cast in each branch, so it must match the kind.
 */
package app.callbacks;

import android.view.View;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.dialog.ConfirmDeleteAccountDialogFragment;
import com.pelnotro.loyalty.ui.fragment.delete_account.DeleteAccountQuestionnaireFragment;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment;
import com.pelnotro.loyalty.ui.fragment.store.StoreServicesDialogFragment;
import app.ui.helpers.AppUtilsKt;

public final class DeleteAccountClickHandler implements View.OnClickListener {
    public final int kind;
    public final androidx.fragment.app.Fragment host;

    /**
     * Arguments come in the order (host, kind), the reverse of the (kind, target) order used by
     * ClickHandler and CalendarNavClickHandler.
     */
    public DeleteAccountClickHandler(androidx.fragment.app.Fragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @java.lang.Override
    public final void onClick(View view) {
        int kind = this.kind;
        androidx.fragment.app.Fragment host = this.host;
        switch (kind) {
            case 0:
                {
                    // Without a listener the click does nothing: the dialog stays open and the
                    // questionnaire is not told.
                    DeleteAccountQuestionnaireFragment.OnDeleteAccountConfirmListener listener = ((ConfirmDeleteAccountDialogFragment) host).getListener();
                    if (listener != null) {
                        AppUtilsKt.logJson("onclick dialogBeforeOTP btnCancel", listener);
                        // Order: log first, then dismiss the dialog, then the questionnaire's
                        // back-press handling.
                        ((ConfirmDeleteAccountDialogFragment) host).dismiss();
                        // The dialog's parent fragment must be the questionnaire. A different
                        // parent type throws ClassCastException, and by then the dialog has
                        // already been dismissed.
                        DeleteAccountQuestionnaireFragment fragment = (DeleteAccountQuestionnaireFragment) host.getParentFragment();
                        fragment.handleBackPress();
                    }
                    return;
                }
            case 1:
                {
                    ScratchCardResultFragment fragment = (ScratchCardResultFragment) host;
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                            .navigate(R.id.action_frag_scratch_card_result_to_frag_scratch_card_reveal_all_prize, null, null);
                    return;
                }
            default:
                {
                    com.google.android.material.bottomsheet.BottomSheetDialogFragment dialog = (StoreServicesDialogFragment) host;
                    dialog.dismiss();
                    return;
                }
        }
    }
}
