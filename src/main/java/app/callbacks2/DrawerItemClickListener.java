/*
 * Sends a tapped drawer row's item, looked up by position in the held MenuAdapter, to the
 * activity's menu listener. BottomItemClickListener does the same for child-view clicks.
 */
package app.callbacks2;

import android.view.View;

import androidx.annotation.NonNull;

import app.ui.menu.MenuAdapter;

import com.pelnotro.loyalty.ui.activity.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class DrawerItemClickListener implements OnItemClickListener {
    public final MainActivity activity;
    public final MenuAdapter adapter;

    public DrawerItemClickListener(MainActivity mainActivity, MenuAdapter menuAdapter) {
        this.activity = mainActivity;
        this.adapter = menuAdapter;
    }

    @Override
    public final void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position is resolved against the held adapter, not the one passed in.
        this.activity.getMenuListener().onMenuItemClick(this.adapter.getItem(position));
    }
}
