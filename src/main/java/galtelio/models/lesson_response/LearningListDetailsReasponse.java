/*
 * Detail reply for one learning request: despite its plural name, requests holds a single
 * RequestDetails.
 */
package galtelio.models.lesson_response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import galtelio.network.BaseResponse;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LearningListDetailsReasponse extends BaseResponse {

    public RequestDetails requests;
}
