/*
 * Pairs one SeriesBean with a list of related SeriesBean entries. Both fields are package-private
 * and null until set, and serializing this bean also serializes every series it holds.
 */
package galtelio.models;

import java.io.Serializable;
import java.util.List;

public class RelatedSeriesBean implements Serializable {
    List<SeriesBean> relatedSeries;
    SeriesBean series;

    public List<SeriesBean> getRelatedSeries() {
        return relatedSeries;
    }

    public SeriesBean getSeries() {
        return series;
    }

    public void setRelatedSeries(List<SeriesBean> relatedSeries) {
        this.relatedSeries = relatedSeries;
    }

    public void setSeries(SeriesBean series) {
        this.series = series;
    }
}
