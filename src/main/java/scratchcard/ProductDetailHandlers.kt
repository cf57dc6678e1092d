package scratchcard

/**
 * The product detail screen's names for two shared handlers: the product-group response
 * (ErrorDialogCallback kind 3) and the attribute selections (FragmentCallback kind 1).
 */
typealias CallbackForFragment = app.scratchcard.ErrorDialogCallback
typealias ConversionForIntentHelper = app.scratchcard.FragmentCallback
