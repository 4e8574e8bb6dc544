/*
 * Shows a comment thread, using a coach layout for entries whose userType is 2 and a student
 * layout for every other entry. The row count comes from setItemCount, not from the list size, so
 * the owner must set a count no larger than the list before rows are bound. Coach rows show the
 * name, a relative and a clock time, the comment as HTML in a WebView with JavaScript off, a
 * profile picture, and a new-message marker. Entries with userType 3 get their time and plain-text
 * comment bound. Other non-coach entries get the student layout with no data.
 */
package galtelio.activities.oneononecoaching;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.thunder413.datetimeutils.DateTimeStyle;
import com.github.thunder413.datetimeutils.DateTimeUtils;
import com.squareup.picasso.Picasso;
import com.zenrotor.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Date;

import galtelio.models.lesson_response.CommentListData;
import galtelio.utils.Utils;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.MyViewHolder> {

    private ArrayList<CommentListData> commentList;
    /**
     * Starts at 0, so the list shows nothing until setItemCount is called.
     */
    private int count;

    public ConversationAdapter(ArrayList<CommentListData> list) {
        this.commentList = list;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    private static final int INSTRUCTOR_VIEW = 0;
    private static final int USER_VIEW = 1;

    @Override
    public int getItemViewType(int position) {
        int viewType = USER_VIEW;
        // A null list falls back to the student layout. For example, userType 2 gives
        // INSTRUCTOR_VIEW (0), and 3 or any other value gives USER_VIEW (1).
        if (commentList != null && commentList.get(position).userType == 2) {
            viewType = INSTRUCTOR_VIEW;
        }
        return viewType;

    }

    public void setItemCount(int count) {
        this.count = count;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        CommentListData item = commentList.get(position);
        if (item != null && item.userType == 2) {
            if (item.name != null && item.name.length() > 0) {
                holder.instructorNameText.setText(item.name);
            }
            if (item.updatedAt != null && item.updatedAt.length() > 0) {
                // The displayed text is the short "ago" string, a comma, and then the clock time
                // from Utils.getTime. Both are derived from the same updatedAt value.
                String date = Utils.getTime(item.updatedAt);
                Date dd = Utils.getDate(Utils.DateTimeGMT(item.updatedAt));
                holder.instructorDateTimeText.setText(DateTimeUtils.getTimeAgo(context, dd, DateTimeStyle.AGO_SHORT_STRING) + ", " + date);
            }
            // Only comment type 0 is rendered as text. For other types the WebView is left as it
            // was.
            if (item.commentType == 0) {
                if (item.comment != null && item.comment.length() > 0) {
                    holder.commentTextInstructor.getSettings().setJavaScriptEnabled(false);
                    holder.commentTextInstructor.getSettings().setDomStorageEnabled(true);
                    holder.commentTextInstructor.setBackgroundColor(Color.TRANSPARENT);
                    String encoding = "UTF-8";
                    String html = "<html><head><style type=\"text/css\">" +
                            "@font-face {" +
                            "font-family: MyFont;" +
                            "src: url('Roboto-Condensed.ttf')" +
                            "}" +
                            "body {" +
                            "font-family: MyFont;" +
                            " font-size: 16px; " +
                            "color: black" +
                            "}" +
                            "</style></head><body>" + Utils.getHtmlTextToString(item.comment) + "</body></html>";
                    // A null MIME type makes the WebView treat the data as text/html. The null
                    // history URL leaves no separate entry for going back.
                    holder.commentTextInstructor.loadDataWithBaseURL("file:///android_asset/", html, null, encoding, null);
                    holder.commentTextInstructor.setVisibility(View.VISIBLE);
                } else {
                    // An empty comment loads an empty page, so a recycled row does not keep the
                    // previous comment.
                    holder.commentTextInstructor.loadData("", "text/html", null);
                }
            }
            Picasso.get().load(item.profilePic).into(holder.profileImage);
            // Only the last entry of the whole list, not of the count, can show the marker, and
            // only when isRead is 0. For example, in a five-item list only position 4, if unread,
            // shows it. Every other position hides it, which also resets recycled rows.
            if (position == commentList.size() - 1) {
                if (item.isRead == 0) {
                    holder.newMessageLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.newMessageLayout.setVisibility(View.GONE);
                }
            } else {
                holder.newMessageLayout.setVisibility(View.GONE);
            }
        }
        if (item != null && item.userType == 3) {
            if (item.updatedAt != null && item.updatedAt.length() > 0) {
                String date = Utils.getTime(item.updatedAt);
                Date dd = Utils.getDate(Utils.DateTimeGMT(item.updatedAt));
                holder.studentDateTimeText.setText(DateTimeUtils.getTimeAgo(context, dd, DateTimeStyle.AGO_SHORT_STRING) + ", " + date);
            }
            // The text is cleared before it is filled, so a recycled student row with no comment
            // shows nothing instead of older text.
            holder.studentCommentText.setText("");
            if (item.commentType == 0) {
                if (item.comment != null && item.comment.length() > 0) {
                    holder.studentCommentText.setText(Utils.getHtmlTextToString(item.comment));
                    holder.studentCommentText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view types 0 and 1 come from getItemViewType, and each inflates its own layout
        // attached to the parent's params.
        View itemView = null;
        if (viewType == INSTRUCTOR_VIEW) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_coach, parent, false);
        }
        if (viewType == USER_VIEW) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_conversation_student, parent, false);
        }
        return new MyViewHolder(itemView, viewType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CircleImageView profileImage;
        LinearLayout newMessageLayout;
        TextView instructorDateTimeText;
        TextView instructorNameText;
        TextView studentDateTimeText;
        private WebView commentTextInstructor;
        TextView studentCommentText;

        /**
         * Only the fields for the given view type are looked up, and the others stay null. Both
         * layouts reuse the ids text_date_time and comment_text, which land in different fields
         * for each type.
         */
        public MyViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == INSTRUCTOR_VIEW) {
                newMessageLayout = itemView.findViewById(R.id.newMessageLayout);
                profileImage = itemView.findViewById(R.id.profile_image);
                instructorNameText = itemView.findViewById(R.id.name);
                instructorDateTimeText = itemView.findViewById(R.id.text_date_time);
                commentTextInstructor = itemView.findViewById(R.id.comment_text);
            }
            if (viewType == USER_VIEW) {
                studentDateTimeText = itemView.findViewById(R.id.text_date_time);
                studentCommentText = itemView.findViewById(R.id.comment_text);
            }
        }
    }
}
