/*
 * Collects the lists that make up one feed: favorites, instruction categories, faculty, top series
 * and top videos. Each list is null until its setter runs. The getters return the stored lists,
 * not copies, so a caller that edits one changes this model. Serializing the model also requires
 * every stored element to be serializable, and FavoritesBean, InstructionCategoriesBean,
 * MasterFacultyBean, SeriesBean and VideosBean each implement Serializable.
 */
package galtelio.models;

import java.io.Serializable;
import java.util.List;

public class MainFeedModel implements Serializable{

    private List<FavoritesBean> Favorites;
    private List<InstructionCategoriesBean> InstructionCategories;
    private List<MasterFacultyBean> MasterFaculty;
    private List<SeriesBean> TopSeries;
    private List<VideosBean> TopVideos;

    public List<FavoritesBean> getFavorites() {
        return Favorites;
    }

    public List<InstructionCategoriesBean> getInstructionCategories() {
        return InstructionCategories;
    }

    public List<MasterFacultyBean> getMasterFaculty() {
        return MasterFaculty;
    }

    public List<SeriesBean> getTopSeries() {
        return TopSeries;
    }

    public List<VideosBean> getTopVideos() {
        return TopVideos;
    }

    public void setFavorites(List<FavoritesBean> Favorites) {
        this.Favorites = Favorites;
    }

    public void setInstructionCategories(List<InstructionCategoriesBean> InstructionCategories) {
        this.InstructionCategories = InstructionCategories;
    }

    public void setMasterFaculty(List<MasterFacultyBean> MasterFaculty) {
        this.MasterFaculty = MasterFaculty;
    }

    public void setTopSeries(List<SeriesBean> TopSeries) {
        this.TopSeries = TopSeries;
    }

    public void setTopVideos(List<VideosBean> TopVideos) {
        this.TopVideos = TopVideos;
    }
}
