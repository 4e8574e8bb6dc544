package sxs.models.helpers.Facades;

import sxs.activities.SxsApplication;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsRuntimeModel;
import sxs.models.helpers.ORMLite.SxsRuntimeORMLiteHelper;
import sxs.threading.SxsThreadHelper;

/**
 * Static access to the persisted runtime model; saves and deletes run on a request thread and keep
 * SxsApplication's copy in step with ORMLite.
 */
public class SxsRuntimeFacade extends SxsBaseFacade
{
    //region Local Runtime Model Methods

    /**
     * Gets the runtime model from ORMLite.
     *
     * @return The runtime.
     */
    public static SxsRuntimeModel getSbsRuntimeModel()
        throws Throwable {
        // Reads ORMLite directly with no thread check or caching, unlike the round facade, so each
        // call hits storage.
        return SxsRuntimeORMLiteHelper.getFromORMLite();
    }

    /**
     * Saves the runtime model to ORMLite.
     *
     * @param sxsRuntimeModel The runtime model to save.
     * @param successRunnable The runnable responsible for handling the success action.
     * @param errorRunnable The runnable responsible for handling the error action.
     */
    public static void saveSbsRuntimeModel(final SxsRuntimeModel sxsRuntimeModel,
                                           final SxsRunnable<SxsRuntimeModel> successRunnable,
                                           final SxsRunnable<Throwable> errorRunnable)
    {
        // Start the request thread.
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            // The application's runtime model is replaced only after the ORMLite save succeeds, so
            // on failure both stay on the old model.
            @Override
            public void run()
            {
                // Any failure in the save, the setter or the success runnable itself goes to the
                // error runnable.
                try
                {
                    // Save the runtime to ORMLite.
                    SxsRuntimeORMLiteHelper.saveToORMLite(sxsRuntimeModel);

                    // Set the new runtime in the application.
                    SxsApplication.getInstance().setSbsRuntimeModel(sxsRuntimeModel);

                    // Run the success runnable if it exists.
                    if (successRunnable != null) successRunnable.run(sxsRuntimeModel);
                }
                catch(Throwable throwable)
                {
                    // Run the error runnable if it exists.
                    if (errorRunnable != null) errorRunnable.run(throwable);
                }
            }
        });
    }

    /**
     * Deletes the runtime from ORMLite.
     *
     * @param successRunnable The runnable responsible for handling the success action.
     * @param errorRunnable The runnable responsible for handling the error action.
     */
    public static void deleteSbsRuntimeModel(final SxsRunnable<Void> successRunnable,
                                             final SxsRunnable<Throwable> errorRunnable)
    {
        // Start the request thread.
        SxsThreadHelper.startRequestThread(new Runnable()
        {
            // After this succeeds SxsApplication holds a null runtime model, so callers that read
            // its cached round or scorecards without a null check will throw.
            @Override
            public void run()
            {
                // If the ORMLite delete throws, the in-memory runtime model is kept and only the
                // error runnable runs.
                try
                {
                    // Delete the runtime from ORMLite.
                    SxsRuntimeORMLiteHelper.deleteFromORMLite();

                    // Set the runtime in the application to null.
                    SxsApplication.getInstance().setSbsRuntimeModel(null);

                    // Run the success runnable if it exists.
                    if (successRunnable != null) successRunnable.run(null);
                }
                catch (Throwable throwable)
                {
                    // Run the error runnable if it exists.
                    if (errorRunnable != null) errorRunnable.run(throwable);
                }
            }
        });
    }

    //endregion
}
