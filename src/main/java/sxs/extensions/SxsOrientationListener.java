package sxs.extensions;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.Surface;

import java.util.concurrent.locks.ReentrantLock;

/*
    <SxsOrientationListener> used to monitor the physical orientation of the phone
 */
public abstract class SxsOrientationListener extends OrientationEventListener {

    public static final int CONFIGURATION_ORIENTATION_UNDEFINED = 0;
    private Context ctx;
    /**
     * Volatile because sensor callbacks and the main thread can both read it; it stays 0 here
     * unless a subclass changes it.
     */
    private volatile int defaultScreenOrientation=CONFIGURATION_ORIENTATION_UNDEFINED;
    public int prevOrientation=-1;
    private ReentrantLock lock=new ReentrantLock(true);

    public SxsOrientationListener(Context ctx){
        super(ctx);
        this.ctx=ctx;
    }

    public SxsOrientationListener(Context ctx, int rate){
        super(ctx,rate);
        this.ctx=ctx;
    }

    private void reportOrientationChanged(int currentOrientation) {
        int orientationType;
        // Surface rotations 0 and 2 are portrait, 1 and 3 landscape.
        if (currentOrientation == 0 || currentOrientation == 2)
            orientationType = Configuration.ORIENTATION_PORTRAIT;
        else
            orientationType = Configuration.ORIENTATION_LANDSCAPE;
        onSimpleOrientationChanged(orientationType,currentOrientation);
    }

    public abstract void onSimpleOrientationChanged(int orientation,int originalOrientation);

    /*
     * @param orientation The new orientation angle of the device, measured in degrees
     * away from the device's natural orientation.
     * This parameter can be <code>ORIENTATION_UNKNOWN</code> if the orientation can't
     * be determined (for example, flat on a surface with no accelerometer data).
     */
    @Override
    public void onOrientationChanged(int orientation) {
        int newOrientation = -1;

        // Bands span ±30° around each rotation, so a reading outside every band maps to -1 and
        // is not reported.
        if (orientation >= 330 || (orientation < 30)) {
            newOrientation = defaultScreenOrientation;
        } else if (orientation >= 60 && (orientation < 120)) {
            newOrientation = Surface.ROTATION_90;
        } else if (orientation >= 150 && (orientation < 210)) {
            newOrientation = Surface.ROTATION_180;
        } else if (orientation >= 240 && (orientation < 300)) {
            newOrientation = Surface.ROTATION_270;
        }


        // Reports only real changes; unknown readings such as a phone lying flat are ignored.
        if (prevOrientation != newOrientation && orientation!=ORIENTATION_UNKNOWN) {
            prevOrientation = newOrientation;
            // A reading outside every band still updates prevOrientation to -1, so going back to
            // the last band reports it again.
            if (newOrientation != -1) {
                reportOrientationChanged(newOrientation);
            }
        }
    }
}
