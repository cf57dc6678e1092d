/*
 * Forwards a tapped autocomplete suggestion of an ActionableInputView to a callback supplied by
 * the caller. The clicked item is read by position from the view's own autocomplete adapter, not
 * from the AdapterView argument. Only String items are passed on.
 */
package app.elvato.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView;
import com.pelnotro.loyalty.ui.custom.elvato.ActionableInputView.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionableInputItemClickListener implements AdapterView.OnItemClickListener {

    public final ActionableInputView inputView;

    public final Function1<String, Unit> itemCallback;

    public ActionableInputItemClickListener(ActionableInputView inputView, Function1<String, Unit> itemCallback) {
        this.inputView = inputView;
        this.itemCallback = itemCallback;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // While the input is DISABLED, suggestion taps are ignored entirely.
        if (this.inputView.getCurrentState() != State.DISABLED) {
            Object item = this.inputView.getBinding().autoCompleteTextView.getAdapter().getItem(position);
            String content = null;
            if (item instanceof String) {
                content = (String)item;
            }

            // A non-String item leaves content null and is dropped. For a String item, the
            // callback runs first, and only then is the view set ACTIVE and its input refreshed.
            if (content != null) {
                itemCallback.invoke(content);

                this.inputView.setState(State.ACTIVE);
                this.inputView.refreshInput();
            }

        }
    }
}
