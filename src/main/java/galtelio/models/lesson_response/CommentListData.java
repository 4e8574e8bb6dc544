/*
 * One comment entry read from JSON by Jackson: who wrote it, the text and thumbnail, when it
 * changed, and shot details such as ball flight, club and camera view. Unknown keys are ignored.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentListData {
    public int id;

    public String ballFlight;
    public String ballTrajectory;
    public String name;
    /**
     * Starts as an empty string, so it stays empty rather than null when the JSON lacks the key.
     */
    public String userId = "";
    public String comment;
    public String commentThumb;
    public String updatedAt;
    public String profilePic;
    public String clubUsed;
    public String cameraView;
    public String accomplishments;
    public String teachingPhilosophy;

    public int userType;
    public int isRead;
    public int commentType;

}
