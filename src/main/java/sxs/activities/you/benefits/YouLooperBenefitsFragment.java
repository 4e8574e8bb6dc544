/*
 * Shows the subscriber benefits screen. After the layout is inflated and bound, render builds a
 * fixed list of three benefit maps and, on the main thread, shows either nonLooperLayout, when
 * SxsApplication's isLooper returns false, or the list in a vertical RecyclerView. Tapping a
 * benefit copies its code to the clipboard and opens its url in a browser. The back and tell-more
 * buttons finish the fragment or go to the upgrade screen. Screen tracking and click handling go
 * through SxsThreadHelper.startPromptThread, with every failure passed to SxsErrorHelper.
 */
package sxs.activities.you.benefits;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class YouLooperBenefitsFragment extends SxsFragment {

    //region Member Variables

    private Unbinder _unbinder;

    //endregion

    //region View Binds

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.looperRv)
    RecyclerView looperRv;
    @BindView(R.id.nonLooperLayout)
    CardView nonLooperLayout;
    @BindView(R.id.btnTellMore)
    LinearLayout btnTellMore;
    @BindView(R.id.parentPanel)
    LinearLayout parentPanel;
    @BindView(R.id.dataLayout)
    NestedScrollView dataLayout;

    //endregion

    //region Render Methods

    private void render() throws Throwable{

        // Each map carries the keys the adapter reads (title, image, button, coupon) plus url and
        // code for the tap handler; image holds a drawable id.
        List<Map<String, Object>> benefits = new ArrayList<>();

        Map<String, Object> benefitsItem3 = new HashMap<>();
        benefitsItem3.put("title","PINE RIDGE GOLF ACADEMY");
        benefitsItem3.put("image", R.drawable.ggga_logo);
        benefitsItem3.put("button","10% Off Adult Clinics & Camps");
        benefitsItem3.put("url","https://academy.example/programs/adult-programs/");
        benefitsItem3.put("coupon","Mention FairwayPro When Booking");
        benefitsItem3.put("code","FairwayPro");
        benefits.add(benefitsItem3);

        Map<String, Object> benefitsItem4 = new HashMap<>();
        benefitsItem4.put("title","FAIRWAY TECH");
        benefitsItem4.put("image", R.drawable.golf_gadgets_logo);
        benefitsItem4.put("button","15% Off Recording Systems");
        benefitsItem4.put("url","https://goo.gl/xMC0uI");
        benefitsItem4.put("coupon","Use Code: fairwaypro15");
        benefitsItem4.put("code","fairwaypro15");
        benefits.add(benefitsItem4);

        Map<String, Object> benefitsItem5 = new HashMap<>();
        benefitsItem5.put("title","CLUBHOUSE GOLF ATTIRE" );
        benefitsItem5.put("image", R.drawable.the_19th_hole_logo);
        benefitsItem5.put("button","10% Off Purchase");
        benefitsItem5.put("url","https://attire.example/discount/LOOPER");
        benefitsItem5.put("coupon","Use Code: FairwayPro");
        benefitsItem5.put("code","FairwayPro");
        benefits.add(benefitsItem5);

        // View changes are posted to the main thread; benefits is never reassigned, so the
        // anonymous runnable can capture it.
        SxsThreadHelper.startOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Afterwards exactly one of nonLooperLayout and dataLayout is visible, and the
                    // adapter is built only when isLooper is true.
                    if(!SxsApplication.getInstance().isLooper()){
                        nonLooperLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);

                    }else {
                        nonLooperLayout.setVisibility(View.GONE);
                        dataLayout.setVisibility(View.VISIBLE);
                        LooperBenefitsAdapter adapter = new LooperBenefitsAdapter(getContext(), benefits, new SxsRunnable<Map<String, Object>>() {
                            @Override
                            public void run(Map<String, Object> data) {
                                try {

                                    // The code is copied before the browser opens; a map without a
                                    // code key throws on toString, so neither the clipboard step
                                    // nor the browser step runs and the error goes to
                                    // SxsErrorHelper.
                                    String code = data.get("code").toString();
                                    if (code != null) {
                                        // This callback runs inside the adapter's prompt-thread
                                        // runnable, not directly in the click, so getActivity is
                                        // read at that later moment.
                                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("Coupon", code);
                                        clipboard.setPrimaryClip(clip);
                                    }

                                    SxsCommandHelper.openWebBrowser(Uri.parse(data.get("url").toString()), null, null);

                                } catch (Throwable err) {
                                    SxsErrorHelper.handleError(err);
                                }
                            }
                        });
                        // A vertical, non-reversed LinearLayoutManager lists the benefits top to
                        // bottom in the order they were added.
                        looperRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        looperRv.setAdapter(adapter);
                    }

                } catch (Throwable err) {
                    SxsErrorHelper.handleError(err);
                }
            }
        });
    }

    //endregion

    //region Life Cycle Methods

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen tracking is handed to SxsThreadHelper.startPromptThread, and any failure there is
        // reported instead of being thrown into onCreate.
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try{
                    String screenName = SxsAnalyticsHelper.AnalyticsConstants.SCREEN_ME_SUBSCRIBER_BENEFITS;
                    SxsAnalyticsHelper.trackScreen(getContext(), screenName);
                }catch (Throwable err){
                    SxsErrorHelper.handleError(err);
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_you_looper_benefits, container, false);
        try {
            // Binding must come before render, whose main-thread runnable reads nonLooperLayout,
            // dataLayout and looperRv.
            _unbinder = ButterKnife.bind(this, view);
            render();
        } catch (Throwable err) {
            SxsErrorHelper.handleError(err);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Unbinding nulls every bound view field and detaches the two click listeners.
            if (_unbinder != null) _unbinder.unbind();
        } catch (Throwable err) {
            SxsErrorHelper.handleError(err);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //endregion

    //region Events

    @OnClick({R.id.backBtn, R.id.btnTellMore})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try{
                    SxsApplication app = SxsApplication.getInstance();
                    SxsNavigationActivity navigationActivity = app.getSxsNavigationActivity();

                    // Only the two bound ids reach here, so no default branch is needed; tell-more
                    // logs the subscriptions tap before navigating.
                    switch (view.getId()) {
                        case R.id.btnTellMore: {
                            String action = SxsAnalyticsHelper.AnalyticsConstants.ACTION_ME_SUBSCRIPTIONS_TAP;
                            SxsAnalyticsHelper.logEvent(action);
                            app.goToLooperUpgrade(getActivity());
                        }
                        break;
                        case R.id.backBtn:
                            // Back closes this fragment through the navigation activity that the
                            // application holds.
                            navigationActivity.finishFragment();
                            break;
                    }
                }catch (Throwable err){
                    SxsErrorHelper.handleError(err);
                }
            }
        });

    }

    //endregion
}
