/*
 * Models a product group, with its default product, digital e-shop products, other products and
 * their attributes, as nested Parcelable types so instances can be handed between Android
 * components. Each writeToParcel writes fields in declaration order, and the matching private
 * Parcel constructor reads them back in that same order. Nested objects and list elements are
 * written by their own writeToParcel and read back through their CREATOR. Nullable numbers,
 * booleans, objects and lists are preceded by an int presence flag, strings rely on Parcel's own
 * null handling, and BigDecimal prices go through Serializable. The get* helpers pass an En value
 * and a Cn value to pickByLanguage, which decides which one to return.
 */
package com.pelnotro.loyalty.data.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import app.ui.helpers.pickByLanguage
import java.math.BigDecimal

/**
 * Top-level group. isValid, isSingleProduct and isSamePrice are non-null and are parceled as a
 * bare 0/1 int, while every other non-string field carries a presence int first. Being a data
 * class, its equals, hashCode and copy cover every constructor property, including the nested
 * lists.
 */
data class ElvaToProductGroup(
    val isValid: Boolean,
    val defaultProduct: DefaultProduct?,
    val defaultProductId: Int?,
    val detailNameCn: String?,
    val detailNameEn: String?,
    val digitalEShopProducts: List<DigitalEShopProduct?>?,
    val effectiveDateEnd: String?,
    val effectiveDateStart: String?,
    val featureWhitelist: List<String?>?,
    val id: Int?,
    val imageUrl: String?,
    val isActive: Boolean?,
    val isFavorite: Boolean?,
    val isShowInHomePage: Boolean?,
    val isShowPricePromotion: Boolean?,
    val nameCn: String?,
    val nameEn: String?,
    val orderNo: Int?,
    val productCategories: List<InitElvaToCategory?>?,
    val productCategoryIds: List<Int?>?,
    val productTypeId: Int?,
    val orderNoSales: Int?,
    val isSingleProduct: Boolean,
    val isSamePrice: Boolean,
    val elvaToProducts: List<ElvaToProduct?>?,
    val hasSalesTagInChild: Boolean?,
    ) : Parcelable {
    /**
     * Rebuilds a group by reading values in exactly the order writeToParcel wrote them. The
     * arguments are positional and Kotlin evaluates them left to right, which is what keeps the
     * sequential reads aligned. Inserting, removing or reordering a property needs the same change
     * here, in writeToParcel and in the primary constructor, or every later read picks up the
     * wrong values.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else DefaultProduct.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The element count comes right after the presence flag. An empty list is written as 1
            // then 0 and comes back as an empty list, not null, while a null list is written as a
            // single 0.
            val size = parcel.readInt()
            // Capacity is preallocated to the count. Each element has its own flag, so a list [p,
            // null] is encoded as 1, 2, 1, p's fields, 0, and is read back with the null slot kept
            // in place.
            ArrayList<DigitalEShopProduct?>(size).apply {
                repeat(size) {
                    // Delegates to DigitalEShopProduct's reader, which must consume exactly the
                    // fields its writeToParcel emitted so that the next element's flag lines up.
                    add(if (parcel.readInt() == 0) null else DigitalEShopProduct.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            // Same list layout as digitalEShopProducts. Each present element is decoded by
            // InitElvaToCategory.CREATOR, which has to mirror that type's writeToParcel.
            val size = parcel.readInt()
            ArrayList<InitElvaToCategory?>(size).apply {
                repeat(size) {
                    add(if (parcel.readInt() == 0) null else InitElvaToCategory.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else {
            // Ids are plain Ints, so a present element is just one more int. For example, [7,
            // null] is encoded as 1, 2, 1, 7, 0.
            val size = parcel.readInt()
            ArrayList<Int?>(size).apply {
                repeat(size) {
                    add(if (parcel.readInt() == 0) null else parcel.readInt())
                }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else {
            // Products are the last list in the stream, read just before the final
            // hasSalesTagInChild flag.
            val size = parcel.readInt()
            ArrayList<ElvaToProduct?>(size).apply {
                repeat(size) {
                    // Each present element is decoded by ElvaToProduct's CREATOR, which reads back
                    // the fields written by ElvaToProduct.writeToParcel.
                    add(if (parcel.readInt() == 0) null else ElvaToProduct.CREATOR.createFromParcel(parcel))
                }
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    ) {
    }

    /**
     * Passes nameEn first and nameCn second to pickByLanguage; which value comes back is decided
     * by that helper, not by this class.
     */
    fun getName(): String? = pickByLanguage(nameEn, nameCn)

    /**
     * Uses safe calls through defaultProduct, so a group without a default product passes two
     * nulls to pickByLanguage instead of throwing. It picks from the same fields as
     * DefaultProduct.getPromotionMessage.
     */
    fun getPromotionMessage(): String? = pickByLanguage(defaultProduct?.promotionMessageEn, defaultProduct?.promotionMessageCn)

    /**
     * Writes the group as one flat sequence that matches the private constructor. The flags
     * argument is passed unchanged to every nested writeToParcel call.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Non-null Boolean, so it has no presence flag: true is written as 1 and false as 0, and
        // the reader treats any nonzero value as true.
        parcel.writeInt(if (isValid) 1 else 0)
        // Presence-flag pattern used for every nullable non-string field: a lone 0 for null, or 1
        // followed by the value. For example, a defaultProductId of 42 becomes 1, 42.
        if (defaultProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object's fields follow the flag inline, so DefaultProduct's reader must
            // consume exactly what this call writes.
            defaultProduct.writeToParcel(parcel, flags)
        }
        if (defaultProductId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(defaultProductId)
        }
        // Strings need no flag here because Parcel.writeString records null itself and readString
        // returns it.
        parcel.writeString(detailNameCn)
        parcel.writeString(detailNameEn)
        // List layout: a single 0 for null; otherwise 1, then the size, then for each element
        // either 0 or 1 followed by that element.
        if (digitalEShopProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(digitalEShopProducts.size)
            for (product in digitalEShopProducts) {
                if (product == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    product.writeToParcel(parcel, flags)
                }
            }
        }
        parcel.writeString(effectiveDateEnd)
        parcel.writeString(effectiveDateStart)
        // Uses Parcel's own string-list encoding, which stores the size, or -1 for null, by
        // itself. The reader matches it with createStringArrayList, so no extra presence flag is
        // written for featureWhitelist.
        parcel.writeStringList(featureWhitelist)
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(imageUrl)
        // A present nullable Boolean takes two ints: isActive false is written as 1, 0 and true as
        // 1, 1, while null is a single 0.
        if (isActive == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive) 1 else 0)
        }
        if (isFavorite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFavorite) 1 else 0)
        }
        if (isShowInHomePage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShowInHomePage) 1 else 0)
        }
        if (isShowPricePromotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isShowPricePromotion) 1 else 0)
        }
        parcel.writeString(nameCn)
        parcel.writeString(nameEn)
        if (orderNo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderNo)
        }
        if (productCategories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productCategories.size)
            for (category in productCategories) {
                if (category == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    category.writeToParcel(parcel, flags)
                }
            }
        }
        // Integer ids are written inline after each element's flag, without any nested writer.
        if (productCategoryIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productCategoryIds.size)
            for (categoryId in productCategoryIds) {
                if (categoryId == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    parcel.writeInt(categoryId)
                }
            }
        }
        if (productTypeId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productTypeId)
        }
        if (orderNoSales == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderNoSales)
        }
        // isSingleProduct and isSamePrice are non-null, so, unlike the fields around them, they
        // are written as a bare 0/1 with no presence flag.
        parcel.writeInt(if (isSingleProduct) 1 else 0)
        parcel.writeInt(if (isSamePrice) 1 else 0)
        if (elvaToProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(elvaToProducts.size)
            for (product in elvaToProducts) {
                if (product == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    product.writeToParcel(parcel, flags)
                }
            }
        }
        // Last field written. It must stay last here and last in the constructor unless both
        // places change together.
        if (hasSalesTagInChild == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasSalesTagInChild) 1 else 0)
        }
    }

    /**
     * Returning 0 declares that the flattened form holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Android looks up to
     * rebuild a ElvaToProductGroup from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ElvaToProductGroup> {
        /**
         * The private Parcel constructor is reachable here because the companion is declared
         * inside the class.
         */
        override fun createFromParcel(parcel: Parcel): ElvaToProductGroup {
            return ElvaToProductGroup(parcel)
        }

        /**
         * Returns an array of the requested size with every entry null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<ElvaToProductGroup?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Attribute is a plain class, not a data class, so it keeps reference equality and has no
     * copy. Product lists of attributes therefore compare equal only when they hold the same
     * Attribute instances. The name and value texts are private and can be read only through
     * getAttributeName and getValue.
     */
    class Attribute(
        val attributeId: Int?,
        private val attributeNameCn: String?,
        private val attributeNameEn: String?,
        val attributeOrderNo: Int?,
        val orderNo: Int?,
        private val valueCn: String?,
        private val valueEn: String?
    ) : Parcelable {
        /**
         * Reads attributeId, the two name strings, attributeOrderNo, orderNo and the two value
         * strings, in the same order writeToParcel writes them.
         */
        private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString()
        )

        /**
         * Returns pickByLanguage's choice between the En and Cn attribute names; since the raw
         * fields are private, this method and getValue are the only outside access to them.
         */
        fun getAttributeName(): String? = pickByLanguage(attributeNameEn, attributeNameCn)
        fun getValue(): String? = pickByLanguage(valueEn, valueCn)

        /**
         * Each Cn string is written before its En counterpart, and the constructor reads them into
         * the same positions.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (attributeId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(attributeId)
            }
            parcel.writeString(attributeNameCn)
            parcel.writeString(attributeNameEn)
            if (attributeOrderNo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(attributeOrderNo)
            }
            if (orderNo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(orderNo)
            }
            parcel.writeString(valueCn)
            parcel.writeString(valueEn)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Attribute> {
            override fun createFromParcel(parcel: Parcel): Attribute {
                return Attribute(parcel)
            }

            override fun newArray(size: Int): Array<Attribute?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The default product referenced by a group. price and priceFrom are BigDecimal, for which
     * Parcel has no typed method, so they are stored as Serializable values.
     */
    data class DefaultProduct(
        val hqItemCode: Int?,
        val id: Int?,
        val imageUrl: String?,
        val isFixedFaceValue: Boolean?,
        val price: BigDecimal?,
        val productType: Int?,
        val promotionMessageCn: String?,
        val promotionMessageEn: String?,
        val priceFrom: BigDecimal?,
    ) : Parcelable {
        /**
         * Casts each Serializable back to BigDecimal?. A null stored by writeSerializable reads
         * back as null, so the nullable cast keeps absent prices null.
         */
        private constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readSerializable() as BigDecimal?,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as BigDecimal?
        ) {
        }

        /**
         * Same choice that ElvaToProductGroup.getPromotionMessage makes when it reaches these
         * fields through defaultProduct.
         */
        fun getPromotionMessage(): String? = pickByLanguage(promotionMessageEn, promotionMessageCn)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (hqItemCode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(hqItemCode)
            }
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(imageUrl)
            if (isFixedFaceValue == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isFixedFaceValue) 1 else 0)
            }
            // BigDecimal serialization keeps both the unscaled value and the scale, so a price of
            // 1.50 reads back as 1.50 rather than 1.5.
            parcel.writeSerializable(price)
            if (productType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(productType)
            }
            parcel.writeString(promotionMessageCn)
            parcel.writeString(promotionMessageEn)
            // priceFrom is written last and is the last value the private constructor reads.
            parcel.writeSerializable(priceFrom)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DefaultProduct> {
            override fun createFromParcel(parcel: Parcel): DefaultProduct {
                return DefaultProduct(parcel)
            }

            override fun newArray(size: Int): Array<DefaultProduct?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A digital e-shop item listed in the group's digitalEShopProducts. Many of its texts come in
     * En and Cn pairs, which the get* helpers resolve, and productAttributes holds nested
     * Attribute records.
     */
    data class DigitalEShopProduct(
        val isValid: Boolean,
        val descriptionCn: String?,
        val descriptionEn: String?,
        val deepLinkUrl: String?,
        val detailImage: String?,
        val detailNameCn: String?,
        val detailNameEn: String?,
        val effectiveDateEnd: String?,
        val effectiveDateStart: String?,
        val exchangeImage: String?,
        val hqItemCode: Int?,
        val id: Int?,
        val tncTextCn: String?,
        val tncTextEn: String?,
        val isFixedFaceValue: Boolean?,
        val isOutOfStock: Boolean?,
        val maxFaceValue: Int?,
        val minFaceValue: Int?,
        val nameCn: String?,
        val nameEn: String?,
        val orderNo: Int?,
        val price: BigDecimal?,
        val moreDetailUrl: String?,
        val productAttributes: List<Attribute?>?,
        val productGroupId: Int?,
        val upcCode: String?,
        val tncUrlEn: String?,
        val tncUrlCn: String?,
        val howToUseTextEn: String?,
        val howToUseTextCn: String?,
        val howToUseUrlEn: String?,
        val howToUseUrlCn: String?,
        val isShowPricePromotion: Boolean?,

    ) : Parcelable {
        /**
         * Reads in declaration order: the Boolean, then nine strings from descriptionCn to
         * exchangeImage, then the numeric and flag fields. That run of plain readString calls has
         * no markers between values, so miscounting it shifts every later field.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readSerializable() as BigDecimal?,
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                // The attribute list uses the same flag, size and per-element flag layout as the
                // group's lists.
                val size = parcel.readInt()
                ArrayList<Attribute?>(size).apply {
                    repeat(size) {
                        add(if (parcel.readInt() == 0) null else Attribute.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        ) {
        }

        /**
         * Each getter pairs an En field with its Cn field and lets pickByLanguage decide which one
         * to return.
         */
        fun getName(): String? = pickByLanguage(nameEn, nameCn)
        fun getDesc(): String? = pickByLanguage(descriptionEn, descriptionCn)
        fun getTnc(): String? = pickByLanguage(tncTextEn, tncTextCn)
        fun getDetailName(): String? = pickByLanguage(detailNameEn, detailNameCn)
        fun getHowToUse(): String? = pickByLanguage(howToUseTextEn, howToUseTextCn)
        fun getHowToUseUrl(): String? = pickByLanguage(howToUseUrlEn, howToUseUrlCn)
        fun getTncUrl(): String? = pickByLanguage(tncUrlEn, tncUrlCn)

        /**
         * Fields are written in declaration order, which puts Cn before En for the description,
         * detail name and tncText pairs but En before Cn for the tncUrl and how-to-use pairs; the
         * constructor mirrors that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isValid) 1 else 0)
            parcel.writeString(descriptionCn)
            parcel.writeString(descriptionEn)
            parcel.writeString(deepLinkUrl)
            parcel.writeString(detailImage)
            parcel.writeString(detailNameCn)
            parcel.writeString(detailNameEn)
            parcel.writeString(effectiveDateEnd)
            parcel.writeString(effectiveDateStart)
            parcel.writeString(exchangeImage)
            if (hqItemCode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(hqItemCode)
            }
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            parcel.writeString(tncTextCn)
            parcel.writeString(tncTextEn)
            if (isFixedFaceValue == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isFixedFaceValue) 1 else 0)
            }
            if (isOutOfStock == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isOutOfStock) 1 else 0)
            }
            // maxFaceValue is written before minFaceValue, following the declaration order that
            // the reader also follows.
            if (maxFaceValue == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(maxFaceValue)
            }
            if (minFaceValue == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(minFaceValue)
            }
            parcel.writeString(nameCn)
            parcel.writeString(nameEn)
            if (orderNo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(orderNo)
            }
            // price goes through Serializable, as DefaultProduct's prices do.
            parcel.writeSerializable(price)
            parcel.writeString(moreDetailUrl)
            if (productAttributes == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(productAttributes.size)
                for (attribute in productAttributes) {
                    if (attribute == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        attribute.writeToParcel(parcel, flags)
                    }
                }
            }
            if (productGroupId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(productGroupId)
            }
            parcel.writeString(upcCode)
            parcel.writeString(tncUrlEn)
            parcel.writeString(tncUrlCn)
            parcel.writeString(howToUseTextEn)
            parcel.writeString(howToUseTextCn)
            parcel.writeString(howToUseUrlEn)
            parcel.writeString(howToUseUrlCn)
            // Last field. Any property added after it must be written here and read after the
            // constructor's final argument.
            if (isShowPricePromotion == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isShowPricePromotion) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<DigitalEShopProduct> {
            override fun createFromParcel(parcel: Parcel): DigitalEShopProduct {
                return DigitalEShopProduct(parcel)
            }

            override fun newArray(size: Int): Array<DigitalEShopProduct?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * A product entry in the group's elvaToProducts. Alongside the group's encoding patterns, it
     * carries a Double capacity and a list of MultiMediaBanner details.
     */
    data class ElvaToProduct(
        val isValid: Boolean,
        val capacity: Double?,
        val descriptionCn: String?,
        val descriptionEn: String?,
        val detailNameCn: String?,
        val detailNameEn: String?,
        val effectiveDateEnd: String?,
        val effectiveDateStart: String?,
        val hqItemCode: Int?,
        val id: Int?,
        val inventory: Int?,
        val isOutOfStock: Boolean?,
        val isShowPopUp: Boolean?,
        val isShowPricePromotion: Boolean?,
        val moreDetailUrl: String?,
        val nameCn: String?,
        val nameEn: String?,
        val orderNo: Int?,
        val price: BigDecimal?,
        val productAttributes: List<Attribute?>?,
        val productGroupId: Int?,
        val promId: Int?,
        val promotionDescriptionCn: String?,
        val promotionDescriptionEn: String?,
        val elvaToProductDetails: List<MultiMediaBanner?>?,
        val showInventory: Boolean?,
        val tncTextCn: String?,
        val tncTextEn: String?,
        val willRestock: Boolean?,
        val hasRestockNotification: Boolean?,


    ) : Parcelable {
        /**
         * Mirrors writeToParcel field by field. capacity is read with readDouble after its
         * presence flag, so writing it with any other Parcel method would misalign every later
         * read.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readSerializable() as BigDecimal?,
            if (parcel.readInt() == 0) null else {
                // Attribute elements are decoded by Attribute.CREATOR, which reads the seven
                // values Attribute.writeToParcel emits.
                val size = parcel.readInt()
                ArrayList<Attribute?>(size).apply {
                    repeat(size) {
                        add(if (parcel.readInt() == 0) null else Attribute.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else {
                // Banner elements are read through the creator returned by kotlinx.parcelize's
                // parcelableCreator and written by each banner's own writeToParcel. Both sides
                // therefore depend on MultiMediaBanner's Parcelable implementation.
                val size = parcel.readInt()
                ArrayList<MultiMediaBanner?>(size).apply {
                    repeat(size) {
                        add(if (parcel.readInt() == 0) null else parcelableCreator<MultiMediaBanner>().createFromParcel(parcel))
                    }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        ) {
        }

        /**
         * Same En/Cn delegation as DigitalEShopProduct's getters; getPromotionDesc exists only on
         * this class.
         */
        fun getName(): String? = pickByLanguage(nameEn, nameCn)
        fun getDesc(): String? = pickByLanguage(descriptionEn, descriptionCn)
        fun getTnc(): String? = pickByLanguage(tncTextEn, tncTextCn)
        fun getDetailName(): String? = pickByLanguage(detailNameEn, detailNameCn)
        fun getPromotionDesc(): String? = pickByLanguage(promotionDescriptionEn, promotionDescriptionCn)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (isValid) 1 else 0)

            // A capacity of 2.5 is written as 1 followed by the double 2.5, while null is a single
            // 0.
            if (capacity == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(capacity)
            }

            parcel.writeString(descriptionCn)
            parcel.writeString(descriptionEn)
            parcel.writeString(detailNameCn)
            parcel.writeString(detailNameEn)
            parcel.writeString(effectiveDateEnd)
            parcel.writeString(effectiveDateStart)
            if (hqItemCode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(hqItemCode)
            }
            if (id == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(id)
            }
            if (inventory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(inventory)
            }
            if (isOutOfStock == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isOutOfStock) 1 else 0)
            }
            if (isShowPopUp == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isShowPopUp) 1 else 0)
            }
            if (isShowPricePromotion == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isShowPricePromotion) 1 else 0)
            }
            parcel.writeString(moreDetailUrl)
            parcel.writeString(nameCn)
            parcel.writeString(nameEn)
            if (orderNo == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(orderNo)
            }
            // The BigDecimal price goes through Serializable and is read back with a nullable
            // cast.
            parcel.writeSerializable(price)
            if (productAttributes == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(productAttributes.size)
                for (attribute in productAttributes) {
                    if (attribute == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        attribute.writeToParcel(parcel, flags)
                    }
                }
            }
            if (productGroupId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(productGroupId)
            }
            if (promId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(promId)
            }
            parcel.writeString(promotionDescriptionCn)
            parcel.writeString(promotionDescriptionEn)
            // Banner details are the last list written, right after the promotion description
            // pair.
            if (elvaToProductDetails == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(elvaToProductDetails.size)
                for (banner in elvaToProductDetails) {
                    if (banner == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        banner.writeToParcel(parcel, flags)
                    }
                }
            }
            if (showInventory == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (showInventory) 1 else 0)
            }
            parcel.writeString(tncTextCn)
            parcel.writeString(tncTextEn)
            if (willRestock == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (willRestock) 1 else 0)
            }
            // Final field, read by the constructor's last argument.
            if (hasRestockNotification == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (hasRestockNotification) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The companion named CREATOR provides the static field that the parcel reader in
         * ElvaToProductGroup calls for each present element.
         */
        companion object CREATOR : Parcelable.Creator<ElvaToProduct> {
            override fun createFromParcel(parcel: Parcel): ElvaToProduct {
                return ElvaToProduct(parcel)
            }

            /**
             * Array factory required by Parcelable.Creator; every entry starts out null.
             */
            override fun newArray(size: Int): Array<ElvaToProduct?> {
                return arrayOfNulls(size)
            }
        }
    }
}
