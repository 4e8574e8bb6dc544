/*
 * Single media entry of a feed item, parsed from JSON with unknown keys ignored and passed between
 * components as a Parcelable. FeedItemData reads its id, type, name, thumb and duration when
 * building a VideosBean.
 */
package galtelio.network.response.feedcategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaData implements Parcelable {
    public String id;
    /**
     * Numeric kind of media, which FeedItemData passes on as text.
     */
    public int type;
    public String name;
    public String thumb;
    public String duration;


    public MediaData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor below, or values land in the wrong
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.thumb);
        dest.writeString(this.duration);
    }

    protected MediaData(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.name = in.readString();
        this.thumb = in.readString();
        this.duration = in.readString();
    }

    public static final Parcelable.Creator<MediaData> CREATOR = new Parcelable.Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel source) {
            return new MediaData(source);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
