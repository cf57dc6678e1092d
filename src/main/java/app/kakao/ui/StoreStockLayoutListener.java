/*
 * Waits for a layout pass, then sizes a stock holder's info overlay to the circular progress
 * view's square width. It then fills the overlay with a remaining-stock title and the total stock
 * count. Both texts take their color from the stock detail's hex code. The listener removes itself
 * on its first call, so the sizing and binding run once for each registration.
 */
package app.kakao.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.pelnotro.loyalty.databinding.PrizeInfoBinding;
import com.pelnotro.loyalty.databinding.HolderKakaoStockTabBinding;
import app.ui.helpers.ViewExtensionsKt;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel;

public final class StoreStockLayoutListener implements View.OnLayoutChangeListener {
    public final HolderKakaoStockTabBinding binding;
    public final StoreStockItemProvider host;
    public final RedemptionActivityStoreStockModel.DetailStoreStock stock;

    public StoreStockLayoutListener(StoreStockItemProvider host, HolderKakaoStockTabBinding binding, RedemptionActivityStoreStockModel.DetailStoreStock stock) {
        this.host = host;
        this.binding = binding;
        this.stock = stock;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first means later layout passes of v, including any caused by
        // setLayoutParams below, do not repeat this work.
        v.removeOnLayoutChangeListener((View.OnLayoutChangeListener)this);
        this.host.getClass();
        ViewGroup.LayoutParams params = this.binding.viewProgressInfo.getLayoutParams();
        // The width is read inside onLayoutChange, after layout has run. Width and height both
        // take this one value, so the overlay is square.
        params.width = this.binding.viewCircleProgress.getSquareWidth();
        params.height = this.binding.viewCircleProgress.getSquareWidth();
        this.binding.viewProgressInfo.setLayoutParams(params);
        Context context1 = this.host.getContext();
        String title = context1.getString(R.string.kakao_remain_stock);
        Integer stockCountTotal = this.stock.getStockCountTotal();
        // A null total leaves value null, and TextView.setText(null) shows empty text.
        String value = stockCountTotal != null ? stockCountTotal.toString() : null;
        RedemptionActivityStoreStockModel.DetailStoreStock.StockDetail stockDetail1 = this.stock.getDetail();
        // The stored code has no leading hash: a code of 1A2B3C becomes "#1A2B3C" before parsing.
        int titleColor = Color.parseColor("#" + (stockDetail1 != null ? stockDetail1.getQtyTextColorCode() : null));
        RedemptionActivityStoreStockModel.DetailStoreStock.StockDetail stockDetail = this.stock.getDetail();
        // Title and value read the same color code, so both texts always share one color.
        int valueColor = Color.parseColor("#" + (stockDetail != null ? stockDetail.getQtyTextColorCode() : null));
        PrizeInfoBinding prizeInfoBinding = this.binding.viewProgressInfo.binding;
        prizeInfoBinding.title.setText(title);
        prizeInfoBinding.title.setTextColor(titleColor);
        // Only the title goes through showIfNotVisible, and the value view's visibility is left as
        // it was.
        ViewExtensionsKt.showIfNotVisible(prizeInfoBinding.title);
        prizeInfoBinding.value.setText(value);
        prizeInfoBinding.value.setTextColor(valueColor);
    }
}
