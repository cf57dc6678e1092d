package app.selection

/**
 * Holder of the callback type handed to a selection list together with its items.
 */
interface SelectionResult {
    interface Callback
}
