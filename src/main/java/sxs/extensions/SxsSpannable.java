package sxs.extensions;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable text span that stores a URL for getUrl and draws itself as bold, underlined,
 * non-struck text in a fixed colour parsed from a hex string.
 */
public class SxsSpannable extends ClickableSpan {
    String url;
    public SxsSpannable(String _url) {
        super();
        this.url = _url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#007AFF"));
        ds.setFakeBoldText(true);
        ds.setStrikeThruText(false);
        ds.setUnderlineText(true);
    }
}
