package galtelio.network;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The envelope of every lessons-server answer: success flag, message and status code. The
 * response beans extend it with their own fields; parseError reads an error body as this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponse {

    /**
     * A field missing from the JSON keeps its default (false, null or 0), so statusCode 0 means
     * none was sent.
     */
    public boolean success;
    public String message;
    public int statusCode;

    /**
     * No-argument constructor for the JSON mapper.
     */
    public BaseResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
