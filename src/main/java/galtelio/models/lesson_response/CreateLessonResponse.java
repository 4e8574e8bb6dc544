/*
 * Reply to creating a lesson, carrying LearningListItem requests beside BaseResponse's fields;
 * unknown JSON keys are ignored.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

import galtelio.network.BaseResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateLessonResponse extends BaseResponse {
    public ArrayList<LearningListItem> requests;

}
