/*
 * Body naming a library item, a request and the comment text.
 */
package galtelio.models.lesson_response;

public class CommentRequest {
    public int libraryId;
    public String comment;
    public int requestId;
}
