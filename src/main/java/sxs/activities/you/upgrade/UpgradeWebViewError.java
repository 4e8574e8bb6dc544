/*
 * Represents an upgrade failure as a checked exception tagged with one of nine Error kinds, and
 * derives a numeric code, a domain string and a user-facing message from that kind. Each
 * constructor stores the kind and computes domain from it. The constructors differ in the extra
 * context they keep: a server JSON object, which also becomes the exception message, a cause, or a
 * map of details.
 */
package sxs.activities.you.upgrade;

import java.util.HashMap;

import org.json.JSONObject;

public class UpgradeWebViewError extends Exception {
    public enum Error {
        WEBVIEW_CREATE_FAILED,
        WEBVIEW_LOAD_FAILED,
        NO_PLAYER,
        NO_IAPS,
        UNKNOWN_PRODUCT,
        UNKNOWN_SERVER_ERROR,
        UNKNOWN_MESSAGE,
        NO_PREMIUM,
        SERVER_ERROR
    }

    private UpgradeWebViewError.Error error;
    private String domain;
    /**
     * Set only by the HashMap constructor; null otherwise.
     */
    private HashMap<String, Object> errorInfo = null;
    /**
     * Set only by the JSONObject constructor; null otherwise.
     */
    private JSONObject errorObject = null;

    public UpgradeWebViewError(UpgradeWebViewError.Error error) {
        super(error.name());
        this.error = error;
        // domain() reads this.error, so the error field must be assigned before this call.
        this.domain = domain();
    }

    /**
     * Codes run from 1001 to 1009 in declaration order; for example, NO_IAPS, the fourth kind,
     * gives 1004, and 1010 is reached only through default.
     */
    public int code() {
        switch (error) {
            case WEBVIEW_CREATE_FAILED: return 1001;
            case WEBVIEW_LOAD_FAILED: return 1002;
            case NO_PLAYER: return 1003;
            case NO_IAPS: return 1004;
            case UNKNOWN_PRODUCT: return 1005;
            case UNKNOWN_SERVER_ERROR: return 1006;
            case UNKNOWN_MESSAGE: return 1007;
            case NO_PREMIUM: return 1008;
            case SERVER_ERROR: return 1009;
            default: return 1010;
        }
    }

    /**
     * Only SERVER_ERROR gets the server domain; every other kind, including UNKNOWN_SERVER_ERROR,
     * gets the app domain.
     */
    public String domain() {
        if (error == Error.SERVER_ERROR)
            return "com.example.server";

        return "com.example.app";
    }

    /**
     * The text is fixed for each kind; for SERVER_ERROR it is a generic line, while the server's
     * own payload is kept in errorObject and the exception message.
     */
    public String localizedDescription() {
        switch (error) {
            case WEBVIEW_CREATE_FAILED: return "Failed to create upgrade webview request.";
            case WEBVIEW_LOAD_FAILED: return "Failed to load upgrade webview.";
            case NO_PLAYER: return "No current player.";
            case NO_IAPS: return "No IAP products found.";
            case UNKNOWN_PRODUCT: return "Sorry, we don't know what you want to buy. Please try again.";
            case UNKNOWN_SERVER_ERROR: return "We had an error processing your request. Please try again.";
            case UNKNOWN_MESSAGE: return "Something went wrong. Please try again.";
            case NO_PREMIUM: return "We had trouble upgrading your account. Try logging out/in and if that does not help, contact customer support.";
            case SERVER_ERROR: return "Error message returned from the server.";
            default: return "Unexpected Error";
        }
    }

    public UpgradeWebViewError(Error error, JSONObject errorObject) {
        // String.valueOf makes the message the object's JSON text, or "null" when errorObject is
        // null, rather than the kind's name.
        super(String.valueOf(errorObject));
        this.error = error;
        this.errorObject = errorObject;
        this.domain = domain();
    }

    public UpgradeWebViewError(Error error, Throwable throwable) {
        // Passing throwable to the superclass keeps the underlying failure available through
        // getCause.
        super(error.name(), throwable);
        this.error = error;
        this.domain = domain();
    }

    public UpgradeWebViewError(Error error, HashMap<String, Object> errorInfo) {
        super(error.name());
        this.error = error;
        this.errorInfo = errorInfo;
        this.domain = domain();
    }
}
