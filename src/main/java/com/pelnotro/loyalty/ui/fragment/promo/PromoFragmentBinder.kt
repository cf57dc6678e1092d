package com.pelnotro.loyalty.ui.fragment.promo

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.helper.ScaledImageView
import com.pelnotro.loyalty.ui.custom.main.MainToolbarView
import com.pelnotro.loyalty.databinding.FragmentPromoBinding
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Stands for FragmentPromoBinding.bind(View) and is handed to viewBinding as the view-to-binding
 * factory.
 */
class PromoFragmentBinder(i: Int, bc: Class<*>, name: String, sig: String, flags: Int) :
    FunctionReferenceImpl(i, bc, name, sig, flags), (View) -> FragmentPromoBinding {
    companion object {
        val BINDER = PromoFragmentBinder(1, FragmentPromoBinding::class.java, "bind", "bind(Landroid/view/View;)Lcom/pelnotro/loyalty/databinding/FragmentPromoBinding;", 0)
    }

    override operator fun invoke(view: View): FragmentPromoBinding {
        // Tracks the id being checked so a missing view can be reported
        var id = R.id.image_summer_seasonal_header
        val imageSummerSeasonalHeaderView = ViewBindings.findChildView(id, view) as ScaledImageView?
        if (imageSummerSeasonalHeaderView != null) {
            id = R.id.refreshLayout
            val refreshLayoutView = ViewBindings.findChildView(id, view) as SwipeRefreshLayout?
            if (refreshLayoutView != null) {
                id = R.id.toolbar
                val toolbarView = ViewBindings.findChildView(id, view) as MainToolbarView?
                if (toolbarView != null) {
                    id = R.id.recyclerView
                    val recyclerViewView = ViewBindings.findChildView(id, view) as RecyclerView?
                    if (recyclerViewView != null) {
                        // The root view must be a ConstraintLayout, or the cast throws
                        // ClassCastException.
                        return FragmentPromoBinding(
                            view as ConstraintLayout,
                            recyclerViewView,
                            refreshLayoutView,
                            imageSummerSeasonalHeaderView,
                            toolbarView
                        )
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The id is turned into its resource name for
        // the message.
        val missingId = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

}
