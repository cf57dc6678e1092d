/*
 * Resolves the annotation target type from a module, falling back to ak.l_2.c with
 * UNMAPPED_ANNOTATION_TARGET_TYPE when the lookup gives null.
 */
package core.descriptors

import ei.d0_2
import yj.f0_2

object TypeAnnotationTargetResolver : (d0_2) -> f0_2 {
    override fun invoke(module: d0_2): f0_2 =
            oc.g_2.g(AnnotationArgumentNames.targetParameterName, module.n().j(bi.q_2.a_2.t))
                    ?.a() ?: ak.l_2.c(ak.k_2.UNMAPPED_ANNOTATION_TARGET_TYPE)
}
