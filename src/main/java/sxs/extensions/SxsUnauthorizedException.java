package sxs.extensions;

/**
 * Extends Throwable directly, so catch (Exception) blocks do not catch it.
 */
public class SxsUnauthorizedException extends Throwable {
    public SxsUnauthorizedException(String message){
        super(message);
    }
}
