/*
 * Shows an AppDialogContent inside a dimmed dialog and reports its outcome. onCreateView inflates
 * the frame binding and reads the content and key from the arguments. onViewCreated lets the
 * content build its view into the frame and bind it to setDialogResult, and onStart passes the
 * dialog to the content as its listener. A result goes to the parent fragment manager under the
 * unique key, then the dialog dismisses and onDismiss runs dismissCallback.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.DimmedDialogFragment
import app.binding.FramePairBinding
import app.dialog.AppDialogContent
import com.pelnotro.loyalty.R

class AppContainerDialog:DimmedDialogFragment(R.layout.dialog_app_container) {

    var dismissCallback:DeferredAction? = null

    lateinit var uniqueKey:String
    lateinit var content:AppDialogContent

    var binding:FramePairBinding? = null

    override fun onCreateView(
        inflater:LayoutInflater,
        container:ViewGroup?,
        savedInstanceState:Bundle?,
    ):View {
        return FramePairBinding.inflate(inflater, container, false).also {
            binding = it
            // Both arguments are required; if either is missing, the non-null assertion throws
            // here.
            content = requireArguments().getParcelable("content")!!
            uniqueKey = requireArguments().getString("unique_key")!!
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding is not kept after its view is destroyed.
        binding = null
    }

    override fun onDismiss(dialog:DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        content.setListener(this)
    }

    override fun onViewCreated(
        view:View,
        savedInstanceState:Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        val contentView = content.buildView(layoutInflater, binding!!.frame)
        binding!!.frame.addView(contentView)

        content.bindView(contentView, ::setDialogResult)
    }

    private fun setDialogResult(result:AppDialogResult) {
        parentFragmentManager.setFragmentResult(uniqueKey, bundleOf("dialog_result" to result))
        dismiss()
    }
}
