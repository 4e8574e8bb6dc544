/*
 * Wraps a single list of VideosBean, which stays null until its setter is called.
 */
package galtelio.models;

import java.util.List;

public class AllVideosModel{

    private List<VideosBean> AllVideos;

    public List<VideosBean> getAllVideos() {
        return AllVideos;
    }

    public void setAllVideos(List<VideosBean> AllVideos) {
        this.AllVideos = AllVideos;
    }

}
