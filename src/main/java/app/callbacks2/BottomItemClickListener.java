/*
 * Routes a child-view click in a BaseQuickAdapter list to the activity's menu listener. The item
 * is looked up by position in the MenuAdapter given at construction.
 */
package app.callbacks2;

import android.view.View;

import androidx.annotation.NonNull;

import app.ui.menu.MenuAdapter;

import com.pelnotro.loyalty.ui.activity.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * Child-view clicks of the drawer rows (the back arrow) go the same way as row clicks.
 */
public final class BottomItemClickListener implements OnItemChildClickListener {
    public final MainActivity activity;
    public final MenuAdapter adapter;

    public BottomItemClickListener(MainActivity mainActivity, MenuAdapter menuAdapter) {
        this.activity = mainActivity;
        this.adapter = menuAdapter;
    }

    @Override
    public final void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The position is resolved against the held MenuAdapter, not the adapter argument, so the
        // two must show the same list for the item to match.
        this.activity.getMenuListener().onMenuItemClick(this.adapter.getItem(position));
    }
}
