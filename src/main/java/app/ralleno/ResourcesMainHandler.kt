package app.ralleno

import base.BaseBindingFragment
import cartpage.CartSelectionFragment
import com.pelnotro.loyalty.data.api.Resources
import dialog.DialogEvent
import tasks.FragmentResultTask

class ResourcesMainHandler(val target: BaseBindingFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (kind == 0) {
            val f = target as ElvaToPageFragment
            val resources = value as Resources<*>?
            val activity = f.mainActivity
            // resources!! only runs when an activity is attached. Without one the result is
            // dropped, and with one a null value throws.
            if (activity != null) activity.handleResources(resources!!, onSuccess = FragmentResultTask(f, 2))
        } else {
            val s = target as CartSelectionFragment
            val event = value as DialogEvent
            // The dialog closes for any event, but edit mode ends only on Confirmed.
            s.closeDialog()
            if (event is DialogEvent.Confirmed) s.setEditMode(false)
        }
    }
}
