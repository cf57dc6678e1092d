/*
 * Wraps a festive gifting item's expand toggle as a no-argument Kotlin callback. It keeps the row
 * binding and the gift item given at construction, and each invoke hands them to
 * FestiveElvaToShareAdapter.setExpanded.
 */
package app.adapter;

import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetFestiveEGiftingListResponse;

import com.pelnotro.loyalty.databinding.FestiveGiftingItemBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoVisibilityAction implements Function0<Unit> {
    public final FestiveGiftingItemBinding binding;
    public final GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem item;

    /**
     * The adapter argument is accepted but not kept; only the binding and the item are stored.
     */
    public VideoVisibilityAction(FestiveGiftingItemBinding tripleIconBinding, FestiveElvaToShareAdapter festiveElvaToShareAdapter, GetFestiveEGiftingListResponse.GetFestiveEGiftingListItem getFestiveEGiftingListItem) {
        this.binding = tripleIconBinding;
        this.item = getFestiveEGiftingListItem;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        FestiveGiftingItemBinding tripleIconBinding = this.binding;
        // Expands only when the gift image is GONE (8), so each call flips the state. The item's
        // video flag is passed along.
        FestiveElvaToShareAdapter.setExpanded(tripleIconBinding, tripleIconBinding.ivFestiveGiftImage.getVisibility() == 8, this.item.isVideo());
        // Unit is returned only to satisfy Function0<Unit>; callers receive no value.
        return Unit.INSTANCE;
    }
}
