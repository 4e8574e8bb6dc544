/*
 * Paged video library list holding the entries plus total and perPage counts. It extends
 * BaseResponse and is Parcelable so a loaded page can be handed to another component.
 */
package galtelio.network.response.videolibrary;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import galtelio.network.BaseResponse;

public class VideoLibraryListResponse extends BaseResponse implements Parcelable {

    public ArrayList<LibraryData> library;
    public int total;
    public int perPage;

    public VideoLibraryListResponse() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only total, perPage and library are written, in that order. Nothing inherited from
     * BaseResponse is written to the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.total);
        dest.writeInt(this.perPage);
        dest.writeTypedList(this.library);
    }

    /**
     * Reads in the same order writeToParcel wrote.
     */
    protected VideoLibraryListResponse(Parcel in) {
        this.total = in.readInt();
        this.perPage = in.readInt();
        this.library = in.createTypedArrayList(LibraryData.CREATOR);
    }

    public static final Creator<VideoLibraryListResponse> CREATOR = new Creator<VideoLibraryListResponse>() {
        @Override
        public VideoLibraryListResponse createFromParcel(Parcel source) {
            return new VideoLibraryListResponse(source);
        }

        @Override
        public VideoLibraryListResponse[] newArray(int size) {
            return new VideoLibraryListResponse[size];
        }
    };
}
