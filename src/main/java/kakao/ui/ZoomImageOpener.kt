/*
 * Opens a zoom dialog for a tapped image in the product detail's image list. It passes the URL
 * found at the tapped position in the fragment's imageAdapter under the key url and shows the
 * dialog in the child fragment manager.
 */
package kakao.ui

import android.os.Bundle
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.pelnotro.loyalty.ui.dialog.ZoomImageDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoProductDetailFragment

class ZoomImageOpener(private val fragment : KakaoProductDetailFragment) :
    OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        ZoomImageDialogFragment().apply {
            arguments = Bundle().apply {
                putString("url", fragment.imageAdapter.data[position])
            }
        }.show(fragment.childFragmentManager, null)
    }
}
