/*
 * Displays text with the first letter of each space-separated word upper-cased, by rewriting the
 * text inside setText before handing it to the normal TextView path.
 */
package sxs.extensions;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import sxs.activities.helpers.SxsErrorHelper;

public class CapitalCaseTextView extends AppCompatTextView {

    public CapitalCaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        try {
            // Null or empty text is shown as an empty string.
            if (text != null && text.length() > 0) {
                String strText = text.toString();
                String strCaptilizedText = "";
                String[] arrStr = strText.split(" ");
                for (String word : arrStr) {

                    // Splitting on single spaces yields empty words for runs of spaces; these are
                    // skipped, so "new  york" becomes "New York". Only the first letter changes,
                    // and the rest of each word keeps its case.
                    if (word.length() > 1) {
                        strCaptilizedText += word.substring(0, 1).toUpperCase() + word.substring(1) + " ";
                    } else if (word.length() > 0)
                        strCaptilizedText += word.toUpperCase() + " ";
                }
                // trim removes the space appended after the last word.
                text = strCaptilizedText.trim();
            } else
                text = "";
        } catch (Throwable tr) {
            // On failure the text is shown unchanged, because it is reassigned only after the loop
            // completes.
            SxsErrorHelper.handleError(tr);
        }
        super.setText(text, type);

    }
}
