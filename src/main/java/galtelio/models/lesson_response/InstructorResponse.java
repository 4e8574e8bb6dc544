/*
 * One instructor reply item read from JSON: type, thumbnail, resource links, time, category, and
 * the instructor's name and profile image. isNew arrives as a string, not a boolean.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InstructorResponse {
    public int type;
    public String thumb;
    public String resource;
    public String resourceCanvas;
    public String time;
    public int id;
    public String category;
    public String isNew;
    public String responseUrlTitle;
    public String instructorName;
    public String instructorProfileImage;
}
