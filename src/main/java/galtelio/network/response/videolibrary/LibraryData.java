/*
 * One video library entry from the library list response, parsed from JSON with unknown keys
 * ignored and passed between components as a Parcelable. writeToParcel and the Parcel constructor
 * write and read the same eleven fields in one fixed order. CREATOR builds instances from that
 * stream.
 */
package galtelio.network.response.videolibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LibraryData implements Parcelable {


    public int id;
    public int userId;
    public String media;
    public String mediaThumb;

    /**
     * Jackson binds public fields by their exact names, so renaming this field changes which JSON
     * key fills it.
     */
    public String madiaName;
    public String mediaThumbName;

    /**
     * These four label fields share their names with the filters in VideoLibraryListRequest.
     */
    public String cameraView;
    public String ballFlight;
    public String ballTrajectory;
    public String clubUsed;
    public String createdAt;


    public LibraryData() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.media);
        dest.writeString(this.mediaThumb);
        dest.writeString(this.madiaName);
        dest.writeString(this.mediaThumbName);
        dest.writeString(this.cameraView);
        dest.writeString(this.ballFlight);
        dest.writeString(this.ballTrajectory);
        dest.writeString(this.clubUsed);
        dest.writeString(this.createdAt);

    }

    /**
     * Reads two ints first, then nine strings, mirroring writeToParcel. Any reordering corrupts
     * every later field.
     */
    protected LibraryData(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.media = in.readString();
        this.mediaThumb = in.readString();
        this.madiaName = in.readString();
        this.mediaThumbName = in.readString();
        this.cameraView = in.readString();
        this.ballFlight = in.readString();
        this.ballTrajectory = in.readString();
        this.clubUsed = in.readString();
        this.createdAt = in.readString();

    }

    public static final Parcelable.Creator<LibraryData> CREATOR = new Parcelable.Creator<LibraryData>() {
        @Override
        public LibraryData createFromParcel(Parcel source) {
            return new LibraryData(source);
        }

        @Override
        public LibraryData[] newArray(int size) {
            return new LibraryData[size];
        }
    };
}
