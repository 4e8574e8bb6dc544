/*
 * Full detail of a learning request read from JSON: topic, goal, lesson, status, description, its
 * videos and instructor replies. Both lists stay null when their keys are absent.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestDetails {
    public int id;
    public String topic;
    public String goal;
    public String lesson;
    public int status;
    public String requestDescription;
    public ArrayList<RequestVideos> requestVideos;
    public ArrayList<InstructorResponse> instructorResponse;

}
