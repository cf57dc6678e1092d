/*
 * Adds no members to the lucky draw event base view model it extends.
 */
package app.viewmodel

import app.lottery.LuckyDrawEventBaseViewModel as LuckyDrawEventViewModel

class StoreSelectionFragment : LuckyDrawEventViewModel() {

}
