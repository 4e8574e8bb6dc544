/*
 * Body asking for one page of a lesson's requests; only deviceType has a setter.
 */
package galtelio.models.lesson_response;

public class LearningListRequest {
    public int page;
    public int lessonId;
    public String deviceType;

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
