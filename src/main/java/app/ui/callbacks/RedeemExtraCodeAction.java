/*
 * Handles a redeem-extra-code result on the home screen. It logs the success flag and the stored
 * activity id. If the member session holds a non-empty activity id, it parses that id and passes
 * it to NavigationManager.toEventActivity with the lucky-star lottery kind. The stored id is
 * cleared at the end, so a later call finds none.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.data.api.Resources;
import com.pelnotro.loyalty.data.api.response.RedeemExtraCodeResponse;
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind;
import com.pelnotro.loyalty.ui.fragment.HomeFragment;

import app.download.MemberSession;
import app.download.NavigationManager;
import app.ui.helpers.AppUtilsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RedeemExtraCodeAction implements Function0 {
    public final HomeFragment fragment;
    public final Resources resources;

    /**
     * Takes resources before the fragment, the reverse order of the sibling actions.
     */
    public RedeemExtraCodeAction(Resources r, HomeFragment f) {
        this.fragment = f;
        this.resources = r;
    }

    @Override
    public final Object invoke() {
        Resources r = this.resources;
        HomeFragment f = this.fragment;

        RedeemExtraCodeResponse response = (RedeemExtraCodeResponse) r.getResponse();
        RedeemExtraCodeResponse.APIData data;
        Boolean success;
        // Assigning data inside the condition reads it once; a null response or null data logs
        // success as null.
        if (response != null && (data = response.getData()) != null) {
            success = data.isSuccess();
        } else {
            success = null;
        }
        AppUtilsKt.logJson(new StringBuilder().append("redeemExtraCodeResponse result : ")
                .append(success).toString(), f);

        String loggedId = MemberSession.INSTANCE.getActivityId();
        // A non-empty stored id must be numeric. A non-numeric value makes parseInt throw
        // NumberFormatException here, before navigation.
        AppUtilsKt.logJson(new StringBuilder().append("redeemExtraCodeResponse success : ")
                .append(loggedId != null && loggedId.length() != 0 ?
                        Integer.valueOf(Integer.parseInt(loggedId)) :
                        null).toString(), f);

        // For example, a stored "42" is logged as 42 and navigates with 42, while an empty id logs
        // null and skips navigation.
        CharSequence id = MemberSession.INSTANCE.getActivityId();
        if (id != null && id.length() != 0) {
            String activityId = MemberSession.INSTANCE.getActivityId();
            Integer acId = activityId != null ?
                    Integer.valueOf(Integer.parseInt(activityId)) :
                    null;

            NavigationManager.toEventActivity(acId, ActivityKind.LuckyStarLottery.INSTANCE.getValue());
        }

        // Reached whether or not navigation ran, so an empty id is reset to null too; a parse
        // failure above throws first and skips the reset.
        final MemberSession instance = MemberSession.INSTANCE;

        // Clear the stored activity id
        instance.setActivityId(null);

        return Unit.INSTANCE;
    }
}
