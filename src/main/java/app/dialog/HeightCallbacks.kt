package app.dialog

import android.view.View
import app.binding.DialogContentBinding
import app.binding.MessageDialogBinding

/** Gives the dialog root the height ScrollHeightAdjuster worked out. */
private fun View.applyDialogHeight(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}

/** Height callback of [AppInfoDialogContent]. */
class AppInfoHeightCallback(
    private val content: AppInfoDialogContent,
    private val binding: MessageDialogBinding
) : (Int) -> Unit {
    override fun invoke(height: Int) = binding.llRoot.applyDialogHeight(height)
}

/** Height callback of [AppElvaTo18PlusDialogContent]. */
class ElvaToHeightCallback(
    private val content: AppElvaTo18PlusDialogContent,
    private val binding: DialogContentBinding
) : (Int) -> Unit {
    override fun invoke(height: Int) = binding.llRoot.applyDialogHeight(height)
}
