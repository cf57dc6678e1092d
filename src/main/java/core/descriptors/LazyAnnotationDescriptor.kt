/*
 * Specialises AnnotationDescriptorImpl with a fixed fqName and returns value arguments from a
 * delegated property built by ValueArgumentsInitializer.
 */
package core.descriptors

import lk.getValue

class LazyAnnotationDescriptor(
        annotationOwner: yi.a_2?,
        c: ui.j_2
) : AnnotationDescriptorImpl(c, annotationOwner, bi.q_2.a_2.m) {
    private val allValueArguments: Map<hj.f_2, mj.g_2<*>> by c.a.a.d(ValueArgumentsInitializer.INSTANCE)

    override fun b(): Map<hj.f_2, mj.g_2<*>> = allValueArguments
}
