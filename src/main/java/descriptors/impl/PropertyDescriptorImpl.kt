/*
 * Wraps an existing property as a declared property. Modality, visibility and source come from
 * that property, the name comes from the declaration, and the base receives whether a setter
 * property was given.
 */
package descriptors.impl

import annotations.Annotations
import descriptors.CallableMemberDescriptor
import descriptors.DeclarationDescriptor
import descriptors.PropertyDeclaration
import descriptors.PropertyDescriptor

class PropertyDescriptorImpl(
    ownerDescriptor: DeclarationDescriptor,
    val property: PropertyDescriptor,
    val setterProperty: PropertyDescriptor?,
    val propertyDeclaration: PropertyDeclaration
) : PropertyDescriptorBase(
    ownerDescriptor,
    Annotations.EMPTY,
    property.modality,
    property.visibility,
    setterProperty != null,
    propertyDeclaration.name,
    property.source,
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
)
