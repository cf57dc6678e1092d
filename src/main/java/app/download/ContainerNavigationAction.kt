package app.download

/**
 * Runs once a bottom-navigation container is attached (NavigationManager.navigateToContainer):
 * checks the container's bottom navigation item so the tab matches the shown container.
 */
class ContainerNavigationAction(private val id: Int) : () -> Unit {
    override fun invoke() {
        NavigationManager.checkBottomNavItem(id)
    }
}
