/*
 * Builds a FragmentElvaToRestockBinding from an already inflated root view. It looks up five
 * required children by ID through ChildViewLookup, wraps the empty-state and sorting-header
 * includes in their own bindings, and casts the other three children to their widget types. A
 * missing child raises NullPointerException with the resource name. The root must be a
 * ConstraintLayout.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.databinding.LayoutShopEasyEmptyBinding as EmptyStateBinding
import com.pelnotro.loyalty.databinding.FragmentElvaToRestockBinding
import com.pelnotro.loyalty.databinding.LayoutShopEasySortingHeaderBinding as SortingHeaderBinding
import com.pelnotro.loyalty.ui.fragment.elvato.ChildViewLookup as ViewBindings
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.SingleSelectHorizontalView
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToToolbarView

fun bindFunction(view: View): FragmentElvaToRestockBinding {
	// id is reassigned before each lookup so that the error message names the ID that failed.
	var id: Int
	id = R.id.layout_empty
	val viewEmpty = ViewBindings.findChild(R.id.layout_empty, view)
		?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
	val layoutEmpty = EmptyStateBinding.bind(viewEmpty)

	id = R.id.layout_header
	val viewHeader = ViewBindings.findChild(R.id.layout_header, view)
		?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
	val layoutHeader = SortingHeaderBinding.bind(viewHeader)

	id = R.id.rv_product
	// The nullable cast turns a missing view into null, which the elvis then turns into the
	// NullPointerException; a view of another type throws ClassCastException instead.
	val rvProduct = ViewBindings.findChild(R.id.rv_product, view) as RecyclerView?
		?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

	id = R.id.view_app_toolbar
	val viewAppToolbar = ViewBindings.findChild(R.id.view_app_toolbar, view) as ElvaToToolbarView?
		?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

	id = R.id.view_single_select_status
	val viewSingleSelectStatus = ViewBindings.findChild(R.id.view_single_select_status, view) as SingleSelectHorizontalView<*>?
		?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))

	// Casting the root throws ClassCastException if the layout root is not a ConstraintLayout.
	return  FragmentElvaToRestockBinding(
		view as ConstraintLayout,
		layoutEmpty,
		layoutHeader,
		rvProduct,
		viewAppToolbar,
		viewSingleSelectStatus,
	)
}
