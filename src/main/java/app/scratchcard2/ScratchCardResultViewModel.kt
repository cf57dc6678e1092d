/*
 * Keeps whether the card has been scratched and whether it has been revealed; both start false.
 */
package app.scratchcard2

import app.base.BaseViewModel

class ScratchCardResultViewModel : BaseViewModel() {
    var isScratched: Boolean = false
    var isRevealed: Boolean = false
}
