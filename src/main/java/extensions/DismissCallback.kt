package extensions

import androidx.fragment.app.Fragment

/** Names the fragment whose navigation TitleMessageDialogFragment resets when it is dismissed. */
class DismissCallback(val fragment: Fragment)
