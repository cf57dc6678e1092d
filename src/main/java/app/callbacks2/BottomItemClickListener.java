package app.callbacks2;

import android.view.View;

import app.presenter.CardPresenter;
import app.ui.menu.MenuAdapter;

import com.pelnotro.loyalty.ui.activity.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class BottomItemClickListener implements OnItemClickListener {
    public final MainActivity activity;
    public final MenuAdapter adapter;

    public BottomItemClickListener(MainActivity mainActivity, MenuAdapter menuAdapter) {
        this.activity = mainActivity;
        this.adapter = menuAdapter;
    }

    /**
     * Looks the item up in this listener's own MenuAdapter by position and ignores the adapter
     * argument.
     */
    @Override
    public final void c(BaseQuickAdapter adapter, View view, int position) {
        ((CardPresenter) this.activity.menuListener.getValue()).onMenuItemClick(this.adapter.a.get(position));
    }
}
