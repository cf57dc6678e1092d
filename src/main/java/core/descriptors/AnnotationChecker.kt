/*
 * Declares an annotation check hook whose Default implementation does nothing.
 */
package core.descriptors

import ei.s0_2

interface AnnotationChecker {
    fun check(type: yi.j_2?, descriptor: s0_2)

    object Default : AnnotationChecker {
        override fun check(type: yi.j_2?, descriptor: s0_2) = Unit
    }
}
