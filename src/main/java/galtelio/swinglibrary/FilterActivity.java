/*
 * Lets the user narrow a swing-video list by a date range and by one chosen label in each of
 * several label categories, then hands the choice back as an activity result. The categories come
 * either from a JSON snapshot passed in under "save_data", which onCreate restores, or from a
 * server fetch in getCategoryItem that preselects the first label of each of the first four
 * categories. Label rows open SubFilterActivity with request code 200, and onActivityResult writes
 * the pick back into labelList. Date rows open SelectDateFragment, which shares its state with the
 * activity through static fields. applyFilter packs the dates, the selected label names and a
 * rebuilt JSON snapshot into the result intent, ready for the next opening.
 */
package galtelio.swinglibrary;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zenrotor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import galtelio.network.BaseCallback;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.response.videolibrary.CategoryItemData;
import galtelio.network.response.videolibrary.LabelsData;
import galtelio.network.retrofit.AuthWebServices;

public class FilterActivity extends BaseActivity implements View.OnClickListener {
    TextView cancelText, titleText, resetText, dateText, swingViewText, categoriesText;
    TextView clubUsedText, clubUsedAllText;
    TextView ballFlightText, ballFlightAllText;
    TextView ballTrajectoryText, ballTrajectoryAllText;

    TextView seeSwingVideoButton;
    Toolbar toolbar;
    RelativeLayout fromLayout, toLayout;
    RelativeLayout clubUsedLayout, ballFlightLayout, ballTrajectoryLayout;
    RecyclerView subCategoryList;
    LinearLayout linearLayout;
    SwingViewCategoryAdapter categoryAdapter;

    /**
     * Static so that the static SelectDateFragment, which holds no reference to the activity, can
     * write the picked dates into these views.
     */
    public static TextView toText, fromText;
    /**
     * Last date picked with either picker, with a zero-based month as DatePickerDialog expects;
     * these values seed the starting date of the next picker.
     */
    public static int yy_selected, mm_selected, dd_selected;
    /**
     * Record which picker is open; onClick sets them before showing SelectDateFragment, which
     * reads them to choose its bounds and which text to update.
     */
    public static boolean isDateTo, isDateFrom;
    /**
     * Each holds either a placeholder word or a picked date written as year-month-day with no zero
     * padding; SelectDateFragment compares against the placeholders to tell that no bound is set.
     */
    public static String dateToText = "To", dateFromText = "From";

