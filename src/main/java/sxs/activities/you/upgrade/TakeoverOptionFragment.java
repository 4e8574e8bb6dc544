/*
 * Shows one page of an upgrade takeover: an image, a heading and a description taken from a map
 * that is passed to the constructor. onCreateView inflates the layout, binds the views through
 * ButterKnife and copies the map values into them. onDestroyView releases those bindings. Errors
 * in either step go to SxsErrorHelper and are not thrown further.
 */
package sxs.activities.you.upgrade;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.Map;

import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;

public class TakeoverOptionFragment extends SxsFragment {


    Unbinder binding;
    @BindView(R.id.UpgradeImg)
    ImageView upgradeImg;
    @BindView(R.id.upgradeHeadingTv)
    TextView upgradeHeadingTv;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.upgradeDescriptionTv)
    TextView upgradeDescriptionTv;


    /**
     * Expected keys are "img" (a drawable resource id stored as an Integer, unboxed by the int
     * cast), "heading" and "description".
     */
    Map<String, Object> upgradeData;

    /**
     * Leaves upgradeData null, so the page keeps its layout defaults.
     */
    public TakeoverOptionFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_takeover_option, container, false);
        try {
            binding = ButterKnife.bind(this, v);
            // Without a map the views keep their layout defaults. A missing key throws inside the
            // try, so the fields after it stay unset and the error is reported.
            if (upgradeData != null) {
                upgradeImg.setImageResource((int) upgradeData.get("img"));
                upgradeHeadingTv.setText(upgradeData.get("heading").toString());
                upgradeDescriptionTv.setText(upgradeData.get("description").toString());


            }


        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        try {

            // binding is null if bind failed in onCreateView; the exception is caught so
            // super.onDestroyView still runs.
            binding.unbind();

        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
        super.onDestroyView();
    }

    public TakeoverOptionFragment(Map<String, Object> upgradeDatas) {
        upgradeData = upgradeDatas;
    }

}
