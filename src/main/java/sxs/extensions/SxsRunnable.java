/*
 * Callback whose run method receives one argument of type T.
 */
package sxs.extensions;

public abstract class SxsRunnable<T> {
    public abstract void run(T object);
}
