/*
 * Child label inside a LabelsData group, read from JSON with unknown keys ignored and Serializable
 * so it can be passed whole.
 */
package galtelio.network.response.videolibrary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Labels implements Serializable {

    public int id;
    public String name;
    public int parentId;
    public String createdAt;
    public String updatedAt;
    public boolean isSelected;

}
