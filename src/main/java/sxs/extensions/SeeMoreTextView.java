/*
 * Keeps the full text and an expanded flag, and renders again whenever setContent runs or the
 * appended link is clicked. Text within the limit is shown as it is. Longer text is cut to the
 * limit with a "See more" link, or shown whole with a "See less" link, and the link is a clickable
 * span that flips the flag.
 */
package sxs.extensions;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a long text cut to a maximum length with a "See more" link; the link shows all of it, and
 * "See less" cuts it again.
 */
public class SeeMoreTextView extends AppCompatTextView {
    private static final String SEE_MORE = "... See more";
    private static final String SEE_LESS = " See less";

    /**
     * The limit is counted in chars and takes effect only on the next render, from setContent or a
     * link click.
     */
    private int _textMaxLength = 250;
    private CharSequence _content = "";
    private boolean _expanded = false;

    public SeeMoreTextView(Context context) {
        super(context);
    }

    public SeeMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextMaxLength(int textMaxLength) {
        _textMaxLength = textMaxLength;
    }

    public void setContent(CharSequence content) {
        _content = content == null ? "" : content;
        // New content always starts collapsed.
        _expanded = false;
        render();
    }

    private void render() {
        // With the 250 limit, a text of exactly 250 chars gets no link.
        if (_content.length() <= _textMaxLength) {
            setText(_content);
            return;
        }
        // Collapsed text is cut at exactly textMaxLength chars, which can split a word.
        SpannableStringBuilder text = new SpannableStringBuilder(_expanded ? _content : _content.subSequence(0, _textMaxLength));
        String link = _expanded ? SEE_LESS : SEE_MORE;
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                _expanded = !_expanded;
                render();
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, the ClickableSpan would not get taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setText(text);
    }
}
