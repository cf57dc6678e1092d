package app.callbacks2;

import android.view.View;

import app.presenter.CardPresenter;
import app.ui.menu.MenuAdapter;

import com.pelnotro.loyalty.ui.activity.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import v3.a_2;

public final class DrawerItemClickListener implements a_2 {
    public final MainActivity activity;
    public final MenuAdapter adapter;

    public DrawerItemClickListener(MainActivity mainActivity, MenuAdapter menuAdapter) {
        this.activity = mainActivity;
        this.adapter = menuAdapter;
    }

    /**
     * Looks the item up in this listener's own MenuAdapter by position and ignores the adapter
     * argument.
     */
    @Override
    public final void a(BaseQuickAdapter adapter, View view, int position) {
        ((CardPresenter) this.activity.menuListener.getValue()).onMenuItemClick(this.adapter.a.get(position));
    }
}
