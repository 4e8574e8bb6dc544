/*
 * A lazily created singleton that keeps a binding to SxsLocationService and supplies the device's
 * last known location. connectToService runs a callback on the service at once if it is already
 * bound; otherwise it starts and binds the service and runs the callback once the connection
 * arrives. The constructor binds eagerly with an empty callback. startActiveUpdates and
 * stopUpdates go through that path and record in _shouldStartOnWake whether updates should resume,
 * which wake later reads. getLastLocation prefers the location cached in the runtime model,
 * otherwise asks the fused location client and caches what it gets.
 */
package sxs.activities.helpers;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.output.SxsOutputFacade;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsRuntimeModel;
import sxs.services.SxsLocationService;
import sxs.threading.SxsThreadHelper;

public class SxsLocationHelper
{
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static SxsLocationHelper _instance = null;

	/**
	 * Set true after startUpdates returns normally and false after stopUpdates returns normally;
	 * wake reads it to decide whether to restart updates.
	 */
	private boolean _shouldStartOnWake = false;
	/**
	 * Together with _sxsLocationService, this decides whether connectToService can reuse the
	 * current binding; the service disconnecting clears both.
	 */
	private boolean _isBoundToService = false;

	private SxsLocationService _sxsLocationService = null;
	private FusedLocationProviderClient _fusedLocationClient = LocationServices.getFusedLocationProviderClient(SxsApplication.getInstance());

	/**
	 * Starts and binds the service right away with a no-op callback, so later calls usually find
	 * it bound. Any failure is reported through handleError instead of being thrown to the caller.
	 */
	public SxsLocationHelper()
	{
		try
		{
			// Bind to the location service
			connectToService(new SxsRunnable<SxsLocationService>()
			{
				@Override
				public void run(SxsLocationService object)
				{
				}
			});
		}
		catch (Throwable throwable)
		{
			SxsErrorHelper.handleError(throwable);
		}
	}

