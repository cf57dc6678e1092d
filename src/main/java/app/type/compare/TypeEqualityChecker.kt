/*
 * Compares two f_2 values through methods of an l_2 context, with isSameType and isSameDeclaration
 * calling each other for nested e_2 values. isSameType first requires equal A, v and K results on
 * both sides and a true Q over their f results. It accepts at once if p0 holds, and otherwise
 * compares e0 pairs for each index below A(a). The class also implements Clock by returning
 * SystemClock.elapsedRealtime.
 */
package app.type.compare

import android.os.SystemClock
import bk.e_2
import bk.f_2
import bk.l_2

class TypeEqualityChecker(
) : Clock {
    companion object {
        @JvmStatic
        fun isSameType(
            context: l_2,
            a: f_2,
            b: f_2
        ): Boolean {
            if (context.A(a) != context.A(b) ||
                context.v(a) != context.v(b) ||
                context.K(a) != context.K(b)
            ) {
                return false
            }
            if (!context.Q(
                    context.f(a),
                    context.f(b)
                )
            ) {
                return false
            }
            // When p0 returns true the per-index loop never runs.
            return context.p0(a, b) || run {
                var i = 0
                // A(a) was already checked equal to A(b), so this bound is valid for b too.
                val size = context.A(a)
                while (i < size) {
                    val arg1 = context.e0(a, i)
                    val arg2 = context.e0(b, i)
                    // Each pair must agree on r, and pairs where r is true need no further checks.
                    if (context.r(arg1) !=
                        context.r(arg2)
                    ) {
                        return false
                    }
                    if (!context.r(arg1)) {
                        if (context.S(arg1) !=
                            context.S(arg2)
                        ) {
                            return false
                        }
                        // The !! throws NullPointerException if u returns null for an entry whose
                        // r is false.
                        val t1 = context.u(arg1)!!
                        val t2 = context.u(arg2)!!
                        // This may recurse back into isSameType, so each nested level adds stack
                        // depth.
                        if (!isSameDeclaration(context, t1, t2)) {
                            return false
                        }
                    }
                    i++
                }
                true
            }
        }

        @JvmStatic
        fun isSameDeclaration(
            context: l_2,
            t1: e_2,
            t2: e_2
        ): Boolean {
            // The same object is always equal to itself, so no context calls are needed.
            if (t1 === t2) return true

            val flexibleT1 = context.E(t1)
            val flexibleT2 = context.E(t2)

            // If only one side has an E result, the code falls through to the O comparison rather
            // than returning false.
            if (flexibleT1 != null && flexibleT2 != null) {
                return isSameType(context, flexibleT1, flexibleT2)
            }

            val or1 = context.O(t1)
            val or2 = context.O(t2)

            // Without E on both sides, both sides need an O result, or the values count as
            // different.
            if (or1 == null || or2 == null) return false

            // Both the g0 and o0 parts must match, and && skips the o0 comparison once g0 differs.
            return isSameType(context, context.g0(or1), context.g0(or2)) &&
                    isSameType(context, context.o0(or1), context.o0(or2))
        }
    }
    /**
     * Returns boot-relative monotonic time, which keeps counting through deep sleep.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }
}
