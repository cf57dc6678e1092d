/*
 * A concrete LoadState typed over Any, with no members of its own.
 */
package app.ui.helpers

import app.state.LoadState

class DefaultLoadState : LoadState<Any>()
