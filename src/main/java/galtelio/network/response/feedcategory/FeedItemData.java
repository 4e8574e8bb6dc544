/*
 * Feed item parsed from JSON, with unknown keys ignored, that can pass between Android components
 * as a Parcelable. toVideosBean turns it into a VideosBean, taking the video from the last media
 * entry and flattening the categories to their names. writeToParcel and the Parcel constructor
 * must keep the same field order, and CREATOR rebuilds instances from that stream.
 */
package galtelio.network.response.feedcategory;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

import galtelio.models.VideosBean;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FeedItemData implements Parcelable {

    public int id;
    public String details;
    public String title;
    public String instructorName;
    public String instructorId;
    public String profilePic;
    public String teachingPhilosophy;
    public String accomplishments;
    public String updatedAt;
    public ArrayList<CategoryData> categories;
    public ArrayList<MediaData> media;
    public String isFavourite;


    /**
     * Builds a VideosBean from this item. Media fields come from the last MediaData and text
     * fields come from the item. Viewing progress, the free flag and the file fields get fixed
     * defaults.
     */
    public VideosBean toVideosBean() {


        // The last media entry is the one used. media must be non-null and non-empty, since
        // get(-1) throws, and only a null element returns null.
        MediaData mediaData = media.get(media.size() - 1);
        if (mediaData == null) {
            return null;
        }

        VideosBean videosBean = new VideosBean();


        videosBean.setSecondsViewed("0");
        videosBean.setUserHasFavorited(isFavourite);
        // Concatenation turns the int type into text, so type 2 becomes "2".
        videosBean.setVideoType("" + mediaData.type);
        videosBean.setUID(mediaData.id);
        videosBean.setCurrentPlayerWatched("0");
        videosBean.setCurrentPlayerPercentageWatched("0");
        videosBean.setIsFree("true");
        videosBean.setVideoUrl(mediaData.name);
        videosBean.setVideoDuration(mediaData.duration);
        videosBean.setVideoTitle(title);
        videosBean.setThumbUrl(mediaData.thumb);
        videosBean.setHardcopyFile("");
        videosBean.setDateCreated(updatedAt);
        videosBean.setVideoDescription(details);
        videosBean.setVideoAuthor(instructorName);
        videosBean.setVideoHardCopy("");
        videosBean.setSeries("");
        videosBean.setVideoFile("");
        videosBean.setMp3File("");


        // Only category names are kept. categories must be non-null for the loop, and an empty
        // list gives an empty name list.
        List<String> stringList = new ArrayList<>();

        for (CategoryData data : categories) {
            stringList.add(data.name);
        }

        videosBean.setCategories(stringList);

        return videosBean;

    }

    public FeedItemData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them, so a new field must go
     * at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.details);
        dest.writeString(this.title);
        dest.writeString(this.instructorName);
        dest.writeString(this.instructorId);
        dest.writeString(this.profilePic);
        dest.writeString(this.teachingPhilosophy);
        dest.writeString(this.accomplishments);
        dest.writeString(this.updatedAt);
        dest.writeTypedList(this.categories);
        dest.writeTypedList(this.media);
        dest.writeString(this.isFavourite);
    }

    protected FeedItemData(Parcel in) {
        this.id = in.readInt();
        this.details = in.readString();
        this.title = in.readString();
        this.instructorName = in.readString();
        this.instructorId = in.readString();
        this.profilePic = in.readString();
        this.teachingPhilosophy = in.readString();
        this.accomplishments = in.readString();
        this.updatedAt = in.readString();
        // Lists are rebuilt with each element type's CREATOR, matching the writeTypedList calls
        // above.
        this.categories = in.createTypedArrayList(CategoryData.CREATOR);
        this.media = in.createTypedArrayList(MediaData.CREATOR);
        this.isFavourite = in.readString();
    }

    public static final Parcelable.Creator<FeedItemData> CREATOR = new Parcelable.Creator<FeedItemData>() {
        @Override
        public FeedItemData createFromParcel(Parcel source) {
            return new FeedItemData(source);
        }

        @Override
        public FeedItemData[] newArray(int size) {
            return new FeedItemData[size];
        }
    };


}
