/*
 * Provides collection helpers: a union that may grow its receiver in place, and a filter that
 * copies a list into a g_2 while skipping nulls and one marker value.
 */
package util.collection

import hk.g_2
import rj.k_2

/**
 * 集合簡易操作進階方法封裝(取聯集)
 */
fun <T> Collection<T>?.merge(other: Collection<T>): Collection<T>? {
    if (other.isEmpty()) {
        return this
    }

    // A null receiver returns other itself. A LinkedHashSet receiver is changed in place and
    // returned. Any other receiver is copied, so [1, 2] merged with [2, 3] gives {1, 2, 3} in
    // insertion order.
    return if (this == null) other else (this as? LinkedHashSet<T>)?.run {
        addAll(other)
        this
    } ?: LinkedHashSet(this).also {
        it.addAll(other)
    }
}

/**
 * 過濾ArrayList物件中的非法元素
 */
fun ArrayList<*>.filterValid(): g_2<k_2> {
    val filterList = g_2<k_2>()
    for (item in this) {
        val element = item as k_2? ?: continue   // 空值則跳過
        // Elements equal to k_2.b_2.b are left out along with nulls.
        if (element == k_2.b_2.b) continue
        filterList.add(element)
    }
    return filterList
}
