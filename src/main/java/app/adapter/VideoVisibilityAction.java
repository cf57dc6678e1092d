package app.adapter;

import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetFestiveEGiftingListResponse;

import app.binding.TripleIconBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoVisibilityAction implements Function0 {
    public final TripleIconBinding binding;
    public final GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem item;

    /**
     * The adapter argument is not kept.
     */
    public VideoVisibilityAction(TripleIconBinding tripleIconBinding, FestiveElvaToShareAdapter festiveElvaToShareAdapter, GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem getFestiveEGiftingListItem) {
        this.binding = tripleIconBinding;
        this.item = getFestiveEGiftingListItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        TripleIconBinding tripleIconBinding = this.binding;
        // Expands only when the second icon is GONE (8), so each call flips the state. The item's
        // video flag is passed along.
        FestiveElvaToShareAdapter.setExpanded(tripleIconBinding, tripleIconBinding.secondIcon.getVisibility() == 8, this.item.isVideo());
        return Unit.INSTANCE;
    }
}
