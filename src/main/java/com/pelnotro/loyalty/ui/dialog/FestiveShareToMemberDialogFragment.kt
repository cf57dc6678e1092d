/*
 * Asks the user which festive gift card to send to a member. The recipient's name and mobile
 * number head the dialog, the cards from args.item.sendFestive fill the list above a footer option
 * for choosing none, and the row and footer listeners both work on the same adapter. The action
 * button passes the adapter's selectedPosition and message to giftCardHandler, which must be
 * assigned before that button is tapped.
 */
package com.pelnotro.loyalty.ui.dialog

import app.adapter.FestiveElvaToShareAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogShareMemberBinding
import app.download.SessionState as ScreenSize
import app.callbacks.FestiveGiftItemClickListener
import app.callbacks.FestiveShareCheckedListener
import app.callbacks.FestiveShareMemberDialogArgs
import app.ralleno.GiftCardHandler
import app.ui.helpers.intDpToPx
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf

class FestiveShareToMemberDialogFragment : BaseDialogFragment(R.layout.dialog_share_member) {
    private val binding by viewBindingOf(DialogShareMemberBinding::bind)
    private val args: FestiveShareMemberDialogArgs by navArgs()
    val adapter = FestiveElvaToShareAdapter()
    lateinit var giftCardHandler: GiftCardHandler
    var message = ""

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Back presses and outside taps do not close the dialog; only the two buttons do.
        isCancelable = false
        args.item.let {

            binding.tvName.text = String.format(getString(R.string.share_to), it.name)
            binding.tvMobile.text = String.format(getString(R.string.share_mobile), it.mobilePhone)
        }
        binding.tvFestiveDesc.visibility = View.VISIBLE
        val clickIds = intArrayOf(R.id.selectBtn, R.id.iv_play, R.id.iv_festive_gift_image)
        // Only taps on these child views reach the child click listener.
        adapter.addChildClickViewIds(*clickIds)

        adapter.setOnItemChildClickListener(FestiveGiftItemClickListener(adapter, this))
        // A null sendFestive gives an empty list instead of a failure.
        adapter.setList(args.item.sendFestive?.toMutableList() ?: mutableListOf())

        // "Not selected" option shown below the gift list
        val footer = LayoutInflater.from(requireContext()).inflate(R.layout.festive_not_select_option, null)
        footer.findViewById<CompoundButton>(R.id.notSelectBtn)
            .setOnCheckedChangeListener(FestiveShareCheckedListener(adapter))
        adapter.addFooterView(footer)

        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(binding.rvList.context, RecyclerView.VERTICAL, false)
        // The cast assumes rvList sits in a ConstraintLayout; any other parent throws
        // ClassCastException.
        val layoutParams = (binding.rvList.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)
        binding.rvList.setPadding(0, 0, 0, 0)
        // Caps the list at 60% of screen height; a 2000 px screen gives 1200 px, beyond which the
        // list scrolls.
        layoutParams.matchConstraintMaxHeight = (ScreenSize.screenHeightPx * 0.6f).toInt()
        layoutParams.setMargins(0, requireContext().intDpToPx(20).toInt(), 0, 0)
        // Reassigning the params makes the changed height and margin take effect.
        binding.rvList.layoutParams = layoutParams

        // The action button sends the picked card (-1: none) through giftCardHandler; the text is replaced below.
        binding.btnAction.setOnClickAction {
            giftCardHandler.requestGiftCard(adapter.selectedPosition, message, true)
            dismiss()
        }
        binding.btnCancel.setOnClickAction {
            dismiss()
        }

        binding.btnAction.text = requireContext().getString(R.string.festive_send)

    }

}
