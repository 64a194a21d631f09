/*
 * Holds one freight bond record (ids, bond number, start and end dates, in-transit flag, type and
 * status codes, and entity ids) and lets it travel through Android Parcels. writeToParcel writes
 * every field in a fixed order. Android calls CREATOR.createFromParcel, which runs the Parcel
 * constructor to read the fields back in that same order.
 */
package corp.logistics.matrixmobilescan.DomainObjects

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class MBLFreightBond (
    var FREIGHT_BOND_ID :Int = 0,
    var FREIGHT_BOND_TYPE_ID :Int = 0,
    var FREIGHT_BOND_STATUS_TYPE_ID :Int = 0,
    var BOND_ID_NBR :String? = null,
    var START_DATE :Date? = null,
    var END_DATE :Date? = null,
    var IN_TRANSIT :Boolean = false,
    var CURRENT_STATE_TYPE_ID :Int = 0,
    var FREIGHT_BOND_TYPE_CODE :String? = null,
    var FREIGHT_BOND_STATUS_TYPE_CODE :String? = null,
    var TMS_ENTITY_TYPE_ID :Int = 0,
    var TMS_ENTITY_ID :Int = 0) : Parcelable {
    // Reads the fields in the order writeToParcel wrote them
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readValue(Date::class.java.classLoader) as Date?,
        parcel.readValue(Date::class.java.classLoader) as Date?,
        parcel.readByte() != 0.toByte(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt()
    )

    /**
     * The write order must match the read order in the Parcel constructor field for field, since
     * Parcel has no field names; reordering one side shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(FREIGHT_BOND_ID)
        dest.writeInt(FREIGHT_BOND_TYPE_ID)
        dest.writeInt(FREIGHT_BOND_STATUS_TYPE_ID)
        // writeString accepts null, so a missing bond number reads back as null.
        dest.writeString(BOND_ID_NBR)
        // writeValue tags the value's type, so a null date survives the round trip as null and
        // readValue returns it for the cast to Date?.
        dest.writeValue(START_DATE)
        dest.writeValue(END_DATE)
        dest.writeBoolean(IN_TRANSIT)
        dest.writeInt(CURRENT_STATE_TYPE_ID)
        dest.writeString(FREIGHT_BOND_TYPE_CODE)
        dest.writeString(FREIGHT_BOND_STATUS_TYPE_CODE)
        dest.writeInt(TMS_ENTITY_TYPE_ID)
        dest.writeInt(TMS_ENTITY_ID)
    }

    override fun describeContents(): Int {
        TODO("Not yet implemented")
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<MBLFreightBond> {
        override fun createFromParcel(parcel: Parcel): MBLFreightBond {
            return MBLFreightBond(parcel)
        }

        /**
         * The array holds only nulls; the caller fills the slots.
         */
        override fun newArray(size: Int): Array<MBLFreightBond?> {
            return arrayOfNulls(size)
        }
    }
}
