/*
 * Paged list of learning requests with perPage and total counts; isSubscribed arrives as an int,
 * not a boolean.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import galtelio.network.BaseResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LearningListReasponse extends BaseResponse {

    public ArrayList<LearningListItem> requests;
    public int perPage;
    public int total;
    public int isSubscribed;
}
