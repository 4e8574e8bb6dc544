/*
 * One page of comments read from JSON: the comment list plus perPage and total counts, beside
 * BaseResponse's own fields.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import galtelio.network.BaseResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentListResponse extends BaseResponse {

    /**
     * Nothing initialises this, so it is null when the key is absent.
     */
    public ArrayList<CommentListData> comments;
    public int perPage;
    public int total;
}
