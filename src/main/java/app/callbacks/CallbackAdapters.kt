package app.callbacks

import android.content.Context
import android.view.View
import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView
import com.pelnotro.loyalty.ui.dialog.ReceiveFestiveGreetingCardDialogFragment
import app.ui.helpers.setOnClickAction as setOnUnitClickAction
import app.ui.helpers.showKeyboard

/**
 * The click callbacks of this package are Function0 objects returning Any? (the Java ones are raw
 * Function0); they run as a view's click action like a () -> Unit block.
 */
infix fun View.setOnClickAction(block: Function0<*>) = setOnUnitClickAction { block() }

/** A picture saver whose saved/failed callbacks are this package's Function0 objects. */
fun PictureSaver(context: Context, onSaved: Function0<*>, onFailed: Function0<*>) =
    app.download.PictureSaver(context, { onSaved() }, { onFailed() })

/** Shows a new product list in the view (ElvaToProductListView.submitList). */
internal fun ElvaToProductListView.submitList(productList: List<ElvaToProductGroup>) =
    ElvaToProductListView.submitList(this, productList)

/** The greeting card dialog's views, as the Java-style callbacks of this package read them. */
internal fun ReceiveFestiveGreetingCardDialogFragment.getBinding() = binding

/** Focuses [view] and opens the soft keyboard for it (View.showKeyboard). */
internal fun showKeyboard(view: View, context: Context) = view.showKeyboard(context)
