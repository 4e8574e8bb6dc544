/*
 * Describes a share destination as an identifier, a display label and an icon resource id, and
 * makes it Parcelable so it can be passed in a Parcel. Three fixed destinations are defined and
 * collected in `all`. Equality, hashing and toString cover all three fields, so an instance
 * rebuilt from a parcel equals the one that was written.
 */
package com.galtelio.scenes.social.share.models

import android.os.Parcel
import android.os.Parcelable

import rh.Icons

class SocialMedia(
    private val type: String,
    private val name: String,
    private val icon: Int,
):Parcelable {
    fun getIconRes(): Int{
        return icon
    }
    fun getDisplayName(): String{
        return name
    }

    /**
     * Field order here must match the reads in createFromParcel: type, name, then icon.
     */
    override fun writeToParcel(parcel: Parcel, p1: Int) {
        parcel.writeString(type)
        parcel.writeString(name)
        parcel.writeInt(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialMedia> = object: Parcelable.Creator<SocialMedia>{
            override fun createFromParcel(p0: Parcel): SocialMedia {
                // Both strings are asserted non-null, so a parcel without them throws here.
                return SocialMedia(p0.readString()!!,p0.readString()!!, p0.readInt())
            }

            override fun newArray(p0: Int): Array<SocialMedia?> {
                return arrayOfNulls(p0)
            }

        }

        val Facebook = SocialMedia("facebook", "Facebook", Icons.facebook)
        val Twitter = SocialMedia("twitter", "Twitter", Icons.twitter)
        /**
         * This is private only as a field; callers still reach it through `all`.
         */
        private val Instagram = SocialMedia("instagram", "Instagram", Icons.instagram)

        val all = listOf(Facebook, Twitter, Instagram)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialMedia) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + icon
        return result
    }

    override fun toString(): String {
        return "SocialMedia(type=$type, name=$name, icon=$icon)"
    }


}
