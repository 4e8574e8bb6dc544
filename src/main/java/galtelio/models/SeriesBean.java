/*
 * Describes one series by its id, author name, coach author id, section name, two category
 * strings, a list of integer categories and the videos it contains. All fields start null. The
 * video list holds full VideosBean objects, so serializing a series also serializes each of its
 * videos.
 */
package galtelio.models;

import java.io.Serializable;
import java.util.List;

public class SeriesBean implements Serializable{

    /**
     * This list holds Integer values, while the Categories list in VideosBean holds strings.
     * Integer 3 never equals the string "3" unless one side is converted.
     */
    private List<Integer> Categories;

    private String AuthorName;
    /**
     * Category and SeriesCategory are separate fields, and setting one leaves the other unchanged.
     */
    private String Category;
    private String SeriesCategory;
    private String CoachAuthorId;
    private String SectionName;


    private String SeriesId;
    private List<VideosBean> VideoList;

    public String getAuthorName() {
        return AuthorName;
    }

    public List<Integer> getCategories() {
        return Categories;
    }

    public String getCategory() {
        return Category;
    }

    public String getCoachAuthorId() {
        return CoachAuthorId;
    }

    public String getSectionName() {
        return SectionName;
    }

    public String getSeriesCategory() {
        return SeriesCategory;
    }

    public String getSeriesId() {
        return SeriesId;
    }

    public List<VideosBean> getVideoList() {
        return VideoList;
    }

    public void setAuthorName(String AuthorName) {
        this.AuthorName = AuthorName;
    }

    public void setCategories(List<Integer> Categories) {
        this.Categories = Categories;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public void setCoachAuthorId(String CoachAuthorId) {
        this.CoachAuthorId = CoachAuthorId;
    }

    public void setSectionName(String SectionName) {
        this.SectionName = SectionName;
    }

    public void setSeriesCategory(String SeriesCategory) {
        this.SeriesCategory = SeriesCategory;
    }

    public void setSeriesId(String SeriesId) {
        this.SeriesId = SeriesId;
    }

    public void setVideoList(List<VideosBean> VideoList) {
        this.VideoList = VideoList;
    }
}
