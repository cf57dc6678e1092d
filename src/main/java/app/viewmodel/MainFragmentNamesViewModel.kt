/*
 * Lists five fragment class names in a fixed order for screens to read.
 */
package app.viewmodel

import app.base.BaseViewModel

class MainFragmentNamesViewModel : BaseViewModel() {

  val fragmentNames = listOf(
    "HomeFragment",
    "DrateTecFragment",
    "GiftListFragment",
    "PromoFragment",
    "ElvaToEventListFragment")
}
