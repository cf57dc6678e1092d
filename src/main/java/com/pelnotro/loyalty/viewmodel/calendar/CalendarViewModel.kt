package com.pelnotro.loyalty.viewmodel.calendar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Calendar

/** Date picked in the bottom calendar, shared with the other screens of the nested graph. */
class CalendarViewModel : ViewModel() {
    val selectedDate = MutableLiveData<Calendar>()
}
