/*
 * Body that identifies one request by its integer id only.
 */
package galtelio.models.lesson_response;

public class CommentRequestModel {
    public int requestId;

}
