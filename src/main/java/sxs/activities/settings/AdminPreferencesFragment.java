/*
 * Shows admin preferences as editable name/value rows and stores them under the Hawk key
 * "admin_preferences" as one JSONObject. onCreateView creates a single list that both the fragment
 * and its adapter hold. It fills that list with loadPreferences from storage, or with one default
 * row when nothing is stored, and then attaches the adapter. The adapter's text watchers write
 * edits back into the same list. Clicks on back, save and clear run through
 * SxsThreadHelper.startPromptThread: save turns the list into a JSONObject and stores it, while
 * clear stores every name with an empty value and reloads; both report the outcome with a toast.
 */
package sxs.activities.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.hawk.Hawk;
import com.zenrotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class AdminPreferencesFragment extends SxsFragment {

  // the fragment initialization parameters
  private static final String ARG_PARAM1 = "param1";
  /**
   * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
   * mParam1 and mParam2.
   */
  private static final String ARG_PARAM2 = "param2";
  private String mParam1;
  private String mParam2;
  /**
   * Returned by ButterKnife.bind in onCreateView.
   */
  private Unbinder _unbinder;

  // region Properties

  @BindView(R.id.backImage) ImageView backImage;
  @BindView(R.id.preferencesRV) RecyclerView preferencesRV;
  @BindView(R.id.savePreferencesBtn) TextView savePreferencesBtn;
  @BindView(R.id.clearPreferencesBtn) TextView clearPreferencesBtn;

  // endregion

  // region Fields

  private ArrayList<Map<String, Object>> preferences;
  /**
   * Built over the same list object as preferences, so adapter.preferenceItems and preferences are
   * one list: clearing or filling one is seen through the other.
   */
  private AdminPreferencesAdapter adminPreferencesAdapter;

  // endregion

  public AdminPreferencesFragment() {

  }

  // region Clear Preferences

  private void clearPreferences(SxsRunnable<Boolean> after) {
    // Stores every row's name mapped to an empty string, so the keys survive and only the values
    // are blanked; rows {test: forceWebCheckout} and {a: 1} are stored as {"test":"","a":""}.
    try {
      JSONObject clearPreferences = new JSONObject();
      // Each row is a one-entry map, so its first entry's key is the preference name; a row with
      // no entries would throw here and end in the catch, which reports false.
      for (Map<String, Object> _preference : adminPreferencesAdapter.preferenceItems) {
        String preferenceName =
            (String) _preference.entrySet().iterator().next().getKey();
        clearPreferences.put(preferenceName, "");
      }

      //clear saved preferences
      Hawk.put("admin_preferences", clearPreferences);

      //clear views and reload the cleared preferences
      // Runs on a background thread from onViewClicked, so the list and adapter must be updated on
      // the UI thread.
      getActivity().runOnUiThread(new Runnable() {
        @Override public void run() {
          preferences.clear();
          adminPreferencesAdapter.notifyDataSetChanged();
          // Reading storage again yields the names just stored with empty values, a non-empty
          // object, so loadPreferences adds one blank row per name rather than the default row.
          loadPreferences();
        }
      });
      // The success callback runs as soon as the UI runnable is posted, not after the list has
      // been reloaded.
      after.run(true);

    } catch (Throwable throwable) {
      SxsErrorHelper.handleError(throwable);
      after.run(false);
    }
  }

  // endregion

  // region Load Preferences

  private JSONObject getPreferences() {
    // Starts from an empty object, so a missing key or a failing Hawk.get both return an empty
    // JSONObject, which loadPreferences treats as nothing saved.
    JSONObject savedPreferences = new JSONObject();
    try {
      if (Hawk.contains("admin_preferences")) {
        savedPreferences = Hawk.get("admin_preferences");
      }
    } catch (Throwable throwable) {
      SxsErrorHelper.handleError(throwable);
    }
    return savedPreferences;
  }

  /**
   * Appends rows to preferences without clearing it first, so a caller wanting a fresh list clears
   * it beforehand, as clearPreferences does.
   */
  private void loadPreferences() {
    try {
      JSONObject jsonPreferences = getPreferences();
      Log.e("Saved preferences", jsonPreferences.toString());
      // An empty stored object gives a single default row, name "test" and value
      // "forceWebCheckout", so the list has a row even when nothing is saved.
      if (jsonPreferences == null || jsonPreferences.length() == 0) {
        /*Set the default preference*/
        Log.e("Empty preferences", jsonPreferences.toString());
        Map<String, Object> preference = new HashMap<>();
        preference.put("test", "forceWebCheckout");
        preferences.add(preference);
      } else {

        /*Load saved preferences*/
        Log.e("Previous preferences", jsonPreferences.toString());

        // names() lists the stored keys; each becomes its own one-entry map, keeping the
        // one-entry-per-row shape that the adapter and the save and clear loops rely on.
        JSONArray names = jsonPreferences.names();
        for (int i = 0; i < names.length(); i++) {

          String preferenceName = names.getString(i);
          // Values are cast to String; a non-string value throws, the catch reports it, and rows
          // added before that key stay in the list without the adapter notification below.
          String preferenceValue = (String) jsonPreferences.get(preferenceName);

          Map<String, Object> preference = new HashMap<>();
          preference.put(preferenceName, preferenceValue);
          preferences.add(preference);
        }
      }

      //notify adapter
      getActivity().runOnUiThread(new Runnable() {
        @Override public void run() {
          adminPreferencesAdapter.notifyDataSetChanged();
        }
      });
    } catch (Throwable throwable) {
      SxsErrorHelper.handleError(throwable);
    }
  }

  // endregion

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @param param1 Parameter 1.
   * @param param2 Parameter 2.
   * @return A new instance of fragment AdminPreferencesFragment.
   */
  public static AdminPreferencesFragment newInstance(String param1, String param2) {
    AdminPreferencesFragment fragment = new AdminPreferencesFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PARAM1, param1);
    args.putString(ARG_PARAM2, param2);
    fragment.setArguments(args);
    return fragment;
  }

  // region Save Preferences

  private void savePreferences(SxsRunnable<Boolean> after) {
    // Each row's single entry becomes one key of the JSONObject, with its value converted by
    // toString, and the whole object replaces what was stored; an empty list stores an empty
    // object, which the next load turns back into the default row.
    try {
      JSONObject savePreferences = new JSONObject();
      for (Map<String, Object> _preference : adminPreferencesAdapter.preferenceItems) {
        Map.Entry entry = _preference.entrySet().iterator().next();
        String preferenceName = (String) entry.getKey();
        String preferenceValue = entry.getValue().toString();

        // JSONObject.put replaces an existing key, so if two rows shared a name only the later
        // row's value would be kept.
        savePreferences.put(preferenceName, preferenceValue);
      }
      //save in preferences
      Hawk.put("admin_preferences", savePreferences);
      after.run(true);
    } catch (Throwable throwable) {
      SxsErrorHelper.handleError(throwable);
      after.run(false);
    }
  }

  // endregion

  // region Lifecycle Methods

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments exist only when the fragment was created through newInstance; otherwise both
    // params stay null.
    if (getArguments() != null) {
      mParam1 = getArguments().getString(ARG_PARAM1);
      mParam2 = getArguments().getString(ARG_PARAM2);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_admin_preferences, container, false);

    // Any failure in binding or loading is reported and the inflated view is still returned,
    // possibly without a filled or attached list.
    try {

      // Binding comes first because preferencesRV is used below.
      _unbinder = ButterKnife.bind(this, view);

      //init
      preferences = new ArrayList<>();

      // The list is created before the adapter because the adapter keeps the reference it is given
      // rather than making its own list.
      adminPreferencesAdapter =
          new AdminPreferencesAdapter(getContext(), preferences);

      //load saved or default data
      loadPreferences();

      LinearLayoutManager llm = new LinearLayoutManager(getActivity());
      preferencesRV.setLayoutManager(llm);
      preferencesRV.setAdapter(adminPreferencesAdapter);
    } catch (Throwable throwable) {
      SxsErrorHelper.handleError(throwable);
    }

    return view;
  }

  @OnClick({ R.id.backImage, R.id.savePreferencesBtn, R.id.clearPreferencesBtn })
  public void onViewClicked(View view) {

    // The click is handed to SxsThreadHelper.startPromptThread; the toasts inside are posted back
    // with runOnUiThread, and any throwable from the switch is passed to SxsErrorHelper.
    SxsThreadHelper.startPromptThread(new Runnable() {
      @Override public void run() {
        try {
          SxsNavigationActivity sxsNavigationActivity =
              SxsApplication.getInstance().getSxsNavigationActivity();
          // The clicked view is captured from the enclosing method; an id not listed here falls
          // through and does nothing.
          switch (view.getId()) {
            case R.id.backImage:
              sxsNavigationActivity.finishFragment();
              break;
            case R.id.savePreferencesBtn:
              savePreferences(new SxsRunnable<Boolean>() {
                @Override public void run(Boolean data) {
                  // true selects the success text and false the error text; false arrives when the
                  // catch block in savePreferences ran.
                  String message =
                      data ? "Admin Preferences Saved Successfully" : "error saving preferences";
                  getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                      Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                  });
                }
              });

              break;
            case R.id.clearPreferencesBtn:
              clearPreferences(new SxsRunnable<Boolean>() {
                @Override public void run(Boolean data) {
                  String message =
                      data ? "Admin Preferences Cleared Successfully" : "error clearing preferences";
                  getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                      Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                    }
                  });
                }
              });

              break;
          }
        } catch (Throwable throwable) {
          SxsErrorHelper.handleError(throwable);
        }
      }
    });
  }
   // endregion

  // region Adapter

  class AdminPreferencesAdapter
      extends RecyclerView.Adapter<AdminPreferencesAdapter.ViewHolder> {

    Context context;
    /**
     * The fragment's preferences list itself; afterTextChanged and the save and clear loops all
     * work on this one list.
     */
    List<Map<String, Object>> preferenceItems;

    public AdminPreferencesAdapter(Context context,
        List<Map<String, Object>> preferenceItems) {
      this.context = context;
      this.preferenceItems = preferenceItems;
    }

    @Override public int getItemCount() {
      return this.preferenceItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull AdminPreferencesAdapter.ViewHolder holder,
        int position) {

      // position is captured by the watcher below, so an edit writes into the row the holder is
      // currently bound for.
      Map<String, Object> preferenceItem = preferenceItems.get(position);
      // Only the first entry of the row's map is shown, which is its only entry given how rows are
      // built.
      Map.Entry entry = preferenceItem.entrySet().iterator().next();
      holder.preferenceName.setText((String) entry.getKey());
      if (holder.valueWatcher != null) {
        holder.preferenceValue.removeTextChangedListener(holder.valueWatcher);
      }
      // setText runs while no watcher is attached, so filling the field during binding writes back
      // into no row; the new watcher is added only afterwards.
      holder.preferenceValue.setText(entry.getValue().toString());

      // The previous watcher is removed before rebinding, so a recycled holder runs only the
      // watcher for its current position.
      holder.valueWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override public void afterTextChanged(Editable s) {
          //get current item and update its value
          Map<String, Object> preferenceItem = preferenceItems.get(position);
          Map.Entry preferenceEntry = preferenceItem.entrySet().iterator().next();
          // put on the row's existing key replaces the value and keeps the map at one entry: a row
          // {test: forceWebCheckout} whose field now reads abc becomes {test: abc}. The set call
          // stores the same map back at that index.
          preferenceItem.put((String) preferenceEntry.getKey(), s.toString());
          preferenceItems.set(position, preferenceItem);
        }
      };
      holder.preferenceValue.addTextChangedListener(holder.valueWatcher);
    }

    @NonNull @NotNull @Override
    public AdminPreferencesAdapter.ViewHolder onCreateViewHolder(
        @NonNull @NotNull ViewGroup parent, int viewType) {

      // Each row is inflated from admin_preference_item, which must contain preferenceName and
      // preferenceValue for the ViewHolder lookups.
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.admin_preference_item, null);
      return new AdminPreferencesAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
      private final TextView preferenceName;
      private final EditText preferenceValue;
      /**
       * Kept on the holder so onBindViewHolder can detach it before the holder is bound to another
       * row.
       */
      private TextWatcher valueWatcher;

      public ViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        // The casts require preferenceName to be a TextView and preferenceValue an EditText in the
        // row layout.
        this.preferenceName =
            (TextView) itemView.findViewById(R.id.preferenceName);
        this.preferenceValue =
            (EditText) itemView.findViewById(R.id.preferenceValue);
      }
    }
  }

  // endregion
}
