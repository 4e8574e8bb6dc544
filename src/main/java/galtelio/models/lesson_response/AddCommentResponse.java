/*
 * Reply to adding a comment, holding only BaseResponse's fields; Jackson skips unknown JSON keys.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import galtelio.network.BaseResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddCommentResponse extends BaseResponse {

}
