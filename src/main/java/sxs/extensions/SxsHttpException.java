/*
 * Checked exception that carries an integer error code with its message; the constructor always
 * sets the code, replacing the -1 default.
 */
package sxs.extensions;

public class SxsHttpException extends Exception {
    int errorCode = -1;
    public SxsHttpException(String message,int errorCode){
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
