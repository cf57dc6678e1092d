/*
 * Holds one flag for whether a cart section is shown expanded, starting expanded.
 */
package cart

import androidx.lifecycle.ViewModel

class SectionState : ViewModel() {
    var expanded = true
}
