package app.sorting

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.orders.sort.ChainedComparator
import app.orders.sort.OrderDateComparator
import app.orders.sort.OrderDateTieBreaker
import app.orders.sort.OrderHistoryHolder
import app.orders.sort.ReverseOrderDateComparator
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.model.OrderHistoryModel
import com.pelnotro.loyalty.data.model.enumeration.DateFormatter
import com.pelnotro.loyalty.data.model.enumeration.ElvaToOrderHistoryStatus
import com.pelnotro.loyalty.data.model.enumeration.ElvaToSorting
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Locale

/** The e-shop order history (ElvaToOrderHistoryFragment): the member's orders, filtered by status and sorted. */
class OrderHistoryViewModel : BaseViewModel() {

    /** The status filters, "all" first. */
    val statusList: List<ElvaToOrderHistoryStatus> = listOf(
        ElvaToOrderHistoryStatus.All,
        ElvaToOrderHistoryStatus.Processing,
        ElvaToOrderHistoryStatus.Completed,
    )

    /** The chosen status filter. */
    var selectedStatus: ElvaToOrderHistoryStatus = ElvaToOrderHistoryStatus.All

    val orderHistoryRepository = OrderHistoryRepository(viewModelScope)

    /** The order history request's state. */
    val orderHistoryLiveData: LiveData<Resources<List<OrderHistoryModel>>> =
        orderHistoryRepository.holder.orderHistory.observable
}

/** The order history request (GET elvato/order-history) and the filtering and sorting of its orders. */
class OrderHistoryRepository(scope: CoroutineScope) {

    val holder = OrderHistoryHolder().apply {
        orderHistory = RestfulAPIWrapper(APITag.ElvaToOrderHistory, scope, false)
    }

    fun fetchOrderHistory() {
        holder.orderHistory.startRequest { ElvaToApiManager.getOrderHistory() }
    }

    /**
     * The orders of [status] (completed: completed or cancelled orders; processing: the others),
     * by order date: newest first for Latest, oldest first for Oldest, as they came otherwise.
     * Orders without a readable date go last.
     */
    @Suppress("UNCHECKED_CAST")
    fun prepareOrderList(
        orders: List<OrderHistoryModel>?,
        status: ElvaToOrderHistoryStatus?,
        sorting: ElvaToSorting?
    ): List<OrderHistoryModel> {
        val filtered = orders.orEmpty().filter {
            val isClosed = it.orderStatus.equals("completed", true) || it.orderStatus.equals("cancelled", true)
            when (status) {
                ElvaToOrderHistoryStatus.Processing -> !isClosed
                ElvaToOrderHistoryStatus.Completed -> isClosed
                else -> true
            }
        }
        val dateFormat = SimpleDateFormat(DateFormatter.ddMMYYYY.format, Locale.ENGLISH)
        return when (sorting) {
            ElvaToSorting.General.Latest -> filtered.sortedWith(
                ChainedComparator(ReverseOrderDateComparator<OrderHistoryModel>(holder, dateFormat), 0) as Comparator<OrderHistoryModel>
            )
            ElvaToSorting.General.Oldest -> filtered.sortedWith(
                OrderDateTieBreaker<OrderHistoryModel>(OrderDateComparator<OrderHistoryModel>(holder, dateFormat)) as Comparator<OrderHistoryModel>
            )
            else -> filtered
        }
    }
}
