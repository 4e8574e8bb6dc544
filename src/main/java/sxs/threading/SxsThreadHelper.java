/*
 * Runs work on three shared scheduled thread pools and the Android main looper, each pool sized by
 * the OS API level. Request and prompt tasks can each get a matching task on the canceler pool
 * that cancels them with interruption if they are still unfinished after a timeout. Delayed
 * main-thread work is routed through the prompt pool, which then posts to the main looper. The
 * verify methods report a wrong-thread call through SxsErrorHelper without stopping the caller.
 */
package sxs.threading;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import sxs.activities.helpers.SxsErrorHelper;

public class SxsThreadHelper
{
    /**
     * These are static fields, so they are built when the class loads, and the sizing methods read
     * only Build.VERSION.
     */
    private static ScheduledExecutorService _promptExecutorService = Executors.newScheduledThreadPool(howManyPromptThreadPools());
    private static ScheduledExecutorService _requestExecutorService = Executors.newScheduledThreadPool(howManyRequestThreadPools());
    private static ScheduledExecutorService _cancelerThread = Executors.newScheduledThreadPool(howManyCancelerThreadPools());
    private static final Object _lock = new Object();

    /**
     * Goes up on each prompt schedule but only comes down when a guaranteed-cancel task runs, so
     * it also counts finished tasks until their cancel deadline passes.
     */
    static int promptThreadCount = 0;

    private static int howManyCancelerThreadPools()
    {
        if (Build.VERSION.SDK_INT < 21)
        {
            return 1;

        }
        else
        {
            return 2;
        }
    }

    private static int howManyPromptThreadPools()
    {
        if (Build.VERSION.SDK_INT < 21)
        {
            return 3;
        }
        else
        {
            return 8;
        }

    }

    private static int howManyRequestThreadPools()
    {
        if (Build.VERSION.SDK_INT < 21)
        {
            return 2;
        }
        else
        {
            return 3;
        }
    }

    /**
     * Runs the task later on the main looper even when called from the main thread.
     */
    public static final Handler startOnMainThread(final Runnable runnable)
    {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
        return handler;
    }

    public static final Future startPromptThread(final Runnable runnable)
    {
        return startPromptThread(runnable,0);
    }

    public static final Future startRequestThread(final Runnable runnable)
    {
        return startRequestThread(runnable,0);
    }

    /**
     * Only reports the problem, and the operation still goes ahead on the main thread.
     */
    public static final void verifyBackgroundOperation()
    {
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            SxsErrorHelper.handleError(new Throwable("A background operation is running on the main thread"));
        }
    }

    public static final void verifyForegroundOperation()
    {
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            SxsErrorHelper.handleError(new Throwable("A foreground operation is running on a background thread"));
        }
    }

    public static final Future startPromptThread(final Runnable runnable, final long delay)
    {
        return startPromptThread(runnable, delay, true);
    }

    public static final Future startRequestThread(final Runnable runnable, final long delay)
    {
        final Future future = _requestExecutorService.schedule(runnable, delay, TimeUnit.MILLISECONDS);

        Runnable cancelTask = new Runnable()
        {
            @Override
            public void run()
            {
                // Skipping finished or already cancelled futures makes the timeout a no-op for
                // tasks that have completed.
                if (future.isCancelled() == false && future.isDone() == false)
                {
                    future.cancel(true);
                }
            }
        };

        // Worked example: with a delay of 500 ms the canceler fires at 60500 ms, about 60 seconds
        // after the task was due to start.
        _cancelerThread.schedule(cancelTask,delay + 60 * 1000, TimeUnit.MILLISECONDS);
        return future;
    }

    public static final Future startOnMainThread(final Runnable runnable,long delay)
    {
        // When there is no delay the task is posted right away and no Future is returned, so
        // callers must allow for null.
        if (delay <= 0)
        {
            startOnMainThread(runnable);
            return null;
        }

        // The prompt pool waits out the delay and then hands the task to the main looper, so
        // cancelling the returned Future only stops the post if it has not run yet.
        Future future = startPromptThread(new Runnable()
        {
            @Override
            public void run()
            {
                new Handler(Looper.getMainLooper()).post(runnable);
            }
        }, delay);

        return future;
    }

    /**
     * With guaranteeCancel false, no canceler is scheduled and the task may run for any length of
     * time.
     */
    public static final Future startPromptThread(final Runnable runnable, final long delay, boolean guaranteeCancel)
    {
        final Future future = _promptExecutorService.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        promptThreadCount++;

        if (guaranteeCancel)
        {
            Runnable cancelTask = new Runnable()
            {
                @Override
                public void run()
                {
                    promptThreadCount--;
                    if (future.isCancelled() == false && future.isDone() == false)
                    {
                        future.cancel(true);
                    }
                }
            };

            // Prompt tasks get a 7-second budget after their delay. With a delay of 1000 ms, for
            // example, the task is interrupted at 8000 ms if it is still running.
            _cancelerThread.schedule(cancelTask,delay + 7 * 1000, TimeUnit.MILLISECONDS);
        }

        return future;
    }

}
