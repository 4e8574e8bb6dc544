// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.data;

/** One data point: x, y and an optional object the caller attaches. */
public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
