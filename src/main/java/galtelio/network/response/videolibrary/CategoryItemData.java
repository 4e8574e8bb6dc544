/*
 * Labels response holding label groups plus a date range. Both dates default to empty strings when
 * the JSON omits them.
 */
package galtelio.network.response.videolibrary;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import galtelio.network.BaseResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CategoryItemData extends BaseResponse {
    public ArrayList<LabelsData> labels;
    public String dateFrom="";
    public String dateTo="";

}
