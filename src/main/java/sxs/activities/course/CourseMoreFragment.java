/*
 * Offers two rows that each open a mail composer addressed to support, prefilled with the course's
 * address: one reports a duplicate course and one asks for edits. onCreateView only binds the two
 * rows. Taps reach onViewClicked, which builds the message on a SxsThreadHelper prompt thread and
 * hands it to SxsApplication.composeMail. The course must be supplied through setCourse before a
 * row is tapped.
 */
package sxs.activities.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import sxs.activities.SxsApplication;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.models.SxsCourseModel;
import sxs.threading.SxsThreadHelper;

public class CourseMoreFragment extends SxsFragment
{

    private Unbinder _unbinder;
    /**
     * Set by setCourse and read only when a row is tapped.
     */
    SxsCourseModel course;
    @BindView(R.id.layoutDuplicate) LinearLayout layoutDuplicate;
    @BindView(R.id.layoutEdits) LinearLayout layoutEdits;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_course_more, container, false);
        try
        {
            // The returned Unbinder is kept so onDestroyView can clear the bound rows.
            _unbinder = ButterKnife.bind(this, view);
        }
        catch (Throwable t)
        {
            SxsErrorHelper.handleError(t);
        }
        return view;
    }

    @Override
    public void onDestroyView()
    {
        try
        {
            // _unbinder is null when binding failed in onCreateView, so the check skips unbinding
            // in that case.
            if (_unbinder != null) _unbinder.unbind();
        }
        catch (Throwable t)
        {
            SxsErrorHelper.handleError(t);
        }
        super.onDestroyView();
    }

    @OnClick({ R.id.layoutDuplicate, R.id.layoutEdits }) public void onViewClicked(final View view)
    {
        SxsThreadHelper.startPromptThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    // The id of the tapped row selects which message is composed.
                    switch (view.getId())
                    {
                        case R.id.layoutDuplicate:
                        {
                            // The body is the message text followed by the street, then "city,
                            // state", then "country, zip", each on its own line.
                            String messageBody = getString(R.string.duplicate_course_msg) + course.getAddr1() + "\n" + course.getCity() + ", " + course.getStateOrProvince() + "\n" + course.getCountry() + ", " + course.getZipCode();
                            // composeMail receives the body, the subject string and the support
                            // recipient, in that order.
                            SxsApplication.getInstance().composeMail(messageBody, getString(R.string.duplicate_course), "support@golfapp.example");
                            break;
                        }
                        case R.id.layoutEdits:
                        {
                            // Same layout as the duplicate message, but with the course name on
                            // the line before the street.
                            String messageBody = getString(R.string.suggest_edit_course_msg) + course.getName() + "\n" + course.getAddr1() + "\n" + course.getCity() + ", " + course.getStateOrProvince() + "\n" + course.getCountry() + ", " + course.getZipCode();
                            SxsApplication.getInstance().composeMail(messageBody, getString(R.string.course_edits_needed), "support@golfapp.example");
                            break;
                        }
                    }
                }
                catch (Throwable t)
                {
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    /**
     * Must be called before a row can be tapped, since both messages read course.
     */
    public void setCourse(SxsCourseModel course)
    {
        this.course = course;
    }
}
