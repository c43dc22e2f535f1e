package com.telnetro.readingsystem.audio

import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * Metadata to show for the media session.
 */
data class TelnetroMediaSessionMetadata(
    /**
     * Title of the currently playing SMIL section.
     */
    val title: String,

    /**
     * Name of the artist of the SMIL.
     */
    val artist: String,

    /**
     * Artwork of the SMIL with an optional bitmap for the cover art.
     */
    val artwork: Bitmap?,

    /**
     * Resource id of the icon to show in the notification.
     */
    val smallIconResId: Int,

    /**
     * PendingIntent used to launch the user interface of the application associated with the playback session.
     */
    val mediaSessionPendingIntent: PendingIntent,
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side
     * misaligns every field after the change.
     */
    class Creator : Parcelable.Creator<TelnetroMediaSessionMetadata> {
        override fun createFromParcel(parcel: Parcel): TelnetroMediaSessionMetadata {
            // Title, artist and the PendingIntent are non-null properties. A parcel written by
            // writeToParcel therefore holds them, and the !! asserts hold for it.
            return TelnetroMediaSessionMetadata(
                title = parcel.readString()!!,
                artist = parcel.readString()!!,
                artwork = parcel.readParcelable(TelnetroMediaSessionMetadata::class.java.classLoader),
                smallIconResId = parcel.readInt(),
                mediaSessionPendingIntent = parcel.readParcelable(TelnetroMediaSessionMetadata::class.java.classLoader)!!,
            )
        }

        override fun newArray(size: Int): Array<TelnetroMediaSessionMetadata?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelnetroMediaSessionMetadata> = Creator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelnetroMediaSessionMetadata) return false

        if (title != other.title) return false
        if (artist != other.artist) return false
        if (artwork != other.artwork) return false
        if (smallIconResId != other.smallIconResId) return false
        if (mediaSessionPendingIntent != other.mediaSessionPendingIntent) return false

        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Combines the same fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + artist.hashCode()
        result = 31 * result + (artwork?.hashCode() ?: 0)
        result = 31 * result + smallIconResId
        result = 31 * result + mediaSessionPendingIntent.hashCode()
        return result
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(artist)
        // Artwork may be null. writeParcelable records that, and the reader gets null back.
        out.writeParcelable(artwork, flags)
        out.writeInt(smallIconResId)
        out.writeParcelable(mediaSessionPendingIntent, flags)
    }
}
