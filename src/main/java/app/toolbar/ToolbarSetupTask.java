/*
 * Captures a toolbar, its type and a container, and when invoked as a Kotlin no-argument function
 * passes them to ToolbarView.Companion.performButtonClick.
 */
package app.toolbar;

import android.view.ViewGroup;

import com.pelnotro.loyalty.data.model.enumeration.ToolbarType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolbarSetupTask implements Function0<Unit> {
    public final ToolbarView host;
    public final ToolbarType toolbarType;
    public final ViewGroup container;

    public ToolbarSetupTask(ToolbarView host, ToolbarType toolbarType, ViewGroup container) {
        this.host = host;
        this.toolbarType = toolbarType;
        this.container = container;
    }

    @Override
    public final Unit invoke() {
        try {
            // Any exception is printed and swallowed, so invoke always returns Unit and the caller
            // never sees the failure.
            ToolbarView.Companion.performButtonClick(host, toolbarType, container);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Unit.INSTANCE;
    }
}
