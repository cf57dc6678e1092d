package app.state

/** Supertype of [app.ui.helpers.DefaultLoadState]; no member of it is used. */
abstract class LoadState<T>
