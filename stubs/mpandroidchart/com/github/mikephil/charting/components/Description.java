// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.components;

/** A text drawn in the chart's lower right corner; empty until setText. */
public class Description extends ComponentBase {

    /**
     * Empty by default here, while MPAndroidChart starts with the text "Description Label".
     */
    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
