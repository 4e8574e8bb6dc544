/*
 * Lets the user pick one label per category and returns the picks as a String array with four
 * slots. Initial picks come from the "array_category" extra: once the category list loads from the
 * server, labels whose names match the slot for their category are flagged and recorded in
 * selectedLabels by category index. Tapping a row opens SubFilterActivity with that category's
 * labels under request code 200, and its result replaces the pick for that category. Save returns
 * getLabelsKey() under "labels_key" with RESULT_OK; cancel and the cross ask for confirmation,
 * then return RESULT_CANCELED.
 */
package galtelio.swinglibrary;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import java.util.ArrayList;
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

public class SelectVideoCategoryActivity extends BaseActivity implements View.OnClickListener {


    private RecyclerView filterCategoryList;
    private SelectFilterCategoryAdapter selectFilterCategoryAdapter;
    private boolean isForCategoryEdit;
    private TextView textSave;
    /**
     * Maps a category index to the chosen label name. A later put for the same index replaces the
     * earlier pick, which keeps one pick per category.
     */
    Map<Integer, String> selectedLabels = new HashMap<>();
    ArrayList<LabelsData> labelsList;
    /**
     * onCreate replaces this with the intent extra, which is null when the extra is absent.
     */
    private String[] labelArray = new String[4];
    /**
     * Row index of the last tapped category, used to interpret the result that SubFilterActivity
     * returns.
     */
    private int position_clicked = 0;


    private void findViews() {

        ImageView cancelArrow = findViewById(R.id.btn_cross);
        TextView textCancel = findViewById(R.id.textCancel);
        textSave = findViewById(R.id.textSave);
        filterCategoryList = findViewById(R.id.filterCategoryList);


        cancelArrow.setOnClickListener(this);
        textCancel.setOnClickListener(this);
        textSave.setOnClickListener(this);


        // The request is asynchronous, so its callback runs after onCreate has created the adapter
        // that onSuccess passes the list to.
        getCategoryItem();

    }

    private void getCategoryItem() {
        // Both onFail and onSuccess hide this dialog.
        showProgressDialog(null, getString(R.string.please_wait_text), null);

        RequestController.getInstance(this).createService(AuthWebServices.class).getCategoryItemData().enqueue(new BaseCallback<CategoryItemData>(SelectVideoCategoryActivity.this) {
            @Override
            public void onFail(Call<CategoryItemData> call, Response<CategoryItemData> response) {
                // A null response is treated as a network failure; otherwise the error body is
                // parsed for the server's message.
                if (response != null) {
                    BaseResponse baseResponse = RequestController.getInstance(SelectVideoCategoryActivity.this).parseError(response);
                    showToast("Server Error :" + baseResponse.getMessage());

                } else {
                    showSnackBar(getString(R.string.net_error));
                }
                hideProgressDialog();
            }

            @Override
            public void onSuccess(CategoryItemData xData) {

                if (xData.isSuccess()) {
                    // labelsList now points at the server list, and the adapter keeps its old list
                    // until notifyData below.
                    labelsList = xData.labels;
                    if (labelsList != null && labelsList.size() > 0) {
                        for (int i = 0; i < labelsList.size(); i++) {
                            // Removes at most one "All" entry per category; break stops the loop
                            // at once, so j is not used again after the removal shifts the list.
                            for (int j = 0; j < labelsList.get(i).labels.size(); j++) {
                                if (labelsList.get(i).labels.get(j).name.equalsIgnoreCase("All")) {
                                    labelsList.get(i).labels.remove(j);
                                    break;
                                }
                            }

                            // Each category i is matched against labelArray[i]. With a null array
                            // nothing is preselected; categories beyond the end of a shorter
                            // array get no preselection.
                            if (labelArray != null && labelArray.length > i) {
                                for (int l = 0; l < labelsList.get(i).labels.size(); l++) {
                                    if (i == 0) {
                                        if (labelsList.get(i).labels.get(l).name.equalsIgnoreCase(labelArray[0])) {
                                            labelsList.get(i).labels.get(l).isSelected = true;
                                            selectedLabels.put(i, labelsList.get(i).labels.get(l).name);
                                        }
                                    } else if (i == 1) {
                                        if (labelsList.get(i).labels.get(l).name.equalsIgnoreCase(labelArray[1])) {
                                            labelsList.get(i).labels.get(l).isSelected = true;
                                            selectedLabels.put(i, labelsList.get(i).labels.get(l).name);
                                        }
                                    } else if (i == 2) {
                                        if (labelsList.get(i).labels.get(l).name.equalsIgnoreCase(labelArray[2])) {
                                            labelsList.get(i).labels.get(l).isSelected = true;
                                            selectedLabels.put(i, labelsList.get(i).labels.get(l).name);
                                        }
                                    } else if (i == 3) {
                                        if (labelsList.get(i).labels.get(l).name.equalsIgnoreCase(labelArray[3])) {
                                            labelsList.get(i).labels.get(l).isSelected = true;
                                            selectedLabels.put(i, labelsList.get(i).labels.get(l).name);
                                        }
                                    }
                                }
                            }

                        }
                        // Called only for a non-empty list, so an empty or missing reply leaves
                        // the adapter showing its original empty list.
                        selectFilterCategoryAdapter.notifyData(labelsList);
                    }

                } else {
                    // Falls back to a generic network message when the server sends no message.
                    showToast(TextUtils.isEmpty(xData.getMessage()) ? getString(R.string.network_error) : xData.getMessage());
                }

                hideProgressDialog();
            }

        });


    }

