package app.dialog

/**
 * Holder of the callback that receives the choice made in a selection dialog.
 */
interface SelectionDialog {
    interface Listener {
        /** Receives the chosen result. */
        fun invoke(result: Any?)
    }
}
