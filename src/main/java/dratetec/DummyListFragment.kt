/*
 * Declares a fragment built with the fragment_dummy_list layout and no members of its own.
 */
package dratetec

import app.base.BaseFragment
import com.pelnotro.loyalty.R

class DummyListFragment : BaseFragment(R.layout.fragment_dummy_list) {
}
