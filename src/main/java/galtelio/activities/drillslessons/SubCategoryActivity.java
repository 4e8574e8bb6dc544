/*
 * Shows the sub-categories of one filter as a tappable list, lets the user toggle each one, and
 * hands the filter back to the caller. onCreate reads the filter and a position from the launching
 * intent. It then builds SubCategoryAdapter with a click callback into onItemSelected, and enables
 * Apply only if some item already has its selected flag set. Each toggle flips the string flag on
 * the bean, enables Apply and redraws the list. Apply returns the FilterDisplayBean under
 * "subCategories", with the received position echoed back under "position".
 */
package galtelio.activities.drillslessons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import java.util.ArrayList;

import galtelio.models.FilterDisplayBean;
import galtelio.models.InstructionCategoriesBean;
import galtelio.swinglibrary.BaseActivity;

import sxs.activities.helpers.SxsErrorHelper;

public class SubCategoryActivity extends BaseActivity {

    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.categoryList)
    RecyclerView categoryList;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.btnApply)
    TextView btnApply;
    SubCategoryAdapter subCategoryAdapter;
    ArrayList<InstructionCategoriesBean> subCategories = new ArrayList<>();
    FilterDisplayBean selectedFilter;
    /**
     * Index received from the caller and returned unchanged on Apply; it stays 0 when the extra is
     * absent.
     */
    int selectedPosition;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // requestFeature has to come before setContentView, because a window rejects feature
            // requests once content is set.
            getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setContentView(R.layout.activity_sub_category);
            ButterKnife.bind(this);

            // Without this extra, selectedFilter stays null and subCategories becomes an empty
            // list, so no adapter is built below.
            if(getIntent().hasExtra("selectedCategoriesData")) {
                selectedFilter = (FilterDisplayBean) getIntent().getSerializableExtra("selectedCategoriesData");
                subCategories = selectedFilter.getSubCategories();
            }else {
                subCategories = new ArrayList<>();
            }
            if(getIntent().hasExtra("position")) {
                selectedPosition = getIntent().getIntExtra("position",0);
            }
            // Apply starts dimmed and disabled; the loop below enables it only when at least one
            // item arrives already selected.
            btnApply.setAlpha(0.3f);
            btnApply.setEnabled(false);

            // A null or empty list skips adapter setup entirely, leaving categoryList without an
            // adapter and Apply disabled.
            if(subCategories!=null && subCategories.size()>0) {
                subCategoryAdapter = new SubCategoryAdapter(subCategories, new SubCategoryAdapter.ItemClickListener() {
                    @Override
                    public void OnItemClick(int postion) {
                        try {
                            onItemSelected(postion);
                        }catch (Throwable e){
                            SxsErrorHelper.handleError(e);
                        }
                    }
                });
                if (categoryList != null) {
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    categoryList.setLayoutManager(mLayoutManager);
                    categoryList.setItemAnimator(new DefaultItemAnimator());
                    categoryList.setAdapter(subCategoryAdapter);
                }

                // Stops at the first selected item, matched ignoring case. For flags "false",
                // "TRUE", "false", Apply is enabled at index 1 and the loop ends.
                for (int i = 0; i < subCategories.size(); i++) {
                    if(subCategories.get(i).isSelected().equalsIgnoreCase("true")){
                        btnApply.setAlpha(1.0f);
                        btnApply.setEnabled(true);
                        break;
                    }
                }
            }
        }catch (Throwable e){
            SxsErrorHelper.handleError(e);
        }
    }

    /**
     * Flips the flag between the strings "true" and "false", then enables Apply whatever the new
     * state is. It passes the same list back to the adapter so every row is redrawn.
     */
    private void onItemSelected(int postion) throws Throwable {
        if(subCategories.get(postion).isSelected().equalsIgnoreCase("true"))
            subCategories.get(postion).setIsSelected("false");
            else
                subCategories.get(postion).setIsSelected("true");
        btnApply.setAlpha(1.0f);
        btnApply.setEnabled(true);
        if(subCategoryAdapter!=null)
            subCategoryAdapter.notifyData(subCategories);
    }

    @OnClick({R.id.backBtn, R.id.btnApply})
    public void onViewClicked(View view) {
        try {
            // Both buttons share this handler, and the view id picks the action.
            switch (view.getId()) {
                case R.id.backBtn:
                    onBackPressed();
                    break;
                case R.id.btnApply:
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("subCategories", selectedFilter);
                    returnIntent.putExtra("position", selectedPosition);
                    // RESULT_OK is set before finish, so the caller's result callback receives the
                    // filter and position.
                    setResult(RESULT_OK, returnIntent);
                    finish();
                    break;

            }
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }

    }
}
