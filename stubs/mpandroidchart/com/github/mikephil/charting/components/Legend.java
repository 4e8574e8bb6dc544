// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not the real library: the
// registry does not serve it. Only what the app calls, written from the app's calls.
package com.github.mikephil.charting.components;

/** The row of colour keys and data set labels under the chart, shown while enabled. */
public class Legend extends ComponentBase {

    private float mFormSize = com.github.mikephil.charting.utils.Utils.convertDpToPixel(8f);

    public float getFormSize() {
        return mFormSize;
    }
}
