/*
 * Holds one episode as read by Gson and moved between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must list the same 21 properties in the same order and
 * with the same types. CREATOR rebuilds instances through that constructor.
 */
package com.talrivel.playlet.dramadetail.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DramaEpisode(
    @SerializedName("free") val free: Int,
    @SerializedName("price") val price: String,
    @SerializedName("likeNum") var likeNum: Int,
    @SerializedName("collectNum") var collectNum: Int,
    @SerializedName("index") var index: Int,
    @SerializedName("dramaId") val dramaId: String,
    @SerializedName("episodeId") val episodeId: String,
    @SerializedName("imgUrl") val imgUrl: String,
    @SerializedName("videoHeight") val videoHeight: Float,
    @SerializedName("videoWidth") val videoWidth: Float,
    @SerializedName("name") val name: String,
    @SerializedName("desc") val desc: String,
    @SerializedName("likeState") var likeState: Boolean,
    @SerializedName("collectState") var collectState: Boolean,
    @SerializedName("position") var position: Int,
    @SerializedName("buyState") var buyState: Boolean,
    @SerializedName("selected") var selected: Boolean,
    @SerializedName("watchPermission") private var watchPermission: Boolean,
    @SerializedName("showAd") var showAd: Boolean,
    @SerializedName("showRecord") var showRecord: Boolean,
    @SerializedName("cleanScreen") var cleanScreen: Boolean,
) : Parcelable {

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Adding, removing or
     * reordering one field on only one side shifts every later read. The !! calls assume that each
     * string was written non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * Every property is written, including the private watchPermission, so a copy rebuilt from the
     * parcel keeps all of its state.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(free)
        parcel.writeString(price)
        parcel.writeInt(likeNum)
        parcel.writeInt(collectNum)
        parcel.writeInt(index)
        parcel.writeString(dramaId)
        parcel.writeString(episodeId)
        parcel.writeString(imgUrl)
        parcel.writeFloat(videoHeight)
        parcel.writeFloat(videoWidth)
        parcel.writeString(name)
        parcel.writeString(desc)
        // Booleans travel as 1 or 0, and the constructor turns any nonzero value back into true.
        parcel.writeInt(if (likeState) 1 else 0)
        parcel.writeInt(if (collectState) 1 else 0)
        parcel.writeInt(position)
        parcel.writeInt(if (buyState) 1 else 0)
        parcel.writeInt(if (selected) 1 else 0)
        parcel.writeInt(if (watchPermission) 1 else 0)
        parcel.writeInt(if (showAd) 1 else 0)
        parcel.writeInt(if (showRecord) 1 else 0)
        parcel.writeInt(if (cleanScreen) 1 else 0)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so that Android finds the static CREATOR field when it
     * unparcels a DramaEpisode.
     */
    companion object CREATOR : Parcelable.Creator<DramaEpisode> {
        override fun createFromParcel(parcel: Parcel): DramaEpisode {
            return DramaEpisode(parcel)
        }

        /**
         * The slots start as null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<DramaEpisode?> {
            return arrayOfNulls(size)
        }
    }
}
