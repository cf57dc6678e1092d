/*
 * Describes an annotation with a given fqName, taking its source from c.a.j when an owner exists
 * and z0_2.a otherwise. Its type is a delegated property computed from fqName; it reports no value
 * arguments and never marks itself an IDE annotation.
 */
package core.descriptors

import ei.z0_2
import lk.getValue
import yj.f0_2
import yj.n0_2

open class AnnotationDescriptorImpl(
        c: ui.j_2,
        annotationOwner: yi.a_2?,
        val fqName: hj.c_2
) : ti.g_2 {
    val source: z0_2 = if (annotationOwner != null) c.a.j.a(annotationOwner) else z0_2.a

    private val type: n0_2 by c.a.a.d {
        c.a.o.n().j(fqName).r()
    }

    val sourceElement: yi.b_2? = if (annotationOwner != null) annotationOwner.b().firstOrNull() as yi.b_2? else null

    val isIdeAnnotation: Boolean = false

    final override fun a(): f0_2 = type

    override fun b(): Map<hj.f_2, mj.g_2<*>> = emptyMap()

    final override fun c(): Boolean = isIdeAnnotation

    final override fun d(): hj.c_2 = fqName

    final override fun j(): z0_2 = source
}
