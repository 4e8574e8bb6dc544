/*
 * Shows a full-screen offer for the monthly and yearly premium plans. onCreate fetches the store
 * products, and the callback calls render, which fills in the store prices and derives a per-month
 * figure for the yearly plan. The purchase buttons become visible only at the end of render, so a
 * failure while reading prices leaves them in their layout state. Clicks on the two plans, the
 * decline button and the preview image all go to onViewClicked, which starts a purchase, closes
 * the screen or plays a promo video.
 */
package galtelio.activities.oneononecoaching;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrotor.R;

import java.util.List;

import org.solovyev.android.checkout.Sku;

import sxs.activities.helpers.SxsAnalyticsHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.activities.you.upgrade.BaseUpgradeActivity;
import sxs.extensions.SxsRunnable;
import sxs.threading.SxsThreadHelper;

public class UpgradeDialogActivity extends BaseUpgradeActivity {
    @BindView(R.id.preview_image_video)
    ImageView previewImageVideo;
    @BindView(R.id.image_play1)
    ImageView imagePlay1;
    @BindView(R.id.play_overlay)
    RelativeLayout playOverlay;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.tvMonthlyPrice)
    TextView tvMonthlyPrice;
    @BindView(R.id.upgradeBtnMontly)
    LinearLayout upgradeBtnMontly;
    @BindView(R.id.tvYearPmPrice)
    TextView tvYearPmPrice;
    @BindView(R.id.tvAnnualPrice)
    TextView tvAnnualPrice;
    @BindView(R.id.upgradeBtnYearly)
    LinearLayout upgradeBtnYearly;
    @BindView(R.id.layoutCard)
    LinearLayout layoutCard;
    @BindView(R.id.btnNoThanks)
    TextView btnNoThanks;
    @BindView(R.id.layoutPurchaseButtons)
    LinearLayout layoutPurchaseButtons;
    @BindView(R.id.ivBackgound)
    ImageView ivBackgound;

    /**
     * Looks each plan up by id instead of using the list passed to the products callback. A
     * missing monthly product only leaves its price text unset.
     */
    private void render() throws Throwable {
        Sku sku = findSkuById("galtelio_premium.monthly.android.v4");
        if (sku != null) tvMonthlyPrice.setText(sku.price);

        sku = findSkuById("galtelio_premium.yearly.android.v4");

        if (sku != null) tvAnnualPrice.setText(sku.price);

        // The amount is read as millionths of the currency unit and spread over twelve months:
        // 59990000 gives 59.99, and 59.99 / 12 rounds to "5.00" under "%1.2f".
        float floatDetailedPrice = ((float)sku.detailedPrice.amount) / 1000000.0f;
        float monthlyPriceFloat = floatDetailedPrice / 12;
        // The first character of the store's price string is used as the currency symbol, so
        // "$59.99" yields "$5.00/mo".
        tvYearPmPrice.setText(String.format("%s%1.2f/mo", sku.price.substring(0,1), monthlyPriceFloat));

        layoutPurchaseButtons.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The window features are requested before setContentView, because Android rejects
            // them once content has been set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_upgrade_dialog);
            ButterKnife.bind(this);

            // render runs only from this callback, so the prices and purchase buttons appear after
            // the products have been fetched.
            getInAppProducts(new SxsRunnable<List<Sku>>() {
                @Override
                public void run(List<Sku> skus) {
                    try {
                        render();
                    } catch (Throwable e) {
                        SxsErrorHelper.handleError(e);
                    }
                }
            });
        } catch (Throwable e) {
            SxsErrorHelper.handleError(e);
        }
    }

    @OnClick({R.id.upgradeBtnMontly, R.id.upgradeBtnYearly, R.id.btnNoThanks, R.id.preview_image_video})
    public void onViewClicked(View view) {
        // Each tap is handled inside SxsThreadHelper.startPromptThread, and any failure there goes
        // to SxsErrorHelper.
        SxsThreadHelper.startPromptThread(() -> {
            try {
                switch (view.getId()) {
                    case R.id.upgradeBtnMontly:
                        // The analytics event is logged after purchaseSku returns, and only if it
                        // did not throw.
                        purchaseSku("galtelio_premium.monthly.android.v4");
                        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_MONTHLY_TAP);
                        break;
                    case R.id.upgradeBtnYearly:
                        purchaseSku("galtelio_premium.yearly.android.v4");
                        SxsAnalyticsHelper.logEvent(SxsAnalyticsHelper.AnalyticsConstants.ACTION_UPGRADE_PREMIUM_YEARLY_TAP);
                        break;
                    case R.id.btnNoThanks:
                        finish();
                        break;
                    case R.id.preview_image_video:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("http://media.example/premium_promo_20201021.mp4"),
                                "video/*");
                        startActivity(intent);
                        break;
                }
            } catch (Throwable e) {
                SxsErrorHelper.handleError(e);
            }
        });
    }
}
