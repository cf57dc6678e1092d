/*
 * Shows a centered, non-sliding dialog that lists point-balance detail strings passed through the
 * arguments bundle. newInstance stores the list under "balance_details", and onSetupViews reads it
 * into a PointBalanceAdapter. onSetupViews then measures the list once against bounds taken from
 * the screen and fixes its height to the measured value. onLoadData wires the close button.
 */
package app.callbacks

import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.ui.actions.PointBalanceAdapter
import app.base.DimmedDialogFragment
import com.pelnotro.loyalty.databinding.DialogPointBalanceDetailBinding
import app.ui.helpers.setOnClickAction as setClickAction
import app.ui.helpers.setupRecyclerViewDefault
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R

class PointBalanceDetailDialogFragment : DimmedDialogFragment(R.layout.dialog_point_balance_detail) {
  val binding: DialogPointBalanceDetailBinding by viewBindingOf(DialogPointBalanceDetailBinding::bind)

  override fun isSlideAnimated(): Boolean
    = false

  override fun getGravity(): Int
    = Gravity.CENTER

  override fun onSetupViews() {
    val pointBalanceAdapter = PointBalanceAdapter()
    val details = requireArguments().getStringArrayList("balance_details")
    // A missing key yields an empty list.
    pointBalanceAdapter.setList(details.orEmpty())
    setupRecyclerViewDefault(binding.rvDetails, pointBalanceAdapter)
    val metrics = resources.displayMetrics
    val width = (metrics.widthPixels - MAX_WIDTH * metrics.density).toInt()
    // Width may be the screen width minus MAX_WIDTH dp, never below 1 px, and height may be up to
    // half the screen. For example, 1080×2400 px at density 3 gives AT_MOST bounds of 780 px wide
    // and 1200 px tall.
    val widthSpec = View.MeasureSpec.makeMeasureSpec(if (width < 1) 1 else width, View.MeasureSpec.AT_MOST)
    val heightSpec = View.MeasureSpec.makeMeasureSpec((metrics.heightPixels * ACCEPTABLE_HEIGHT).toInt(), View.MeasureSpec.AT_MOST)
    binding.rvDetails.measure(widthSpec, heightSpec)
    val layoutParams = binding.rvDetails.getLayoutParams()
    // Fixing the measured height stops a long list from growing past half the screen; it scrolls
    // within that height instead.
    layoutParams.height = binding.rvDetails.measuredHeight
    binding.rvDetails.setLayoutParams(layoutParams)
  }

  override fun onLoadData() {
    binding.btnClose.setClickAction(CloseButtonAction(this, 0))
  }

  public companion object {
    private const val MAX_WIDTH: Int = 100

    private const val ACCEPTABLE_HEIGHT: Float = 0.5f

    /** The dialog listing [details], one line each, under "balance_details". */
    fun newInstance(details: List<String>): PointBalanceDetailDialogFragment =
      PointBalanceDetailDialogFragment().apply {
        arguments = Bundle().apply { putStringArrayList("balance_details", ArrayList(details)) }
      }
  }
}
