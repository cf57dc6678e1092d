package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Further state holder of the e-gifting event graph (nested_nav_event_egifting). The event and
 * cart pages create it in the graph's scope; none of its users keeps state in it.
 */
class SecondaryViewModel : ViewModel()
