package app.base

import androidx.lifecycle.ViewModel

/**
 * Common base class for view models.
 */
open class BaseViewModel : ViewModel()
