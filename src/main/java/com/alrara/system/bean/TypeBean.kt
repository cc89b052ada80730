/*
 * A filter choice that travels in a Parcel as three values in a fixed order: type as an int,
 * typeName as a string, and isCheck as the int 1 or 0.
 */
package com.alrara.system.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A filter choice built by the screens (not JSON) and posted on EventBus when picked; type 0 is
 * "all". Parcelable so that TypeList can go into fragment arguments.
 */
data class TypeBean(
    val type: Int,
    val typeName: String,
    var isCheck: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * createFromParcel below reads the same three values in this order, so adding or moving a
     * field means changing both sides together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(typeName)
        dest.writeInt(if (isCheck) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeBean> = object : Parcelable.Creator<TypeBean> {
            override fun createFromParcel(source: Parcel): TypeBean =
                TypeBean(source.readInt(), source.readString() ?: "", source.readInt() != 0)

            override fun newArray(size: Int): Array<TypeBean?> = arrayOfNulls(size)
        }
    }
}
