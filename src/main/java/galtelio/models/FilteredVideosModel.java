/*
 * Pairs a category string with a list of VideosBean. Both start null, and the getter returns the
 * stored list itself, so callers edit it in place.
 */
package galtelio.models;

import java.util.List;

public class FilteredVideosModel {

    private String Category;
    private List<VideosBean> VideosbyCategories;

    public String getCategory() {
        return Category;
    }

    public List<VideosBean> getVideosbyCategories() {
        return VideosbyCategories;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public void setVideosbyCategories(List<VideosBean> VideosbyCategories) {
        this.VideosbyCategories = VideosbyCategories;
    }

}
