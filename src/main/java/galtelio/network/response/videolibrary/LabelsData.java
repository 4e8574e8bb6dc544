/*
 * Label group read from JSON with unknown keys ignored, holding its own metadata and a nested list
 * of child Labels.
 */
package galtelio.network.response.videolibrary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LabelsData implements Serializable {

    public int id;
    public String name;
    public int parentId;
    public String createdAt;
    public String updatedAt;
    public ArrayList<Labels> labels;

}
