/*
 * Lets the user pick one subcategory from a list sent by the launching screen and returns the pick
 * as an activity result. onCreate reads the category name and the Labels list from the intent
 * extras, shows the name as the title, and builds a SubCategoryAdapter only when the list has
 * entries. A tap marks just that entry, rebinds, then sets RESULT_OK with both names and closes.
 * The back button closes without a result.
 */
package galtelio.swinglibrary;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrotor.R;

import java.util.ArrayList;

import galtelio.network.response.videolibrary.Labels;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsActionBar;

public class SubFilterActivity extends BaseActivity {
    ImageView backButton;
    TextView titleText;
    SxsActionBar toolbar;
    private String category_name = "";

    private SubCategoryAdapter subCategoryAdapter;
    private ArrayList<Labels> subCategoryDataArrayList;
    RecyclerView subCategoryList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestFeature must run before setContentView, or Android throws. The flags then let
            // the layout extend behind the system bars.
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setContentView(R.layout.activity_filter_sub_category_personal_video);
            backButton = findViewById(R.id.backBtn);
            titleText = findViewById(R.id.subCategoryTitleText);
            toolbar = findViewById(R.id.toolbar);
            subCategoryList = findViewById(R.id.subCategoryList);

            category_name = getIntent().getStringExtra(SuConstants.CATEGORY_NAME);
            // The unchecked cast relies on the caller putting an ArrayList of Labels under
            // SUBCATEGORY_LIST; a missing extra gives null.
            subCategoryDataArrayList = (ArrayList<Labels>) getIntent().getSerializableExtra(SuConstants.SUBCATEGORY_LIST);

            titleText.setText(category_name);


            // With a null or empty list no adapter is set, so the RecyclerView stays empty.
            if (subCategoryDataArrayList != null && subCategoryDataArrayList.size() > 0) {
                subCategoryAdapter = new SubCategoryAdapter(SubFilterActivity.this, subCategoryDataArrayList, new SubCategoryAdapter.ItemClickListener() {
                    @Override
                    public void OnItemClick(int position) {
                        // Skips NO_POSITION (-1), which the adapter can report while the list is
                        // being updated.
                        if (position >= 0) {
                            try {
                                for (int i = 0; i < subCategoryDataArrayList.size(); i++) {
                                    subCategoryDataArrayList.get(i).isSelected = false;
                                }
                                subCategoryDataArrayList.get(position).isSelected = true;
                                subCategoryAdapter.notifyData(subCategoryDataArrayList);
                                // The 200 ms delay lets the rebind show the check mark before the
                                // screen closes. The Handler is created during a click on the main
                                // thread, so run executes there too.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent();
                                        intent.putExtra(SuConstants.CATEGORY_NAME, category_name);
                                        intent.putExtra(SuConstants.SUBCATEGORY_NAME, subCategoryDataArrayList.get(position).name);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }, 200);
                            } catch (Throwable error) {
                                SxsErrorHelper.handleError(error);
                            }
                        }
                    }
                });
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                subCategoryList.setLayoutManager(layoutManager);
                subCategoryList.setItemAnimator(new DefaultItemAnimator());
                subCategoryList.setAdapter(subCategoryAdapter);
            }

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing without setResult returns RESULT_CANCELED to the caller.
                    finish();
                }
            });

        } catch (Throwable e) {
            // Any failure during setup goes to SxsErrorHelper, and the activity stays open with
            // whatever was set before the failure.
            SxsErrorHelper.handleError(e);
        }
    }
}
