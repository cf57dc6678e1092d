/*
 * Click listener shared by several screens, where the kind given at construction picks one of four
 * actions and each action casts the stored target to the type it needs. Kind 0 dismisses an age
 * confirmation dialog, and kind 1 navigates from the scratch card result to the my-prize screen.
 * Kind 2 opens the profile date-of-birth picker, and any other value toggles an input view's
 * drop-down.
 */
package app.callbacks;

import android.view.View;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView;
import com.pelnotro.loyalty.ui.dialog.Confirm18PlusDialogFragment;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment;
import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Values other than 0, 1 and 2 all fall to the drop-down branch, so for them the target must
     * be an ActionableInputView.
     */
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @java.lang.Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        // kind selects which screen's click action this listener runs
        switch (kind) {
            case 0:
                {
                    androidx.fragment.app.DialogFragment dialog = (Confirm18PlusDialogFragment) target;
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    ScratchCardResultFragment fragment = (ScratchCardResultFragment) target;
                    // Null arguments and null navigation options are passed, so the action's own
                    // defaults apply.
                    androidx.navigation.fragment.NavHostFragment.findNavController(fragment)
                            .navigate(R.id.action_frag_scratch_card_result_to_frag_scratch_card_my_prize, null, null);
                    return;
                }
            case 2:
                {
                    UpdateProfileFragment fragment = (UpdateProfileFragment) target;
                    fragment.showDobPicker();
                    return;
                }
            default:
                {
                    ActionableInputView inputView = (ActionableInputView) target;
                    inputView.toggleDropDown();
                    return;
                }
        }
    }
}
