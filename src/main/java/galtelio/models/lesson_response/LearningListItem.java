/*
 * One learning request in a list as read from JSON: ids of the request, student, instructor and
 * lesson, its status and read flag, texts, and activity and creation dates kept as strings.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LearningListItem {
    /**
     * Defaults to "list" and keeps that value unless the JSON itself sends a load key.
     */
    public String load = "list";
    public int id;
    public String topicName;
    public String name;
    public String goal;
    public String lessonName;
    public int status;
    public String lastActivityDate;
    public String updatedAt;
    public String lastActvityByUser;
    public int lastActivityBy;
    public int studentReadStatus;
    public String profilePic;
    public String requestDescription;
    public String createdAt;
    public int studentId;
    public int instructorId;
    public String requestCompletionDate;
    public int golfLessonId;
}
