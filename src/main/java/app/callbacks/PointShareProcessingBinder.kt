/*
 * Binds the root view of the point share processing dialog into DialogPointShareProcessingBinding.
 * It checks four child ids in order: cancel, WhatsApp, message, then title. Only the cancel and
 * WhatsApp views are kept; message and title are only checked to exist. id is updated before each
 * lookup, so the exception names the first view that is missing.
 */
package app.callbacks

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnotro.loyalty.R

import com.pelnotro.loyalty.databinding.DialogPointShareProcessingBinding
import androidx.viewbinding.ViewBindings

object PointShareProcessingBinder : (View) -> DialogPointShareProcessingBinding {
    override fun invoke(view: View): DialogPointShareProcessingBinding {
        var id = R.id.btn_cancel
        val btnCancel = ViewBindings.findChildViewById<View>(view, R.id.btn_cancel) as TextView?
        if (btnCancel != null) {
            id = R.id.btn_whatsapp
            val btnWhatsapp = ViewBindings.findChildViewById<View>(view, R.id.btn_whatsapp) as LinearLayout?
            if (btnWhatsapp != null) {
                id = R.id.tv_message
                if (ViewBindings.findChildViewById<View>(view, R.id.tv_message) as TextView? != null) {
                    id = R.id.tv_title
                    if (ViewBindings.findChildViewById<View>(view, R.id.tv_title) as TextView? != null) {
                        // The root view is cast to LinearLayout, which throws ClassCastException
                        // if the layout root is another type.
                        return DialogPointShareProcessingBinding(view as LinearLayout, btnCancel, btnWhatsapp)
                    }
                }
            }
        }
        // id holds the last id that was checked, which is the first missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
