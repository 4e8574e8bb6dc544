/*
 * Carries one video's data as strings: title, author, description, duration, file and thumbnail
 * links, type, free flag, watch progress and favorite flag, plus a list of category strings. No
 * value is parsed or checked, so numbers such as duration and seconds viewed stay text. Only the
 * favorite flag has a default, "0"; every other field reads null until set.
 */
package galtelio.models;

import java.io.Serializable;
import java.util.List;

public class VideosBean implements Serializable{

    /**
     * Both progress fields are text, and nothing here keeps the percentage in step with
     * SecondsViewed or CurrentPlayerWatched, so each one must be set on its own.
     */
    private String CurrentPlayerPercentageWatched;
    private String CurrentPlayerWatched;
    /**
     * The free flag is a string, and its allowed values are not checked here.
     */
    private String IsFree;
    private String SecondsViewed;
    private String Series;
    private String ThumbUrl;
    private String UID;
    /**
     * A video built without this value reads "0" rather than null. The setter can still store null
     * or any other string.
     */
    private String UserHasFavorited="0";
    private String VideoAuthor;
    private String VideoDescription;
    /**
     * The duration is stored exactly as given, so a caller that needs a number must parse it in
     * whatever format the sender used.
     */
    private String VideoDuration;
    private String VideoFile;
    /**
     * VideoHardCopy and HardcopyFile are two distinct fields, and setting one leaves the other
     * untouched.
     */
    private String VideoHardCopy;
    private String VideoTitle;
    private String VideoType;
    /**
     * These categories are strings, while SeriesBean keeps its categories as integers, so matching
     * the two needs a conversion.
     */
    private List<String> Categories;
    private String VideoUrl;
    private String mp3File;
    private String DateCreated;
    private String HardcopyFile;

    public String getHardcopyFile() {
        return HardcopyFile;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public String getMp3File() {
        return mp3File;
    }


    public String getCurrentPlayerPercentageWatched() {
        return CurrentPlayerPercentageWatched;
    }

    public String getCurrentPlayerWatched() {
        return CurrentPlayerWatched;
    }

    public String getIsFree() {
        return IsFree;
    }

    public String getSecondsViewed() {
        return SecondsViewed;
    }

    public String getSeries() {
        return Series;
    }

    public String getThumbUrl() {
        return ThumbUrl;
    }

    public String getUID() {
        return UID;
    }

    public String getUserHasFavorited() {
        return UserHasFavorited;
    }

    public String getVideoAuthor() {
        return VideoAuthor;
    }

    public String getVideoDescription() {
        return VideoDescription;
    }

    public String getVideoDuration() {
        return VideoDuration;
    }

    public String getVideoFile() {
        return VideoFile;
    }

    public String getVideoHardCopy() {
        return VideoHardCopy;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    public String getVideoType() {
        return VideoType;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setCurrentPlayerPercentageWatched(String CurrentPlayerPercentageWatched) {
        this.CurrentPlayerPercentageWatched = CurrentPlayerPercentageWatched;
    }

    public void setCurrentPlayerWatched(String CurrentPlayerWatched) {
        this.CurrentPlayerWatched = CurrentPlayerWatched;
    }

    public void setIsFree(String IsFree) {
        this.IsFree = IsFree;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no this prefix.
     * The same holds for setHardcopyFile.
     */
    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }

    public void setHardcopyFile(String hardcopyFile) {
        HardcopyFile = hardcopyFile;
    }

    public void setMp3File(String mp3File) {
        this.mp3File = mp3File;
    }

    public void setSecondsViewed(String SecondsViewed) {
        this.SecondsViewed = SecondsViewed;
    }

    public void setSeries(String Series) {
        this.Series = Series;
    }

    public void setThumbUrl(String ThumbUrl) {
        this.ThumbUrl = ThumbUrl;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setUserHasFavorited(String UserHasFavorited) {
        this.UserHasFavorited = UserHasFavorited;
    }

    public void setVideoAuthor(String VideoAuthor) {
        this.VideoAuthor = VideoAuthor;
    }

    public void setVideoDescription(String VideoDescription) {
        this.VideoDescription = VideoDescription;
    }

    public void setVideoDuration(String VideoDuration) {
        this.VideoDuration = VideoDuration;
    }

    public void setVideoFile(String VideoFile) {
        this.VideoFile = VideoFile;
    }

    public void setVideoHardCopy(String VideoHardCopy) {
        this.VideoHardCopy = VideoHardCopy;
    }

    public void setVideoTitle(String VideoTitle) {
        this.VideoTitle = VideoTitle;
    }

    public void setVideoType(String VideoType) {
        this.VideoType = VideoType;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    /**
     * Returns the stored list itself, so adding to it changes this video. It stays null until
     * setCategories runs.
     */
    public List<String> getCategories() {
        return Categories;
    }

    public void setCategories(List<String> Categories) {
        this.Categories = Categories;
    }
}
