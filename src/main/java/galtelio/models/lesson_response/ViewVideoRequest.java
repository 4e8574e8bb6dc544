/*
 * Body naming a video by an id held as a string.
 */
package galtelio.models.lesson_response;

public class ViewVideoRequest {
    public String id;
}
