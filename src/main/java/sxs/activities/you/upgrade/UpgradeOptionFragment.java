/*
 * Renders one subscription offer card for a Checkout library Sku and handles its buttons.
 * onCreateView binds the views, then picks one of four render methods by matching the SKU code
 * without regard to case. Each render method sets the plan name, the price text, the feature list
 * and which buttons show, comparing the offer with the current player's tier from SxsApplication.
 * It ends by filling the auto-renew line from the player's stored subscription. Clicks run through
 * SxsThreadHelper and open a payments page, open YouUpgradeTakeoverActivity, or pass the Sku to
 * the onUpgrade callback.
 */
package sxs.activities.you.upgrade;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.solovyev.android.checkout.Sku;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsPlayerModel;
import sxs.threading.SxsThreadHelper;

public class UpgradeOptionFragment extends SxsFragment {

    @BindView(R.id.uImage)
    ImageView uImage;

    @BindView(R.id.subHeadingTv)
    TextView subHeadingTv;

    @BindView(R.id.priceTv)
    TextView priceTv;

    @BindView(R.id.billedTv)
    TextView billedTv;

    @BindView(R.id.descTv)
    TextView descTv;

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Shows either the upgrade or the downgrade label, depending on the player's tier.
     */
    @BindView(R.id.upgradeToLooperBtn)
    TextView upgradeToLooperBtn;

    @BindView(R.id.currentPlanBtn)
    LinearLayout currentPlanBtn;

    @BindView(R.id.backgroundStroke)
    LinearLayout backgroundStroke;

    @BindView(R.id.currentPlanTxt)
    TextView currentPlanTxt;

    @BindView(R.id.autoRenewTv)
    TextView autoRenewTv;

    @BindView(R.id.typeOfUpgradeTv)
    TextView typeOfUpgradeTv;

    @BindView(R.id.btnCancel)
    CardView btnCancel;

    @BindView(R.id.btnLearnMore)
    TextView btnLearnMore;

    /**
     * Set in onCreateView and released in onDestroyView; null if binding never succeeded.
     */
    Unbinder binding;

    /**
     * The offered product. Its code picks the render method and the Learn More target, and its
     * price strings feed the price labels.
     */
    Sku sku;

    /**
     * Called with sku when the upgrade button is tapped; what it does is decided by the caller.
     */
    SxsRunnable<Sku> onUpgrade;

