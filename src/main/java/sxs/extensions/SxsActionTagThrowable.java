/*
 * A Throwable that carries only a message and adds no state of its own.
 */
package sxs.extensions;

public class SxsActionTagThrowable extends Throwable {
    public SxsActionTagThrowable(String message) {
        super(message);
    }
}
