package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ui.helpers.setOnClickAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogPaymentSuccessBinding

/**
 * Tells the user the payment went through. However it is closed, it posts requestKey on the
 * fragment manager it was shown on, where the payment page waits to leave.
 */
open class PaymentSuccessDialogFragment : DialogFragment() {

    open val requestKey = "REQUEST_KEY_PRE_ORDER_PAYMENT_SUCCESS"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_payment_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogPaymentSuccessBinding.bind(view)
        binding.tvMessage.text = getString(R.string.pre_order_payment_success)
        binding.btnAction.setOnClickAction { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (isAdded) parentFragmentManager.setFragmentResult(requestKey, bundleOf())
    }
}