    /**
     * Leaves sku and onUpgrade null. onCreateView's SKU lookup then throws and is reported, and
     * the card keeps its layout defaults apart from the three visibility changes.
     */
    public UpgradeOptionFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_upgrade_option, container, false);
        try {
            binding = ButterKnife.bind(this, v);


            // These defaults are set before the SKU dispatch, so they still apply when no branch
            // matches the code.
            listView.setVisibility(View.VISIBLE);
            subHeadingTv.setVisibility(View.GONE);
            descTv.setVisibility(View.GONE);

            // Both yearly looper codes share one renderer. A code that matches no branch gets
            // nothing beyond the defaults above.
            if (sku.id.code.equalsIgnoreCase("looper.yearly.android.v5") || sku.id.code.equalsIgnoreCase("looper.yearly.android.v5.4")) {
                renderLooperYearly();
            } else if (sku.id.code.equalsIgnoreCase("looper.monthly.android.v5")) {
                renderLooperMonthly();
            } else if (sku.id.code.equalsIgnoreCase("galtelio_premium.yearly.android.v4")) {
                renderPremiumYearly();
            }
            else if (sku.id.code.equalsIgnoreCase("galtelio_premium.monthly.android.v4")) {
                renderPremiumMonthly();
            }



        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }

        return v;
    }

    /**
     * Tries the "yyyy-MM-dd" pattern first, then "dd MMM yyyy", and writes a successful parse as
     * "MM/dd/yyyy". parse reads only a leading match, so trailing text such as a time part is
     * ignored. If both patterns fail, the second ParseException is reported and an empty string is
     * returned, which leaves nothing after the auto-renew label. The formatters use the default
     * locale, so month abbreviations are matched in the device language.
     */
    private String formatExpiry(String date) throws Throwable {
        String expires = "";
        SimpleDateFormat oldFormatter = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat oldFormatterSecond = new SimpleDateFormat("dd MMM yyyy");
        SimpleDateFormat newFormatter = new SimpleDateFormat("MM/dd/yyyy");

        try {
            Date d = oldFormatter.parse(date);
            expires = newFormatter.format(d);


        } catch (ParseException errrrr) {
            try {
                Date d = oldFormatterSecond.parse(date);
                expires = newFormatter.format(d);
            } catch (ParseException e) {
                SxsErrorHelper.handleError(e);
            }
        }

        return expires;
    }


    /**
     * Monthly looper card: the store's formatted price is shown as it is with " / mo", and the
     * annual billing line is hidden. Ticks on the feature rows follow app.isLooper(), not this
     * offer.
     */
    private void renderLooperMonthly() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel user = app.getCurrentPlayer();
        typeOfUpgradeTv.setText(getString(R.string.looper));
        priceTv.setText(String.format("%s / mo", sku.price));
        billedTv.setVisibility(View.GONE);
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.extended_scoring));
        strings.add(getString(R.string.wind_speed_elevation));
        strings.add(getString(R.string.club_tracking));
        strings.add(getString(R.string.improved_distance_to_greens));
        strings.add(getString(R.string.on_the_course_games));
        strings.add(getString(R.string.monthly_giveaways));
        strings.add(getString(R.string.exclusive_coupons));

        listView.setAdapter(new UpgradeAdapter(getActivity(), strings, app.isLooper()));

        // isProLooper is tested first, so if both checks hold the downgrade branch wins. A looper
        // sees Current Plan plus Cancel, and anyone else sees the upgrade button plus Learn More.
        // Every branch sets all four buttons, so no layout default shows through.
        if (user.isProLooper()) {
            currentPlanBtn.setVisibility(View.GONE);
            upgradeToLooperBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setText("Downgrade to " + getString(R.string.looper));

            btnCancel.setVisibility(View.GONE);
            btnLearnMore.setVisibility(View.VISIBLE);


        } else if (user.isLooper()) {
            currentPlanBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setVisibility(View.GONE);

            btnCancel.setVisibility(View.VISIBLE);
            btnLearnMore.setVisibility(View.GONE);
        } else {
            currentPlanBtn.setVisibility(View.GONE);
            upgradeToLooperBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setText(getString(R.string.upgrade_to_looper));

            btnCancel.setVisibility(View.GONE);
            btnLearnMore.setVisibility(View.VISIBLE);
        }

        Map<String, Object> looperSubscription = user.getUserSubscriptionForType(12);

        // Shown only for a type 12 subscription that is not "free". A record without
        // subscriptionType throws here, but this is the last step, so the rest of the card is
        // already drawn.
        if (looperSubscription != null && !(looperSubscription.get("subscriptionType").toString()).equalsIgnoreCase("free")) {
            autoRenewTv.setText(String.format("%s %s", getString(R.string.automatically_renew), formatExpiry(looperSubscription.get("expires").toString())));

        }
    }

    /**
     * Yearly looper card: the headline is a per-month figure worked out from the yearly price, and
     * the full yearly price goes on the billed line.
     */
    private void renderLooperYearly() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel user = app.getCurrentPlayer();
        typeOfUpgradeTv.setText(getString(R.string.looper));

        double amt = sku.detailedPrice.amount;
        // amount is divided by 1,000,000, so it is read as micro-units. For example, 59,990,000
        // becomes 59.99, and dividing by 12 gives about 4.999, which "%1.2f" rounds to 5.00.
        float amount = (float) amt / 1000000;
        double monthlyPrice = (amount / 12);
        // The currency symbol is the first character of the formatted price, so "$59.99" gives
        // "$5.00 / mo". Locale.US keeps a dot as the decimal separator.
        priceTv.setText(String.format(Locale.US, "%s%1.2f / mo", sku.price.substring(0, 1), monthlyPrice));
        billedTv.setVisibility(View.VISIBLE);
        billedTv.setText(String.format("%s %s", sku.price, getString(R.string.billed_annualy)));
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.extended_scoring));
        strings.add(getString(R.string.wind_speed_elevation));
        strings.add(getString(R.string.club_tracking));
        strings.add(getString(R.string.improved_distance_to_greens));
        strings.add(getString(R.string.on_the_course_games));
        strings.add(getString(R.string.monthly_giveaways));
        strings.add(getString(R.string.exclusive_coupons));

        listView.setAdapter(new UpgradeAdapter(getActivity(), strings, app.isLooper()));

        if (user.isProLooper()) {
            currentPlanBtn.setVisibility(View.GONE);
            upgradeToLooperBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setText("Downgrade To " + getString(R.string.looper));

            btnCancel.setVisibility(View.GONE);
            btnLearnMore.setVisibility(View.VISIBLE);


        } else if (user.isLooper()) {
            currentPlanBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setVisibility(View.GONE);

            btnCancel.setVisibility(View.VISIBLE);
            btnLearnMore.setVisibility(View.GONE);
        } else {
            currentPlanBtn.setVisibility(View.GONE);
            upgradeToLooperBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setText(getString(R.string.upgrade_to_looper));

            btnCancel.setVisibility(View.GONE);
            btnLearnMore.setVisibility(View.VISIBLE);
        }

        Map<String, Object> looperSubscription = user.getUserSubscriptionForType(12);

        // Unlike the monthly card, this only needs an expires value, so a "free" subscription that
        // has an expiry still gets the auto-renew line.
        if (looperSubscription != null && looperSubscription.get("expires") != null) {
            autoRenewTv.setText(String.format("%s %s", getString(R.string.automatically_renew), formatExpiry(looperSubscription.get("expires").toString())));

        }
    }

    /**
     * Monthly premium card: same price layout as the monthly looper card, but with the premium
     * feature list, one tier higher in the button logic, and the expiry read from subscription
     * type 66.
     */
    private void renderPremiumMonthly() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel user = app.getCurrentPlayer();
        typeOfUpgradeTv.setText(getString(R.string.premium));
        priceTv.setText(String.format("%s / mo", sku.price));
        billedTv.setVisibility(View.GONE);
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.one_on_one_lesson_per_month));
        strings.add(getString(R.string.library_500_drills));
        strings.add(getString(R.string.personal_swing_locker));
        strings.add(getString(R.string.extended_scorecard));
        strings.add(getString(R.string.shot_tracking_club_rec));
        strings.add(getString(R.string.all_looper_benefits));

        listView.setAdapter(new UpgradeAdapter(getActivity(), strings, app.isLooper()));

        // isProPlusLooper gets the downgrade and isProLooper counts as the current plan. Everyone
        // else, a plain looper included, is offered the premium upgrade.
        if (user.isProPlusLooper()) {
            currentPlanBtn.setVisibility(View.GONE);
            upgradeToLooperBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setText("Downgrade To " + getString(R.string.premium));

            btnCancel.setVisibility(View.GONE);
            btnLearnMore.setVisibility(View.VISIBLE);


        } else if (user.isProLooper()) {
            currentPlanBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setVisibility(View.GONE);

            btnCancel.setVisibility(View.VISIBLE);
            btnLearnMore.setVisibility(View.GONE);
        } else {
            currentPlanBtn.setVisibility(View.GONE);
            upgradeToLooperBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setText(getString(R.string.upgrade_to_premium));

            btnCancel.setVisibility(View.GONE);
            btnLearnMore.setVisibility(View.VISIBLE);
        }

        Map<String, Object> adySubscription = user.getUserSubscriptionForType(66);

        // subscriptionDetails must be a list of maps, and only its first entry's expiresAt is
        // used. An empty list leaves autoRenewTv untouched. A null list throws and is reported by
        // onCreateView after the rest of the card is drawn.
        if (adySubscription != null && ((adySubscription.get("subscriptionType")) != null)){
            List<Map<String, Object>> subscriptionDetails = (List<Map<String, Object>>) adySubscription.get("subscriptionDetails");
            if (subscriptionDetails.size() > 0) {

                Map<String, Object> subscription = subscriptionDetails.get(0);
                autoRenewTv.setText(String.format("%s %s", getString(R.string.automatically_renew), formatExpiry(subscription.get("expiresAt").toString())));
            }
        }
    }

    /**
     * Yearly premium card: the per-month headline is worked out as in renderLooperYearly, with the
     * features, buttons and expiry lookup of renderPremiumMonthly.
     */
    private void renderPremiumYearly() throws Throwable {
        SxsApplication app = SxsApplication.getInstance();
        SxsPlayerModel user = app.getCurrentPlayer();
        typeOfUpgradeTv.setText(getString(R.string.premium));

        double amt = sku.detailedPrice.amount;
        float amount = (float) amt / 1000000;
        double monthlyPrice = (amount / 12);
        priceTv.setText(String.format(Locale.US, "%s%1.2f / mo", sku.price.substring(0, 1), monthlyPrice));
        billedTv.setVisibility(View.VISIBLE);
        billedTv.setText(String.format("%s %s", sku.price, getString(R.string.billed_annualy)));
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.one_on_one_lesson_per_month));
        strings.add(getString(R.string.library_500_drills));
        strings.add(getString(R.string.personal_swing_locker));
        strings.add(getString(R.string.extended_scorecard));
        strings.add(getString(R.string.shot_tracking_club_rec));
        strings.add(getString(R.string.all_looper_benefits));

        listView.setAdapter(new UpgradeAdapter(getActivity(), strings, app.isLooper()));

        if (user.isProPlusLooper()) {
            currentPlanBtn.setVisibility(View.GONE);
            upgradeToLooperBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setText("Downgrade To " + getString(R.string.premium));

            btnCancel.setVisibility(View.GONE);
            btnLearnMore.setVisibility(View.VISIBLE);


        } else if (user.isProLooper()) {
            currentPlanBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setVisibility(View.GONE);

            btnCancel.setVisibility(View.VISIBLE);
            btnLearnMore.setVisibility(View.GONE);
        } else {
            currentPlanBtn.setVisibility(View.GONE);
            upgradeToLooperBtn.setVisibility(View.VISIBLE);
            upgradeToLooperBtn.setText(getString(R.string.upgrade_to_premium));

            btnCancel.setVisibility(View.GONE);
            btnLearnMore.setVisibility(View.VISIBLE);
        }

        Map<String, Object> adySubscription = user.getUserSubscriptionForType(66);

        if (adySubscription != null && ((adySubscription.get("subscriptionType")) != null)){
            List<Map<String, Object>> subscriptionDetails = (List<Map<String, Object>>) adySubscription.get("subscriptionDetails");
            if (subscriptionDetails.size() > 0) {

                Map<String, Object> subscription = subscriptionDetails.get(0);
                autoRenewTv.setText(String.format("%s %s", getString(R.string.automatically_renew), formatExpiry(subscription.get("expiresAt").toString())));
            }
        }

    }


    @Override
    public void onDestroyView() {
        try {
            // Throws if binding is null because onCreateView failed before setting it; the catch
            // keeps super.onDestroyView running.
            binding.unbind();
        } catch (Throwable ex) {
            SxsErrorHelper.handleError(ex);
        }
        super.onDestroyView();
    }

    /**
     * One handler serves three buttons, and the view id picks the action. The work runs in the
     * Runnable given to SxsThreadHelper.startPromptThread, and any Throwable there is reported,
     * not thrown.
     */
    @OnClick({R.id.btnCancel, R.id.btnLearnMore, R.id.upgradeToLooperBtn})
    public void onViewClicked(final View view) {
        SxsThreadHelper.startPromptThread(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (view.getId()) {
                        case R.id.btnCancel:
                            SxsApplication.getInstance();

                            // Opens the payments web page in whichever app handles ACTION_VIEW. A
                            // negative request code makes startActivityForResult act like
                            // startActivity, so no result comes back.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://payments.google.com"));
                            getActivity().startActivityForResult(intent, -1);

                            break;
                        case R.id.btnLearnMore:
                            // Any looper code opens the takeover screen with showPremium false.
                            // Every other code, including unmatched ones, gets showPremium true.
                            if (sku.id.code.equalsIgnoreCase("looper.yearly.android.v5") || sku.id.code.equalsIgnoreCase("looper.yearly.android.v5.4")
                                    || sku.id.code.equalsIgnoreCase("looper.monthly.android.v5")) {
                                Intent Looperintent = new Intent(getContext(), YouUpgradeTakeoverActivity.class);
                                Looperintent.putExtra("showPremium", false);
                                startActivity(Looperintent);

                            } else {
                                Intent premiumIntent = new Intent(getContext(), YouUpgradeTakeoverActivity.class);
                                premiumIntent.putExtra("showPremium", true);
                                startActivity(premiumIntent);
                            }
                            break;
                        case R.id.upgradeToLooperBtn:
                            // Hands the offered Sku to the caller's callback; onUpgrade is null
                            // when the no-argument constructor was used.
                            onUpgrade.run(sku);

                            break;
                    }
                } catch (Throwable ex) {
                    SxsErrorHelper.handleError(ex);
                }
            }
        });
    }

    /**
     * Supplies the Sku and the upgrade callback that the rest of the fragment reads. Both are kept
     * only in fields, not in the fragment arguments.
     */
    public UpgradeOptionFragment(Sku sk, SxsRunnable<Sku> upgradeMethod) {
        sku = sk;
        onUpgrade = upgradeMethod;
    }

}
