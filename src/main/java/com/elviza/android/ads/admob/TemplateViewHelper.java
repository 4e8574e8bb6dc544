/*
 * Builds a native ad view from either the small or the medium template and fills it from a
 * UnifiedNativeAd. The constructor inflates the template, wraps it in a UnifiedNativeAdView and
 * looks up its child views. setNativeAd then writes the ad's text, rating and icon into those
 * views, registers them as asset views and hands the ad to the wrapper. getNativeAdView returns
 * the view for the caller to place, and destroy releases both the ad and the view when the caller
 * is done.
 */
package com.elviza.android.ads.admob;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.zenrotor.R;

public class TemplateViewHelper {
    private int layoutType;
    private Button ctaButton;
    private TextView primaryView, secondaryView, bodyView;
    private RatingBar ratingBar;
    private ImageView iconView;
    private MediaView mediaView;
    private UnifiedNativeAdView adView;

    /**
     * Holds the last ad given to setNativeAd so destroy can release it; it stays null until then.
     */
    private UnifiedNativeAd nativeAd;

    // layoutType 0 uses the small template, any other value the medium one; 1 also adds a media view
    public TemplateViewHelper(Context context, int layoutType) {
        this.layoutType = layoutType;
        inflateViews(context);
    }

    private void inflateViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the template only gets a parent through the addView call
        // below.
        ViewGroup parent = (ViewGroup) inflater.inflate(layoutType == 0 ? R.layout.elviza_small_native_template : R.layout.elviza_medium_native_template, null);

        // The wrapper is the view that gets the asset views registered on it, and the inflated
        // template is its only child.
        adView = new UnifiedNativeAdView(context);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.addView(parent);

        primaryView = parent.findViewById(R.id.primary);
        secondaryView = parent.findViewById(R.id.secondary);
        bodyView = parent.findViewById(R.id.body);
        ratingBar = parent.findViewById(R.id.rating_bar);
        // Disabled so the rating bar only displays the ad's rating and cannot be changed by touch.
        ratingBar.setEnabled(false);

        ctaButton = parent.findViewById(R.id.cta);

        // Created in code and added to icon_container, filling it, rather than taken from the
        // template.
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ViewGroup iconContainer = parent.findViewById(R.id.icon_container);
        iconContainer.addView(iconView);

        // Only type 1 gets a media view; for other types mediaView stays null and setNativeAd
        // passes that null on.
        if (layoutType == 1) {
            mediaView = new MediaView(context);
            mediaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ViewGroup mediaContainer = parent.findViewById(R.id.media_view_container);
            mediaContainer.addView(mediaView);
        }
    }

    /**
     * True only when a store name is present and the advertiser is empty, e.g. store "S" with
     * advertiser null gives true, while store "S" with advertiser "A" gives false.
     */
    private boolean isStoreOnly(UnifiedNativeAd ad) {
        String store = ad.getStore();
        String advertiser = ad.getAdvertiser();
        return (!TextUtils.isEmpty(store) && TextUtils.isEmpty(advertiser));
    }

    /**
     * Each field is checked for null, so this also works before any ad was set.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if(adView != null) {
            adView.destroy();
        }
    }

    public UnifiedNativeAdView getNativeAdView() {
        return adView;
    }

    /**
     * The ad must not be null, since its getters are called at once.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
        String store = ad.getStore();
        String advertiser = ad.getAdvertiser();
        String headline = ad.getHeadline();
        String body = ad.getBody();
        String cta = ad.getCallToAction();
        Double starRating = ad.getStarRating();
        NativeAd.Image icon = ad.getIcon();

        adView.setCallToActionView(ctaButton);
        adView.setHeadlineView(primaryView);
        adView.setMediaView(mediaView);
        secondaryView.setVisibility(VISIBLE);
        // The secondary line shows the store when only the store is known, the advertiser when one
        // is present, and otherwise empty text.
        if (isStoreOnly(ad)) {
            adView.setStoreView(secondaryView);
        } else if (!TextUtils.isEmpty(advertiser)) {
            adView.setAdvertiserView(secondaryView);
            store = advertiser;
        } else {
            store = "";
        }

        primaryView.setText(headline);
        ctaButton.setText(cta);

        //  Set the secondary view to be the star rating if available.
        if (starRating != null && starRating > 0) {
            secondaryView.setVisibility(GONE);
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setMax(5);
            ratingBar.setRating(new Float(starRating));
            adView.setStarRatingView(ratingBar);
        } else {
            secondaryView.setText(store);
            secondaryView.setVisibility(VISIBLE);
            ratingBar.setVisibility(GONE);
        }

        if (icon != null) {
            iconView.setVisibility(VISIBLE);
            iconView.setImageDrawable(icon.getDrawable());
        } else {
            iconView.setVisibility(GONE);
        }

        // Only set when the inflated template has a view with the id body; otherwise no body view
        // is registered.
        if (bodyView != null) {
            bodyView.setText(body);
            adView.setBodyView(bodyView);
        }

        // Done last, after all asset views are registered on the wrapper.
        adView.setNativeAd(ad);
    }
}
