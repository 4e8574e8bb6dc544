package backend;

/**
 * An error answer of the back-end stand-in: the status code and its body text.
 */
public class HttpError extends Exception {
    public final int code;

    public HttpError(int code, String message) {
        super(message);
        this.code = code;
    }
}
