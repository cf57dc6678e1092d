/*
 * Zero-argument action whose behaviour is chosen by an integer kind, with the target's expected
 * type depending on that kind. Kind 0 toggles the list fragment's sharing mode for a logged-in
 * user and sends anyone else to login. Kind 1 turns the selected redeem vouchers into a ShareModel
 * and opens the contact picker. Kind 2 pops the checkout screen and logs it. Any other kind opens
 * a product's more-detail URL in a web view. A target of the wrong type makes the cast throw
 * ClassCastException.
 */
package dratetec;

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher;
import com.pelnotro.loyalty.data.api.request.ShareGiftRequest;
import com.pelnotro.loyalty.data.model.ShareModel;
import com.pelnotro.loyalty.data.model.ElvaToProductDetailUiState;
import com.pelnotro.loyalty.data.model.enumeration.ShareType;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductDetailView;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import androidx.navigation.fragment.NavHostFragment;

import app.valbetec.ElvaToRedeemVoucherAdapter;

import app.ralleno.ElvaToRedeemVoucherListFragment;

import elvato.ElvaToCheckoutFragment;

import app.ui.helpers.AppUtilsKt;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.base.ContactsPickerKt;

import app.download.NavigationManager;
import app.download.SessionState;

import java.util.ArrayList;
import java.util.Iterator;

public final class DrateTecTaskAction implements Function0 {
    public final int kind;
    /**
     * Typed as Object because each kind expects a different class: DrateTecListFragment,
     * ElvaToRedeemVoucherListFragment, ElvaToCheckoutFragment or ElvaToProductDetailView.
     */
    public final Object target;

    public DrateTecTaskAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Runs one of several actions, picked by kind, on the given target.
    @Override
    public Object invoke() {
        int kind = this.kind;
        // Reused as the fallback for a missing image URL, voucher name or detail URL, and as the
        // first argument to logJson.
        String empty = "";
        Object target = this.target;
        switch (kind) {
            case 0: {
                DrateTecListFragment fragment = (DrateTecListFragment) target;
                if (!SessionState.isLoggedIn()) {
                    NavigationManager.toDefaultLogin();
                } else {
                    // The flag is flipped by passing its inverse, and refreshSharingUi runs after
                    // setSharingMode so it sees the new value.
                    fragment.setSharingMode(!fragment.sharingMode, true);
                    fragment.refreshSharingUi();
                }

                return Unit.INSTANCE;
            }
            case 1: {
                ElvaToRedeemVoucherListFragment voucherFragment = (ElvaToRedeemVoucherListFragment) target;
                ElvaToRedeemVoucherAdapter adapter = voucherFragment.getVoucherAdapter();

                // If no voucher is selected, nothing is built and the contact picker is not
                // opened.
                if (adapter.countSelected() > 0) {
                    ArrayList vouchers = adapter.getSelectedVouchers();
                    int shareType = ShareType.Companion.getSHOP_EASY().getType();
                    ArrayList gifts = new ArrayList(vouchers.size());
                    Iterator voucherIterator = vouchers.iterator();

                    // This outer loop runs only once: both inner loops finish and then break
                    // leaves it.
                    while (true) {
                        ElvaToRedeemVoucher voucher;
                        String name;
                        while (voucherIterator.hasNext()) {
                            voucher = (ElvaToRedeemVoucher) voucherIterator.next();
                            Integer giftId = voucher.getGiftId();
                            // A missing gift id, type or event id becomes 0 and a missing image
                            // becomes the empty string, so each voucher yields one GiftItem. For
                            // example, giftId 12, null giftType, eventId 3 and no image give
                            // GiftItem(0, 12, 3, 1, empty string, 0), with the type placed before
                            // the id.
                            int giftIdValue = giftId != null ? giftId : 0;
                            Integer giftType = voucher.getGiftType();
                            int giftTypeValue = giftType != null ? giftType : 0;
                            Integer eventId = voucher.getEventId();
                            int eventIdValue = eventId != null ? eventId : 0;
                            String pickUpTicketImage = voucher.getPickUpTicketImage();
                            String imageUrl = pickUpTicketImage == null ? empty : pickUpTicketImage;
                            ShareGiftRequest.GiftItem item = new ShareGiftRequest.GiftItem(giftTypeValue, giftIdValue, Integer.valueOf(eventIdValue), 1, imageUrl, 0);
                            gifts.add(item);
                        }

                        ArrayList giftItems = new ArrayList(gifts);
                        ArrayList names = new ArrayList(vouchers.size());
                        Iterator nameIterator = vouchers.iterator();

                        // A second pass over the same vouchers pairs each name, or the empty
                        // string if the name is null, with 1. The names therefore line up index by
                        // index with the gift items.
                        while (nameIterator.hasNext()) {
                            voucher = (ElvaToRedeemVoucher) nameIterator.next();
                            name = voucher.getName();
                            name = name != null ? name : empty;
                            Pair namePair = new Pair(name, Integer.valueOf(1));
                            names.add(namePair);
                        }

                        ArrayList nameItems = new ArrayList(names);
                        // The share type is SHOP_EASY, and the gift items and name pairs are the
                        // only voucher-derived data in the model.
                        ShareModel model = new ShareModel("", "", shareType, null, giftItems, null, false, nameItems, null, false, null);
                        voucherFragment.getShareViewModel().setSelectedShare(model);
                        // The contact picker is launched only after the model is stored on the
                        // share view model.
                        ContactsPickerKt.launchContactPicker(voucherFragment);
                        break;
                    }
                }

                return Unit.INSTANCE;
            }
            case 2: {
                ElvaToCheckoutFragment checkoutFragment = (ElvaToCheckoutFragment) target;
                NavHostFragment.findNavController(checkoutFragment).popBackStack();
                // Logging runs after popBackStack, with the empty string as its first argument and
                // the checkout fragment as its second.
                AppUtilsKt.logJson(empty, checkoutFragment);
                return Unit.INSTANCE;
            }
            default: {
                ElvaToProductDetailView view = (ElvaToProductDetailView) target;
                // Without a value-change listener nothing happens. The listener is only checked
                // for presence and is never called here.
                if (view.getValueChangeListener() != null) {
                    ElvaToProductDetailUiState.ProductInfo productInfo = view.getUiState().getProductInfo();
                    String moreDetailUrl;

                    if (productInfo != null) {
                        moreDetailUrl = productInfo.getMoreDetailUrl();
                    } else {
                        moreDetailUrl = null;
                    }

                    // A missing product info and a missing URL both fall back to the empty string,
                    // which is still passed to toWebView.
                    if (moreDetailUrl == null) {
                        moreDetailUrl = empty;
                    }

                    NavigationManager.toWebView(moreDetailUrl);
                }

                return Unit.INSTANCE;
            }
        }
    }
}
