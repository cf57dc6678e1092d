/*
 * Shows a bottom sheet that lists coupons from its navigation arguments in a RecyclerView, with
 * close and action buttons. The sheet passes 0.572f to its base class along with the layout. The
 * adapter is created lazily and set up in onViewCreated: the recycler gets edge spacing first,
 * then the empty layout, then the list. The args property also backs argsLazy, so callers outside
 * the fragment can reach the parsed arguments.
 */
package com.pelnotro.loyalty.ui.dialog

import android.os.Bundle
import android.view.View
import app.base.BackgroundBottomSheetFragment
import app.callbacks.CouponBottomSheetCallback
import app.callbacks.CouponSheetFactory
import app.callbacks.FragmentFactorySupplier
import app.callbacks.ElvaToCouponBottomSheetDialogArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ElvaToCouponBinding
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.helpers.setOnClickAction
import app.callbacks.setOnClickAction
import helpers.setupRecyclerViewDefault
import app.ui.helpers.viewBindingOf
import androidx.navigation.NavArgsLazy as LazyArgs

class ElvaToCouponBottomSheetDialog : BackgroundBottomSheetFragment(R.layout.dialog_bottom_sheet_shop_easy_coupon, 0.572f) {

    private val binding by viewBindingOf(ElvaToCouponBinding::bind)

    private val args by LazyArgs(ElvaToCouponBottomSheetDialogArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Each read forces the arguments to be parsed at once and wraps them in an already-initialized
     * Lazy, so reading this before the arguments are set throws.
     */
    val argsLazy: Lazy<ElvaToCouponBottomSheetDialogArgs> get() = lazyOf(args)

    /**
     * The adapter is built once per fragment instance on its first use, so it is kept if the view
     * is recreated.
     */
    private val adapter by lazy(CouponSheetFactory())

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.rvCoupon.setupRecyclerViewDefault(
            adapter = adapter,
            decorations = arrayListOf(EdgeSpacingItemDecoration(EdgeSpacingItemDecoration.SpacingBuilder(requireContext(), 14)))
        )
        adapter.setEmptyView(R.layout.layout_shop_easy_coupon_empty)
        // A null coupons argument becomes an empty list, so the adapter always gets a non-null
        // list. toMutableList creates a new list, so the adapter never holds the argument's own
        // list.
        adapter.setList(args.coupons?.toMutableList() ?: arrayListOf())
        binding.ivClose.setOnClickAction(CouponBottomSheetCallback(this))
        binding.btnAction.setOnClickAction(FragmentFactorySupplier(this, 0))
    }
}