	/**
	 * While not bound, each call starts the service again and binds with a new ServiceConnection.
	 * Its callback runs only when that connection's onServiceConnected fires, on the main thread,
	 * not before this method returns.
	 */
	private void connectToService(final SxsRunnable<SxsLocationService> runnable) throws Throwable
	{
		if (_isBoundToService && _sxsLocationService != null)
		{
			runnable.run(_sxsLocationService);
		}
		else
		{
			Application application = SxsApplication.getInstance();
			Intent locationIntent = new Intent(application, SxsLocationService.class);
			// Starting the service as well as binding it keeps it running as a started service,
			// apart from this binding.
			application.startService(locationIntent);
			application.bindService(locationIntent, new ServiceConnection()
			{
				@Override
				public void onServiceConnected(ComponentName name, IBinder service)
				{
					try
					{
						// The cast assumes the binder is the service's local binder type, which
						// holds only for a service in this process; a failed cast is reported
						// through handleError.
						SxsLocationService.SxsLocationServiceBinder binder = (SxsLocationService.SxsLocationServiceBinder)service;
						_sxsLocationService = binder.getService();
						_isBoundToService = true;
						runnable.run(_sxsLocationService);
					}
					catch (Throwable throwable)
					{
						SxsErrorHelper.handleError(throwable);
					}
				}

				@Override
				public void onServiceDisconnected(ComponentName name)
				{
					// Cleared so that the next connectToService call binds again instead of using
					// a reference to a disconnected service.
					_sxsLocationService = null;
					_isBoundToService = false;
				}
			}, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Gets the location helper in memory and makes sure it's ready for consumption
	 * @return
	 */
	public static SxsLocationHelper getInstance()
	{
		if (_instance == null)
		{
			_instance = new SxsLocationHelper();
		}

		return _instance;
	}

	/**
	 * Gets the last location, from the cache or else from the fused location client
	 *
	 * @param runnable
	 */
	public final void getLastLocation(final SxsRunnable<Location> runnable) throws Throwable
	{
		try
		{
			final SxsRuntimeModel runtimeModel = SxsApplication.getInstance().getSbsRuntimeModel();

			// Once any location is cached, it is returned with no fresh lookup.
			if (runtimeModel.getLocation() != null)
			{
				// We have a location cached - use it
				runnable.run(runtimeModel.getLocation());
			}
			else
			{
				// We don't have a location cached - go get it
				LocationServices.getFusedLocationProviderClient(SxsApplication.getInstance()).getLastLocation().addOnSuccessListener(
						new OnSuccessListener<Location>()
						{
							@Override
							public void onSuccess(Location location)
							{
								try
								{
									// The fused client can deliver null when no last location is
									// known. That null is cached and passed on, so the next call
									// asks the client again.
									runtimeModel.setLocation(location);
									runnable.run(location);
								}
								catch (Throwable throwable)
								{
									SxsErrorHelper.handleError(throwable);
								}
							}
						}
				).addOnFailureListener
						(
								new OnFailureListener()
								{
									@Override
									public void onFailure(@NonNull Exception e)
									{
										try
										{
											// On failure the callback still runs, with null, so
											// callers get a null location instead of no callback.
											runnable.run(null);
										}
										catch (Throwable throwable)
										{
											SxsErrorHelper.handleError(throwable);
										}
									}
								}
						);
			}
		}
		catch (SecurityException securityException)
		{
			// The platform throws SecurityException when location permission is missing; it is
			// reported, and in that case the callback never runs.
			SxsErrorHelper.handleError(securityException);
		}
	}

	/**
	 * Puts the location services to sleep
	 */
	public void sleep() throws Throwable
	{
		// Only posts the sleep event and does not stop the service's updates, so
		// _shouldStartOnWake keeps its value for the next wake.
		SxsThreadHelper.startPromptThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					SxsThreadHelper.verifyBackgroundOperation();
					SxsOutputFacade.insertLocationSleep();
				}
				catch (Throwable throwable)
				{
					SxsErrorHelper.handleError(throwable);
				}
			}
		});
	}

	/**
	 * Starts location updates on the location service
	 */
	public final void startActiveUpdates() throws Throwable
	{
		connectToService(new SxsRunnable<SxsLocationService>()
		{
			@Override
			public void run(SxsLocationService object)
			{
				try
				{
					object.startUpdates();
					// The flag is set only if startUpdates returned without throwing.
					_shouldStartOnWake = true;
				}
				catch(IllegalStateException illegalStateException)
				{
					// Ignored: the service may be in an unusable state
				}
				catch (Throwable throwable)
				{
					SxsErrorHelper.handleError(throwable);
				}
			}
		});
	}

	/**
	 * Stops location updates on the location service
	 */
	public final void stopUpdates() throws Throwable
	{
		connectToService(new SxsRunnable<SxsLocationService>()
		{
			@Override
			public void run(SxsLocationService object)
			{
				try
				{
					object.stopUpdates();
					// Cleared only if stopUpdates returned without throwing, so a failed stop
					// leaves wake still restarting updates.
					_shouldStartOnWake = false;
				}
				catch(IllegalStateException illegalStateException)
				{
					// Ignored: the service may be in an unusable state
				}
				catch (Throwable throwable)
				{
					SxsErrorHelper.handleError(throwable);
				}
			}
		});
	}

	/**
	 * Wakes the location services
	 */
	public void wake() throws Throwable
	{
		SxsThreadHelper.startPromptThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// Updates restart only if the last successful start or stop was a start; the
					// wake event below is posted either way.
					if (_shouldStartOnWake)
					{
						connectToService(new SxsRunnable<SxsLocationService>()
						{
							@Override
							public void run(SxsLocationService object)
							{
								try
								{
									object.startUpdates();
								}
								catch(IllegalStateException illegalStateException)
								{
									// Ignored: the service may be in an unusable state
								}
								catch (Throwable throwable)
								{
									SxsErrorHelper.handleError(throwable);
								}
							}
						});
					}

					SxsOutputFacade.insertLocationWake();
				}
				catch (Throwable throwable)
				{
					SxsErrorHelper.handleError(throwable);
				}
			}
		});
	}
}