    /**
     * Static, so a reset stays in force across later openings of this screen until a date or a
     * label is picked.
     */
    private static boolean isReset;
    /**
     * Record which label row opened SubFilterActivity; onClick sets exactly one of the three, and
     * onActivityResult reads them to choose which summary text to update.
     */
    private static boolean isClubUsed;
    private static boolean isBallFlight;
    private static boolean isBallTrajectory;
    /**
     * Categories in server order, each with its labels and their isSelected flags; index 0 feeds
     * the list adapter, and indexes 0 to 3 map to the slots of getLabelsKey.
     */
    private ArrayList<LabelsData> labelList;
    /**
     * JSON snapshot restored from the incoming intent and rebuilt by applyFilter; a null or empty
     * value makes onCreate fetch from the server instead.
     */
    private String filterSavedData = "";
    private String labelJSON = "";
    /**
     * Maps a category index to the name of its selected label; filled by getLabelsKey.
     */
    Map<Integer, String> selectedLabels = new HashMap<>();
    private String[] labelArray = new String[4];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_personal_video);
        Window window = this.getWindow();
        window.setStatusBarColor(Color.parseColor("#54AE47"));
        cancelText = findViewById(R.id.cancel);
        titleText = findViewById(butterknife.R.id.title);
        resetText = findViewById(R.id.reset);
        toolbar = findViewById(R.id.toolbar);
        dateText = findViewById(R.id.date);
        fromLayout = findViewById(R.id.fromRelativeLayout);
        toLayout = findViewById(R.id.toRelativeLayout);
        swingViewText = findViewById(R.id.swingViewText);
        subCategoryList = findViewById(R.id.swingViewSubCategoryList);
        categoriesText = findViewById(R.id.categories);
        clubUsedText = findViewById(R.id.clubUsedText);
        clubUsedAllText = findViewById(R.id.clubUSedAllText);
        clubUsedLayout = findViewById(R.id.clubUsedRelativeLayout);
        ballFlightText = findViewById(R.id.ballFlightText);
        ballFlightAllText = findViewById(R.id.ballFlightAllText);
        ballFlightLayout = findViewById(R.id.ballFlightRelativeLayout);
        ballTrajectoryText = findViewById(R.id.ballTrajectoryText);
        ballTrajectoryAllText = findViewById(R.id.ballTrajectoryAllText);
        ballTrajectoryLayout = findViewById(R.id.ballTrajectoryRelativeLayout);
        seeSwingVideoButton = findViewById(R.id.seeSwingVideoButton);
        linearLayout = findViewById(R.id.linearLayout);
        // Every interactive view routes to onClick, which dispatches on the view id.
        cancelText.setOnClickListener(this);
        resetText.setOnClickListener(this);
        fromLayout.setOnClickListener(this);
        toLayout.setOnClickListener(this);
        clubUsedLayout.setOnClickListener(this);
        ballFlightLayout.setOnClickListener(this);
        ballTrajectoryLayout.setOnClickListener(this);
        seeSwingVideoButton.setOnClickListener(this);

        toText = findViewById(R.id.toText);
        fromText = findViewById(R.id.fromText);

        // Either extra may be absent and read as null; a null or empty snapshot sends control to
        // the server fetch below.
        if (getIntent() != null) {
            filterSavedData = getIntent().getStringExtra("save_data");
            labelArray = getIntent().getStringArrayExtra("array_category");
        }
        labelList = new ArrayList<>();

        if (filterSavedData != null && filterSavedData.length() > 0) {
            // onCreate already runs on the UI thread, so this Runnable runs at once, before
            // onCreate returns.
            runOnUiThread(new Runnable() {
                public void run() {

                    Gson gson = new Gson();
                    CategoryItemData itemData = gson.fromJson(filterSavedData, CategoryItemData.class);
                    labelList = new ArrayList<>();
                    // The snapshot replaces the whole label list, including every isSelected flag,
                    // so the screen shows exactly what was chosen last time.
                    labelList = itemData.labels;
                    dateFromText = itemData.dateFrom;
                    dateToText = itemData.dateTo;

                    // A date equal to the placeholder is shown as it stands in the dim color;
                    // anything else, null included, goes through getDateFormat, so text that fails
                    // to parse shows as empty.
                    if (dateFromText != null && dateFromText.equalsIgnoreCase(getString(R.string.from))) {
                        fromText.setText(dateFromText);
                        fromText.setTextColor(getResources().getColor(R.color.black_trans));
                    } else {
                        fromText.setText(getDateFormat(dateFromText));
                        fromText.setTextColor(getResources().getColor(R.color.edit_text_color));
                    }

                    if (dateToText != null && dateToText.equalsIgnoreCase(getString(R.string.to))) {
                        toText.setText(dateToText);
                        toText.setTextColor(getResources().getColor(R.color.black_trans));
                    } else {
                        toText.setText(getDateFormat(dateToText));
                        toText.setTextColor(getResources().getColor(R.color.edit_text_color));
                    }

                    if (labelList != null && labelList.size() > 0) {
                        for (int i = 0; i < labelList.size(); i++) {
                            if (labelList.get(i).name.equalsIgnoreCase(getString(R.string.camera_view))) {
                                // The adapter is built from the labels of the first category,
                                // whichever index matched.
                                categoryAdapter = new SwingViewCategoryAdapter(FilterActivity.this, labelList.get(0).labels);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                                subCategoryList.setLayoutManager(mLayoutManager);
                                subCategoryList.setItemAnimator(new DefaultItemAnimator());
                                subCategoryList.setAdapter(categoryAdapter);
                            } else if (labelList.get(i).name.equalsIgnoreCase(getString(R.string.club_used_str))) {
                                // Only the first selected label is shown; for a category with none
                                // selected, the summary keeps its layout text.
                                for (int sub_i = 0; sub_i < labelList.get(i).labels.size(); sub_i++) {
                                    if (labelList.get(i).labels.get(sub_i).isSelected) {
                                        clubUsedAllText.setText(labelList.get(i).labels.get(sub_i).name);
                                        break;
                                    }
                                }
                            } else if (labelList.get(i).name.equalsIgnoreCase(getString(R.string.ball_fight_str))) {
                                for (int sub_i = 0; sub_i < labelList.get(i).labels.size(); sub_i++) {
                                    if (labelList.get(i).labels.get(sub_i).isSelected) {
                                        ballFlightAllText.setText(labelList.get(i).labels.get(sub_i).name);
                                        break;
                                    }
                                }
                            } else if (labelList.get(i).name.equalsIgnoreCase(getString(R.string.ball_trajectory_str))) {
                                for (int sub_i = 0; sub_i < labelList.get(i).labels.size(); sub_i++) {
                                    if (labelList.get(i).labels.get(sub_i).isSelected) {
                                        ballTrajectoryAllText.setText(labelList.get(i).labels.get(sub_i).name);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            });
        } else {
            getCategoryItem();
        }
    }

    /**
     * Shows a progress dialog, then fetches the label categories asynchronously; both callbacks
     * hide the dialog, and only a successful reply attaches the adapter.
     */
    private void getCategoryItem() {
        showProgressDialog(null, getString(R.string.please_wait_text), null);
        RequestController.getInstance(this).createService(AuthWebServices.class).getCategoryItemData().enqueue(new BaseCallback<CategoryItemData>(this) {
            @Override
            public void onFail(Call<CategoryItemData> call, Response<CategoryItemData> response) {
                try {
                    // A null response means no HTTP reply came back, shown as a network error;
                    // otherwise the server's error body is parsed for its message.
                    if (response != null) {
                        BaseResponse baseResponse = RequestController.getInstance(FilterActivity.this).parseError(response);
                        showToast("Server Error :" + baseResponse.getMessage());
                    } else {
                        showSnackBar(getString(R.string.net_error));
                    }
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(CategoryItemData categoryItemResponse) {
                try {
                    if (categoryItemResponse != null && categoryItemResponse.isSuccess()) {
                        labelList = new ArrayList<>();
                        labelList = categoryItemResponse.labels;
                        // Marks the first label of each of the first four categories as the
                        // starting choice. A reply with fewer than four categories, or with an
                        // empty one, throws here; the catch then only hides the dialog and no
                        // adapter is set.
                        labelList.get(0).labels.get(0).isSelected = true;
                        labelList.get(1).labels.get(0).isSelected = true;
                        labelList.get(2).labels.get(0).isSelected = true;
                        labelList.get(3).labels.get(0).isSelected = true;
                        categoryAdapter = new SwingViewCategoryAdapter(FilterActivity.this, labelList.get(0).labels);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                        subCategoryList.setLayoutManager(mLayoutManager);
                        subCategoryList.setItemAnimator(new DefaultItemAnimator());
                        subCategoryList.setAdapter(categoryAdapter);
                    } else {
                        // A failed reply shows its own message, or the generic network error when
                        // that message is empty.
                        showToast(TextUtils.isEmpty(categoryItemResponse.getMessage()) ? getString(R.string.network_error) : categoryItemResponse.getMessage());
                    }
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgressDialog();
                }
            }
        });
    }

    /**
     * The snapshot is rebuilt first so that the returned save_data matches the current choice; the
     * result also carries the dates, the label names and the reset flag, and then this screen
     * closes.
     */
    private void applyFilter() {
        filterSavedData = getLabelJSON();
        Intent intent = new Intent();
        intent.putExtra("filter_reset", isReset);
        intent.putExtra("labels_key", getLabelsKey());
        intent.putExtra("date_from", dateFromText);
        intent.putExtra("date_to", dateToText);
        intent.putExtra("save_data", filterSavedData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the snapshot by concatenating strings: the date texts go in as they stand, and the
     * labels go in as Gson JSON, or as [] when there are none. While a reset is pending it returns
     * an empty string, so the next opening fetches fresh categories.
     */
    public String getLabelJSON() {
        Gson gson = new Gson();
        String labelString = "";
        if (!isReset) {
            if (labelList != null && labelList.size() > 0) {
                labelString = gson.toJson(labelList);
            } else {
                labelString = "[]";
            }
            labelJSON = "{  \"dateFrom\":" + dateFromText + ",  \"dateTo\": " + dateToText + ",  \"labels\":" + labelString + "}";
        } else {
            labelJSON = "";
        }

        return labelJSON;
    }

    /**
     * Returns four slots, one for each category index from 0 to 3, each holding the name of the
     * selected label or null when that category has no entry. When a category has several selected
     * labels, the last one in list order wins, because each put overwrites the key. Keys above 3
     * are ignored.
     */
    public String[] getLabelsKey() {

        String[] epochkeySet = new String[4];
        if (labelList != null && labelList.size() > 0) {
            for (int i = 0; i < labelList.size(); i++) {
                for (int j = 0; j < labelList.get(i).labels.size(); j++) {
                    if (labelList.get(i).labels.get(j).isSelected) {
                        selectedLabels.put(i, labelList.get(i).labels.get(j).name);
                    }
                }
            }
        }
        // The map is a field and is not cleared here, so an entry written by an earlier call stays
        // until a selected label in that category overwrites it.
        if (selectedLabels != null) {
            for (Integer category : selectedLabels.keySet()) {
                if (category == 0) {
                    epochkeySet[category] = selectedLabels.get(category);
                } else if (category == 1) {
                    epochkeySet[category] = selectedLabels.get(category);
                } else if (category == 2) {
                    epochkeySet[category] = selectedLabels.get(category);
                } else if (category == 3) {
                    epochkeySet[category] = selectedLabels.get(category);
                }
            }
        }
        return epochkeySet;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from SubFilterActivity, started with request code 200 in passIntent, are
        // handled; a cancelled result changes nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 200) {
                // Picking a label clears a pending reset, as picking a date does.
                isReset = false;
                String categoryName = data.getStringExtra("category_name");
                String subcategoryName = data.getStringExtra("subcategory_name");

                // The summary text follows whichever row flag onClick set, while the label list
                // below is matched by category name instead.
                if (isClubUsed && subcategoryName != null) {
                    clubUsedAllText.setText(subcategoryName);
                } else if (isBallFlight && subcategoryName != null) {
                    ballFlightAllText.setText(subcategoryName);
                } else if (isBallTrajectory && subcategoryName != null) {
                    ballTrajectoryAllText.setText(subcategoryName);
                }

                int category_pos = 0;
                // The category is matched ignoring case, and within it only labels whose names
                // match the pick stay selected; if none match, every label there ends up
                // unselected. For example, picking the second label of category 2 sets index 1
                // true and every other label in category 2 false.
                if (categoryName != null && subcategoryName != null) {
                    for (int i = 0; i < labelList.size(); i++) {
                        if (labelList.get(i).name.equalsIgnoreCase(categoryName)) {
                            category_pos = i;
                            for (int j = 0; j < labelList.get(category_pos).labels.size(); j++) {
                                if (labelList.get(category_pos).labels.get(j).name.equalsIgnoreCase(subcategoryName)) {
                                    labelList.get(category_pos).labels.get(j).isSelected = true;
                                } else {
                                    labelList.get(category_pos).labels.get(j).isSelected = false;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The date and label rows set their shared flags before opening a picker, because the
        // picker and onActivityResult read those flags afterwards.
        int id = v.getId();
        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.reset) {
            // Reset restores both date placeholders, selects the label named "all" in each
            // recognised category and clears the snapshot; categories whose names match none of
            // the branches keep their flags.
            isReset = true;
            dateFromText = getResources().getString(R.string.from);
            fromText.setText(dateFromText);
            fromText.setTextColor(getResources().getColor(R.color.black_trans));
            dateToText = getResources().getString(R.string.to);
            toText.setText(dateToText);
            toText.setTextColor(getResources().getColor(R.color.black_trans));
            if (labelList != null && labelList.size() > 0) {
                for (int i = 0; i < labelList.size(); i++) {
                    // category reset
                    if (labelList.get(i).name.equalsIgnoreCase(getResources().getString(R.string.camera_view))) {
                        for (int j = 0; j < labelList.get(i).labels.size(); j++) {
                            if (labelList.get(i).labels.get(j).name.equalsIgnoreCase(getResources().getString(R.string.all))) {
                                labelList.get(i).labels.get(j).isSelected = true;
                            } else {
                                labelList.get(i).labels.get(j).isSelected = false;
                            }
                        }
                        // Requires categoryAdapter to exist; it is set only when the first
                        // category list was bound in onCreate or getCategoryItem.
                        categoryAdapter.notifyData(labelList.get(0).labels);
                    } else if (labelList.get(i).name.equalsIgnoreCase(getResources().getString(R.string.club_used))) {
                        for (int j = 0; j < labelList.get(i).labels.size(); j++) {
                            if (labelList.get(i).labels.get(j).name.equalsIgnoreCase(getResources().getString(R.string.all))) {
                                labelList.get(i).labels.get(j).isSelected = true;
                                clubUsedAllText.setText(getResources().getString(R.string.all));
                            } else {
                                labelList.get(i).labels.get(j).isSelected = false;
                            }
                        }
                    } else if (labelList.get(i).name.equalsIgnoreCase(getResources().getString(R.string.ball_flight))) {
                        for (int j = 0; j < labelList.get(i).labels.size(); j++) {
                            if (labelList.get(i).labels.get(j).name.equalsIgnoreCase(getResources().getString(R.string.all))) {
                                labelList.get(i).labels.get(j).isSelected = true;
                                ballFlightAllText.setText(getResources().getString(R.string.all));
                            } else {
                                labelList.get(i).labels.get(j).isSelected = false;
                            }
                        }
                    } else if (labelList.get(i).name.equalsIgnoreCase(getResources().getString(R.string.ball_trajectory))) {
                        for (int j = 0; j < labelList.get(i).labels.size(); j++) {
                            if (labelList.get(i).labels.get(j).name.equalsIgnoreCase(getResources().getString(R.string.all))) {
                                labelList.get(i).labels.get(j).isSelected = true;
                                ballTrajectoryAllText.setText(getResources().getString(R.string.all));
                            } else {
                                labelList.get(i).labels.get(j).isSelected = false;
                            }
                        }
                    }
                }
            }
            // getLabelJSON keeps returning empty while isReset holds, and applyFilter rebuilds
            // this field from it.
            filterSavedData = "";
        } else if (id == R.id.fromRelativeLayout) {
            isDateTo = false;
            isDateFrom = true;
            DialogFragment datePicker = new SelectDateFragment();
            datePicker.show(getSupportFragmentManager(), "DatePicker");
        } else if (id == R.id.toRelativeLayout) {
            isDateTo = true;
            isDateFrom = false;
            DialogFragment dateToPicker = new SelectDateFragment();
            dateToPicker.show(getSupportFragmentManager(), "DatePicker");
        } else if (id == R.id.clubUsedRelativeLayout) {
            isClubUsed = true;
            isBallFlight = false;
            isBallTrajectory = false;
            // The row's visible title serves as the category name looked up in labelList.
            passIntent(clubUsedText.getText().toString());
        } else if (id == R.id.ballFlightRelativeLayout) {
            isClubUsed = false;
            isBallFlight = true;
            isBallTrajectory = false;
            passIntent(ballFlightText.getText().toString());
        } else if (id == R.id.ballTrajectoryRelativeLayout) {
            isClubUsed = false;
            isBallFlight = false;
            isBallTrajectory = true;
            passIntent(ballTrajectoryText.getText().toString());
        } else if (id == R.id.seeSwingVideoButton) {
            applyFilter();
        }
    }

    /**
     * Date picker for either bound, chosen by isDateFrom and isDateTo; because it is static, it
     * reads and writes the activity's static fields rather than an instance. It returns a null
     * dialog when the two flags are equal.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            DatePickerDialog dialog = null;
            final Calendar c = Calendar.getInstance();
            int yy = c.get(Calendar.YEAR);
            int mm = c.get(Calendar.MONTH);
            int dd = c.get(Calendar.DAY_OF_MONTH);
            // With no To date set, the From picker opens on today and is capped at today.
            if (isDateFrom && !isDateTo) {
                if (dateToText != null && dateToText.equalsIgnoreCase("To")) {
                    dialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
                    dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                } else {
                    // The "From" picker is capped at the "To" date, read from dateToText; the
                    // From date can never be later than To.
                    try {
                        c.setTime(new SimpleDateFormat("yyyy-M-d").parse(dateToText));
                    } catch (Exception e) {
                        // If dateToText does not parse, the cap falls back to the last date
                        // picked.
                        c.set(yy_selected, (mm_selected), dd_selected);
                    }
                    long maxDate = c.getTimeInMillis();

                    // Opens on the last date picked with either picker, which may be the To date.
                    dialog = new DatePickerDialog(getActivity(), this, yy_selected, mm_selected, dd_selected);
                    dialog.getDatePicker().setMaxDate(maxDate);
                }
            } else if (!isDateFrom && isDateTo) {
                // With no From date set, the To picker opens on today and is capped at today.
                if (dateFromText != null && dateFromText.equalsIgnoreCase("From")) {
                    dialog = new DatePickerDialog(getActivity(), this, yy, mm, dd);
                    dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                } else {
                    long minDate = c.getTimeInMillis();

                    // The "To" picker is bounded below by the From date, read from dateFromText,
                    // and above by today; c held today until this set, so minDate was read first.
                    try {
                        c.setTime(new SimpleDateFormat("yyyy-M-d").parse(dateFromText));
                    } catch (Exception e) {
                        c.set(yy_selected, (mm_selected), dd_selected);
                    }
                    long maxDate = c.getTimeInMillis();

                    dialog = new DatePickerDialog(getActivity(), this, yy_selected, mm_selected, dd_selected);
                    // Despite the names, maxDate here holds the From date and serves as the lower
                    // bound, while minDate holds today and serves as the upper bound.
                    dialog.getDatePicker().setMinDate(maxDate);
                    dialog.getDatePicker().setMaxDate(minDate);
                }
            }
            return dialog;
        }

        /**
         * DatePicker months are zero-based, so one is added here to get the calendar month.
         */
        public void onDateSet(DatePicker view, int yy, int mm, int dd) {
            populateSetDate(yy, mm + 1, dd);
        }

        /**
         * Clears a pending reset and stores the pick under whichever flag is set; mm_selected
         * keeps the month zero-based for the next dialog, while the text gets it one-based and
         * unpadded. For example, month index 2 and day 5 arrive as mm 3, giving text ending in
         * -3-5 and an mm_selected of 2.
         */
        public void populateSetDate(int yy, int mm, int dd) {

            isReset = false;
            if (isDateTo) {
                yy_selected = yy;
                mm_selected = mm - 1;
                dd_selected = dd;
                dateToText = yy + "-" + (mm) + "-" + dd;
                toText.setTextColor(getResources().getColor(R.color.edit_text_color));
                toText.setText(getDateFormat(yy + "-" + (mm) + "-" + dd));
            }
            if (isDateFrom) {
                yy_selected = yy;
                mm_selected = mm - 1;
                dd_selected = dd;
                dateFromText = yy + "-" + (mm) + "-" + dd;
                fromText.setTextColor(getResources().getColor(R.color.edit_text_color));
                fromText.setText(getDateFormat(yy + "-" + (mm) + "-" + dd));
            }
        }
    }

    /**
     * Opens SubFilterActivity for the first category whose name matches categoryName ignoring
     * case, passing its labels; nothing happens when labelList is null or when no name matches.
     */
    public void passIntent(String categoryName) {
        if (labelList != null) {
            boolean flag = false;
            int categoryIndex = 0;
            for (int i = 0; i < labelList.size(); i++) {
                if (labelList.get(i).name.equalsIgnoreCase(categoryName)) {
                    categoryIndex = i;
                    flag = true;
                    break;
                }
            }
            if (flag == true) {
                Intent intent = new Intent(FilterActivity.this, SubFilterActivity.class);
                intent.putExtra("category_name", labelList.get(categoryIndex).name);
                intent.putExtra("subcategory_list", labelList.get(categoryIndex).labels);
                startActivityForResult(intent, 200);
            }
        }
    }

    /**
     * Turns year-month-day text into a month-abbreviation form in the default locale, so a text
     * ending in -3-5 becomes Mar 05 followed by the year. Unpadded digits, as written by
     * populateSetDate, still parse, because numeric fields ignore pattern width when parsing. Any
     * failure, such as a placeholder word or null, prints the trace and returns an empty string.
     */
    public static String getDateFormat(String olddate) {
        String date = "";
        try {
            SimpleDateFormat fromFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date d = fromFormat.parse(olddate);
            SimpleDateFormat targetFormat = new SimpleDateFormat("MMM dd, yyyy");
            date = targetFormat.format(d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }
}
