/*
 * Maps AnnotationArgumentNames.enumParameterName to an enum value built from the owner's source
 * element, but only when that element is a yi.i_2 whose b().f() key is found in
 * JavaAnnotationMappings.enumEntryByName; any other case yields an empty map.
 */
package core.descriptors

class AnnotationTargetMap(private val owner: EnumArgumentAnnotationDescriptor) : () -> Map<hj.f_2, mj.k_2> {

    override fun invoke(): Map<hj.f_2, mj.k_2> {
        val enumArgument = owner.sourceElement as? yi.i_2
        val enumEntry = if (enumArgument != null) JavaAnnotationMappings.enumEntryByName[enumArgument.b().f()] else null
        val enumEntryValue = if (enumEntry != null) {
            val enumFqName = bi.q_2.a_2.v
            mj.k_2(hj.b_2(enumFqName.b(), enumFqName.a.f()), hj.f_2.i(enumEntry.name))
        } else null

        return enumEntryValue?.let { mapOf(AnnotationArgumentNames.enumParameterName to it) } ?: emptyMap()
    }
}
