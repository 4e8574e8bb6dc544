/*
 * Holds one feed category's id and name, filled by Jackson through the no-argument constructor,
 * and passes it between components as a Parcelable. writeToParcel and the Parcel constructor keep
 * the same field order, id then name, because a parcel is read back in the order it was written.
 */
package galtelio.network.response.feedcategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One category of a feed entry; FeedItemData.toVideosBean copies name into the video's categories.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryData implements Parcelable {
    public String id;
    public String name;


    public CategoryData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Reads in the order writeToParcel wrote; swapping the two reads would put the name into id.
     */
    protected CategoryData(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<CategoryData> CREATOR = new Parcelable.Creator<CategoryData>() {
        @Override
        public CategoryData createFromParcel(Parcel source) {
            return new CategoryData(source);
        }

        @Override
        public CategoryData[] newArray(int size) {
            return new CategoryData[size];
        }
    };
}
