/*
 * Holds two lists of SeriesBean, one for top series and one for series categories. Both use the
 * same element type, both start null, and the getters return the lists themselves.
 */
package galtelio.models;

import java.io.Serializable;
import java.util.List;

public class TopSeriesBean implements Serializable{

    private List<SeriesBean> SeriesCategories;
    private List<SeriesBean> TopSeries;

    public List<SeriesBean> getSeriesCategories() {
        return SeriesCategories;
    }

    public List<SeriesBean> getTopSeries() {
        return TopSeries;
    }

    public void setSeriesCategories(List<SeriesBean> SeriesCategories) {
        this.SeriesCategories = SeriesCategories;
    }

    public void setTopSeries(List<SeriesBean> TopSeries) {
        this.TopSeries = TopSeries;
    }
}
