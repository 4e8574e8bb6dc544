/*
 * Lets the user pick one of three security levels (low, medium or high) and reports the choice
 * through a callback passed into the constructor. onCreateView binds the views and shows a tick
 * beside the row that matches the level passed in. A tap on a row hands its level to sendMessage,
 * which queues the callback and closes the fragment. The back button closes the fragment without
 * calling the callback.
 */
package sxs.activities.settings;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class YouSecurityTypeFragment extends SxsFragment {

	@BindView(R.id.backBtn) ImageView backBtn;
	@BindView(R.id.topBar) RelativeLayout topBar;
	@BindView(R.id.searchableTickImg) ImageView searchableTickImg;
	@BindView(R.id.searchableBtn) LinearLayout searchableBtn;
	@BindView(R.id.anonymousTickImg) ImageView anonymousTickImg;
	@BindView(R.id.anonymousBtn) LinearLayout anonymousBtn;
	@BindView(R.id.hiddenTickImg) ImageView hiddenTickImg;
	@BindView(R.id.hiddenBtn) LinearLayout hiddenBtn;

	private Unbinder _unbinder;
	/**
	 * The caller's current level; only low, medium and high, in any case, show a tick.
	 */
	private String _securityType;
	private SxsRunnable<String> _listener;
	
	public YouSecurityTypeFragment() {
		// Required empty public constructor
	}
	
	/**
	 * Only this constructor sets the level and listener; the empty one leaves both null.
	 */
	@SuppressLint("ValidFragment")
	public YouSecurityTypeFragment(String securityType, SxsRunnable<String> listener) {
		_securityType = securityType;
		_listener = listener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_you_security_type, container, false);

		try {
			_unbinder = ButterKnife.bind(this, rootView);

			// All ticks are hidden first, so exactly one shows for a known level and none shows
			// for any other value.
			searchableTickImg.setVisibility(View.INVISIBLE);
			anonymousTickImg.setVisibility(View.INVISIBLE);
			hiddenTickImg.setVisibility(View.INVISIBLE);

			if(_securityType.equalsIgnoreCase("low")) {
				searchableTickImg.setVisibility(View.VISIBLE);
			}
			else if(_securityType.equalsIgnoreCase("medium")) {
				anonymousTickImg.setVisibility(View.VISIBLE);
			}
			else if(_securityType.equalsIgnoreCase("high")) {
				hiddenTickImg.setVisibility(View.VISIBLE);
			}
		}
		catch (Throwable t) {
			SxsErrorHelper.handleError(t);
		}
		
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		try {
			if (_unbinder != null) {
				_unbinder.unbind();
			}
		}
		catch (Throwable t) {
			SxsErrorHelper.handleError(t);
		}
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@OnClick({R.id.backBtn, R.id.searchableBtn, R.id.anonymousBtn, R.id.hiddenBtn})
	public void onViewClicked(final View view) {
		SxsThreadHelper.startPromptThread(new Runnable() {
			public void run() {
				try {
					SxsNavigationActivity sxsNavigationActivity = SxsApplication.getInstance().getSxsNavigationActivity();
                    
					// Each row maps to a fixed level string: searchable to low, anonymous to
					// medium, hidden to high.
					switch (view.getId()) {
						case R.id.backBtn:
							sxsNavigationActivity.finishFragment();
							break;
						case R.id.searchableBtn:
							sendMessage("low");
							break;
						case R.id.anonymousBtn:
							sendMessage("medium");
							break;
						case R.id.hiddenBtn:
							sendMessage("high");
							break;
					}
				}
				catch (Throwable t) {
					SxsErrorHelper.handleError(t);
				}
			}
		});
	}
	
	/**
	 * The listener is queued through startPromptThread, and finishFragment is called straight
	 * afterwards without waiting for the callback. For a tap on the hidden row the caller receives
	 * high.
	 */
	private void sendMessage(final String securityType) throws Throwable {
		SxsApplication application = SxsApplication.getInstance();
		
		SxsThreadHelper.startPromptThread(new Runnable() {
			public void run() {
				try {
					_listener.run(securityType);
				}
				catch (Throwable t) {
					SxsErrorHelper.handleError(t);
				}
			}
		});
		application.getSxsNavigationActivity().finishFragment();
	}
}
