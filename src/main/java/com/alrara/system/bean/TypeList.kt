/*
 * Wraps a list of TypeBean so the whole list can travel as one Parcelable; each element is written
 * and read through TypeBean's own parcel form.
 */
package com.alrara.system.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * The filter choices handed to TypeDialog under the "list" argument (not JSON).
 */
data class TypeList(
    val list: List<TypeBean>
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(list)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TypeList> = object : Parcelable.Creator<TypeList> {
            // A list that reads back as null becomes an empty ArrayList, so the list field is
            // never null after unparcelling.
            override fun createFromParcel(source: Parcel): TypeList =
                TypeList(source.createTypedArrayList(TypeBean.CREATOR) ?: ArrayList())

            override fun newArray(size: Int): Array<TypeList?> = arrayOfNulls(size)
        }
    }
}
