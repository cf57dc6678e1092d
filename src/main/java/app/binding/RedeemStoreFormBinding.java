/*
 * Binds a store redemption form laid out in a ConstraintLayout and exposes eight of its child
 * views as fields. bind looks up fourteen ids in a fixed order, each nested inside the success of
 * the one before. The two barriers and tv_district, tv_region, tv_store and tv_time_slot must
 * exist but are not kept. The first id that is not found is reported through a
 * NullPointerException carrying its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.pelnotro.loyalty.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RedeemStoreFormBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    /**
     * addressInput comes from the tv_address id and must be a MaterialAutoCompleteTextView.
     */
    @NonNull public final MaterialAutoCompleteTextView addressInput;
    @NonNull public final TextInputLayout districtLayout;
    /**
     * A ConstraintLayout Group applies its visibility and elevation to every view it references.
     */
    @NonNull public final Group storeGroup;
    @NonNull public final TextInputLayout redeemDateLayout;
    @NonNull public final MaterialAutoCompleteTextView redeemDateInput;
    @NonNull public final TextInputLayout regionLayout;
    @NonNull public final TextInputLayout storeAddressLayout;
    @NonNull public final TextView anyStoreText;

    /**
     * The constructor takes its own order, with storeGroup second and redeemDateInput last, and
     * bind passes the views in that order.
     */
    public RedeemStoreFormBinding(@NonNull ConstraintLayout root, @NonNull Group storeGroup,
            @NonNull TextInputLayout districtLayout, @NonNull TextInputLayout redeemDateLayout,
            @NonNull TextInputLayout regionLayout, @NonNull TextInputLayout storeAddressLayout,
            @NonNull MaterialAutoCompleteTextView addressInput, @NonNull TextView anyStoreText,
            @NonNull MaterialAutoCompleteTextView redeemDateInput) {
        this.root = root;
        this.storeGroup = storeGroup;
        this.districtLayout = districtLayout;
        this.redeemDateLayout = redeemDateLayout;
        this.regionLayout = regionLayout;
        this.storeAddressLayout = storeAddressLayout;
        this.addressInput = addressInput;
        this.anyStoreText = anyStoreText;
        this.redeemDateInput = redeemDateInput;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static RedeemStoreFormBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up. For example, if both barriers exist but group_store
        // does not, the exception names group_store.
        int id;

        id = R.id.barrier;

        // The barrier checks come first, so a layout missing either barrier fails before any
        // stored view is looked up.
        if (ViewBindings.findChildViewById(rootView, id) != null) {
            id = R.id.barrier_bottom;

            if (ViewBindings.findChildViewById(rootView, id) != null) {
                id = R.id.group_store;
                Group storeGroup = ViewBindings.findChildViewById(rootView, id);

                if (storeGroup != null) {
                    id = R.id.til_district;
                    TextInputLayout districtLayout = ViewBindings.findChildViewById(rootView, id);

                    if (districtLayout != null) {
                        id = R.id.til_redeem_date;
                        TextInputLayout redeemDateLayout = ViewBindings.findChildViewById(rootView, id);

                        if (redeemDateLayout != null) {
                            id = R.id.til_region;
                            TextInputLayout regionLayout = ViewBindings.findChildViewById(rootView, id);

                            if (regionLayout != null) {
                                id = R.id.til_store_address;
                                TextInputLayout storeAddressLayout = ViewBindings.findChildViewById(rootView, id);

                                if (storeAddressLayout != null) {
                                    id = R.id.tv_address;
                                    MaterialAutoCompleteTextView addressInput = ViewBindings.findChildViewById(rootView, id);

                                    if (addressInput != null) {
                                        id = R.id.tv_any_store;
                                        TextView anyStoreText = ViewBindings.findChildViewById(rootView, id);

                                        if (anyStoreText != null) {
                                            id = R.id.tv_district;

                                            // tv_district must exist, but its view is not kept.
                                            // districtLayout holds the til_district view instead.
                                            if (ViewBindings.findChildViewById(rootView, id) != null) {
                                                id = R.id.tv_redeem_date;
                                                // redeemDateInput is read from tv_redeem_date and,
                                                // like addressInput, must be a
                                                // MaterialAutoCompleteTextView. Otherwise
                                                // ClassCastException is thrown at this assignment.
                                                MaterialAutoCompleteTextView redeemDateInput = ViewBindings.findChildViewById(rootView, id);

                                                if (redeemDateInput != null) {
                                                    id = R.id.tv_region;

                                                    // The last three checks, tv_region, tv_store and
                                                    // tv_time_slot, only confirm that the views are
                                                    // present. None of those views reaches the binding.
                                                    if (ViewBindings.findChildViewById(rootView, id) != null) {
                                                        id = R.id.tv_store;

                                                        if (ViewBindings.findChildViewById(rootView, id) != null) {
                                                            id = R.id.tv_time_slot;

                                                            if (ViewBindings.findChildViewById(rootView, id) != null) {
                                                                // The root is cast to ConstraintLayout only here,
                                                                // after all fourteen lookups have passed.
                                                                return new RedeemStoreFormBinding((ConstraintLayout) rootView, storeGroup, districtLayout,
                                                                        redeemDateLayout, regionLayout, storeAddressLayout, addressInput, anyStoreText,
                                                                        redeemDateInput);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // A single exception covers every failure, and it names only the first missing id in
        // lookup order.
        String resourceName = rootView.getResources().getResourceName(id);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
