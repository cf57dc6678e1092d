/*
 * Runs one of three actions chosen by kind, casting payload and the argument to the types that
 * branch expects, so mismatched types throw ClassCastException.
 */
package app.ui.helpers

import android.location.Location
import android.view.View
import app.storelocator.StoreListFragment
import com.bumptech.glide.Glide
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import java.io.File

// One Function1 shared by several callbacks; kind selects which one runs.
class SwitchingAction(val kind: Int, val payload: Any?) : Function1<Any?, Any?> {

    /**
     * Kinds 0 and 1 return Unit; any other kind returns a copy of the product whose quantity is
     * the Int payload, so payload 3 gives quantity 3.
     */
    override fun invoke(v: Any?): Any? = when(kind) {
        // The payload view becomes the Glide target through ViewImageCallback.
        0 -> run {
            val target = payload as View
            val file = v as File
            Glide.with(target).load(file).into(ViewImageCallback(target))
            Unit
        }

        1 -> run {
            val adapter = payload as StoreListFragment
            val location = v as Location?
            adapter.onFilterChanged()
            Unit
        }

        else -> run { val id = payload as Int; val ci = v as ElvaToCartProduct; ci.copy(state = ci.state.copy(quantity = id)) }
    }
}
