/*
 * One video attached to a request: file and thumbnail names and links, shot details, and its own
 * instructor replies, so replies can hang off each video as well as the whole request.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestVideos {
    public int id;
    public int mediaType;
    public String videoName;
    public String video;
    public String videoThumbName;
    public String videoThumb;
    public String ballFlight;
    public String ballTrajectory;
    public String clubUsed;
    public String cameraView;

    public ArrayList<InstructorResponse> instructorResponse;

}
