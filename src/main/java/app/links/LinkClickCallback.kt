package app.links

/** Called by [app.ui.helpers.ClickableLinkSpan] when its link text is tapped. */
interface LinkClickCallback {
    fun onLinkClicked()
}
