/*
 * Body for creating a lesson: the lesson's text fields, the chosen coach, and two videos, each
 * with library id, type, thumbnail, file and labels.
 */
package galtelio.models.lesson_response;

public class CreateLessonRequest {
    public String description;
    public String lesson;
    public String goal;
    public String coach_id;
    public String coach_name;
    public int firstVideoLibrary;
    public String firstVideoType;
    public String firstVideoThumb;
    public String firstVideo;
    /**
     * Starts as four null slots; its length stays four unless the whole array is replaced.
     */
    public String[] firstVideoLabels = new String[4];
    public int secondVideoLibrary;
    public String secondVideoType;
    public String secondVideoThumb;
    public String secondVideo;
    public String[] secondVideoLabels = new String[4];

}