    /**
     * Nothing is returned unless the user confirms; the negative button only closes the dialog and
     * the screen stays open.
     */
    private void onCanceledCategory() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(R.string.do_you_proceed);
        alertDialog.setPositiveButton(R.string.text_proceed, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        alertDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Returns the current picks at once, whether or not the category list has finished loading.
     */
    private void onSaveCategory() {

        Intent intent = new Intent();
        intent.putExtra("labels_key", getLabelsKey());
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Builds a new four-slot array: keys 0 to 3 of selectedLabels fill their own slot, any other
     * key is ignored, and slots with no pick stay null. For example, selectedLabels {1="B"} gives
     * {null, "B", null, null}.
     */
    public String[] getLabelsKey() {
        String[] labelsKey = new String[4];
        if (selectedLabels != null) {
            for (Integer key : selectedLabels.keySet()) {
                if (key == 0) {
                    labelsKey[key] = selectedLabels.get(key);
                }else if (key == 1) {
                    labelsKey[key] = selectedLabels.get(key);
                } else if (key == 2) {
                    labelsKey[key] = selectedLabels.get(key);
                } else if (key == 3) {
                    labelsKey[key] = selectedLabels.get(key);
                }

            }
        }
        return labelsKey;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 200 is the request code used in OnItemClick. A result that arrives before labelsList is
        // loaded is ignored, since position_clicked indexes it.
        if (RESULT_OK == resultCode && data != null && requestCode == 200 && position_clicked < labelsList.size()) {
            String categoryName = data.getStringExtra("category_name");
            String subCatgoryName = data.getStringExtra("subcategory_name");
            // The returned category name must match the tapped row, so a result naming a different
            // category changes no selection.
            if (categoryName != null && (subCatgoryName != null) && categoryName.equalsIgnoreCase(labelsList.get(position_clicked).name)) {
                if (subCatgoryName != null) {
                    // Flags only the label whose name matches and clears the rest, which keeps one
                    // flagged label per category. If no name matches, the row shows no label while
                    // selectedLabels keeps its earlier entry for that index.
                    for (int j = 0; j < labelsList.get(position_clicked).labels.size(); j++) {
                        if (subCatgoryName.equalsIgnoreCase(labelsList.get(position_clicked).labels.get(j).name)) {
                            labelsList.get(position_clicked).labels.get(j).isSelected = true;
                            selectedLabels.put(position_clicked, labelsList.get(position_clicked).labels.get(j).name);
                        } else {
                            labelsList.get(position_clicked).labels.get(j).isSelected = false;
                        }

                    }
                    // Rebinds the rows so the new pick appears as the row's second text.
                    selectFilterCategoryAdapter.notifyData(labelsList);
                }

            }
            boolean selectedText = true;
            for (int i = 0; i < labelsList.size(); i++) {
                for (int j = 0; j < labelsList.get(i).labels.size(); j++) {
                    if (i == 0) {
                        if (labelsList.get(i).labels.get(j).isSelected) {
                            selectedText = false;
                            break;
                        }

                    } else if (i == 1) {
                        if (labelsList.get(i).labels.get(j).isSelected) {
                            selectedText = false;
                            break;
                        }

                    } else if (i == 2) {
                        if (labelsList.get(i).labels.get(j).isSelected) {
                            selectedText = false;
                            break;
                        }

                    } else if (i == 3) {
                        if (labelsList.get(i).labels.get(j).isSelected) {
                            selectedText = false;
                            break;
                        }

                    }
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cross) {
            onCanceledCategory();
        } else if (id == R.id.textCancel) {
            onCanceledCategory();
        } else if (id == R.id.textSave) {
            onSaveCategory();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_labels_vid);

        if (getIntent() != null) {
            isForCategoryEdit = getIntent().getBooleanExtra("for_edit_category", false);
            // getStringArrayExtra returns null without the extra; onSuccess checks for null before
            // it reads the array.
            labelArray = getIntent().getStringArrayExtra("array_category");
        }
        findViews();

        // Starts empty and is replaced by the server list in onSuccess; OnItemClick reads this
        // field, so it always indexes the current list.
        labelsList = new ArrayList<>();
        selectFilterCategoryAdapter = new SelectFilterCategoryAdapter(SelectVideoCategoryActivity.this, labelsList, new SelectFilterCategoryAdapter.ItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Ignores NO_POSITION (-1), which the adapter can report while rows change.
                if (position >= 0) {
                    position_clicked = position;
                    Intent intent = new Intent(SelectVideoCategoryActivity.this, SubFilterActivity.class);
                    intent.putExtra("category_name", labelsList.get(position).name);
                    // SubFilterActivity gets the category's labels here; a selection made there
                    // comes back only as the category and subcategory names read in
                    // onActivityResult.
                    intent.putExtra("subcategory_list", labelsList.get(position).labels);
                    startActivityForResult(intent, 200);

                }
            }
        });
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        filterCategoryList.setLayoutManager(mLayoutManager);
        filterCategoryList.setItemAnimator(new DefaultItemAnimator());
        filterCategoryList.setAdapter(selectFilterCategoryAdapter);

    }
}
