/*
 * Shows a course's details: type, hole count, name, postal address and phone, plus par, length,
 * slope and fees for one tee. It also handles taps on the practice range, call and directions
 * rows. onCreateView binds the views, then, on a SxsThreadHelper prompt thread, picks the entry
 * with the most yards from course.getStats() as teeStats and calls render. render hands the text
 * updates to SxsThreadHelper.startOnMainThread. Every step reads the course field, so it must be
 * set through the one-argument constructor before the view is created; clicks also run on a prompt
 * thread and are dispatched by the tapped view's id.
 */
package sxs.activities.course;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zenrotor.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import sxs.activities.SxsApplication;
import sxs.activities.SxsNavigationActivity;
import sxs.activities.helpers.SxsCommandHelper;
import sxs.activities.helpers.SxsErrorHelper;
import sxs.extensions.SxsFragment;
import sxs.extensions.SxsRunnable;
import sxs.models.SxsCourseModel;
import sxs.models.SxsPlayerModel;
import sxs.threading.SxsThreadHelper;

public class CourseInfoFragment extends SxsFragment
{

    private Unbinder _unbinder;
    /**
     * Course that every method reads; only the one-argument constructor sets it, so it stays null
     * after the no-argument one.
     */
    SxsCourseModel course;
    /**
     * Stats map of the tee with the most yards, written on the prompt thread in onCreateView. It
     * is null until then, or when the stats list is empty, and render shows that as dashes.
     */
    Map<String, Object> teeStats;
    /**
     * ButterKnife.bind fills these views in onCreateView and the unbinder nulls them in
     * onDestroyView, so they are usable only between those two calls.
     */
    @BindView(R.id.practiceLayout) LinearLayout practiceLayout;
    @BindView(R.id.typeTv) TextView typeTv;
    @BindView(R.id.holesTv) TextView holesTv;
    @BindView(R.id.parTv) TextView parTv;
    @BindView(R.id.lengthTv) TextView lengthTv;
    @BindView(R.id.slopeTv) TextView slopeTv;
    @BindView(R.id.feesTv) TextView feesTv;
    @BindView(R.id.clubNameText) TextView clubNameText;
    @BindView(R.id.addressTv) TextView addressTv;
    @BindView(R.id.callLayout) LinearLayout callLayout;
    @BindView(R.id.directionLayout) LinearLayout directionLayout;

    private void hitCallIntent() throws Throwable
    {
        String phone = course.getPhone();
        // A null phone sends no intent, so the tap does nothing.
        if (phone != null)
        {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // fromParts builds a tel URI from the raw number.
            Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
            startActivity(phoneIntent);
        }
    }

    private void hitDirectionsIntent() throws Throwable
    {
        // Appending an empty string turns the numeric coordinates into text for the query.
        String lat = course.getLat() + "";
        String lng = course.getLng() + "";
        // The daddr parameter carries "lat,lng" as the driving destination; no start point is
        // given, so the origin is left to the maps app.
        Uri gmmIntentUri = Uri.parse("https://maps.google.com/maps?f=d&daddr=" + lat + "," + lng + "&mode=driving");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // setPackage limits the intent to the Google Maps app; when no activity can take it,
        // resolveActivity returns null and the tap is ignored.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getContext().getPackageManager()) != null)
        {
            startActivity(mapIntent);
        }
    }

    private void render()
    {
        // render is called from the prompt-thread runnable in onCreateView. Android views may only
        // be changed on the main thread, so the updates go through startOnMainThread.
        SxsThreadHelper.startOnMainThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    typeTv.setText(course.getCourseType());
                    // Appending an empty string converts the hole count to text; passing an int
                    // straight to setText would be read as a string resource id.
                    holesTv.setText(course.getHoleCount() + "");
                    clubNameText.setText(course.getName());

                    // Each address part is added only when non-null, with its own separator; for
                    // example, city "A", zip "Z" and all other parts null give "A, Z".
                    StringBuilder sb = new StringBuilder();
                    if (course.getAddr1() != null) sb.append(course.getAddr1() + "\n");
                    if (course.getCity() != null) sb.append(course.getCity() + ", ");
                    if (course.getStateOrProvince() != null) sb.append(course.getStateOrProvince() + "\n");
                    if (course.getCountry() != null) sb.append(course.getCountry() + "\n");
                    if (course.getZipCode() != null) sb.append(course.getZipCode());
                    String addr = sb.toString();
                    // The phone, when present, goes on its own line after the address.
                    if (course.getPhone() != null) addr += "\n" + course.getPhone();
                    addressTv.setText(addr);

                    if (teeStats != null)
                    {
                        SxsPlayerModel player = SxsApplication.getInstance().getCurrentPlayer();
                        // Values are shown through toString, so the map may hold any type for
                        // these keys.
                        parTv.setText(teeStats.get("par").toString());
                        // A measurement type id of 1 shows the map's "meters" value; any other id
                        // shows "yards".
                        if (player.getMeasurementTypeId() == 1)
                        {
                            lengthTv.setText(teeStats.get("meters").toString());
                        }
                        else
                        {
                            lengthTv.setText(teeStats.get("yards").toString());
                        }

                        slopeTv.setText(teeStats.get("slope").toString());
                        // A missing fees entry shows "--" instead of calling toString on null.
                        if (teeStats.get("fees") != null)
                        {
                            feesTv.setText(teeStats.get("fees").toString());
                        }
                        else
                        {
                            feesTv.setText("--");
                        }
                    }
                    else
                    {
                        // With no tee stats, all four stat fields show "--".
                        parTv.setText("--");
                        lengthTv.setText("--");
                        slopeTv.setText("--");
                        feesTv.setText("--");
                    }
                }
                catch (Throwable t)
                {
                    // Any failure while filling the views goes to SxsErrorHelper rather than
                    // escaping the main-thread runnable.
                    SxsErrorHelper.handleError(t);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_course_info, container, false);
        try
        {
            // Binding must come before the prompt thread starts, because render writes to the
            // bound TextViews.
            _unbinder = ButterKnife.bind(this, view);
            SxsThreadHelper.startPromptThread(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        List<Map<String, Object>> stats = course.getStats();
                        // The entries are sorted ascending by their "yards" value and then
                        // reversed. For yards 5900, 6800 and 6200 the order becomes 6800, 6200,
                        // 5900, and teeStats gets the 6800 entry.
                        Collections.sort(stats, new Comparator<Map<String, Object>>()
                        {
                            @Override public int compare(Map<String, Object> o1, Map<String, Object> o2)
                            {
                                int yards1 = (int) o1.get("yards");
                                int yards2 = (int) o2.get("yards");
                                return Integer.valueOf(yards1).compareTo(yards2);
                            }
                        });

                        // longest tee first
                        Collections.reverse(stats);
                        // An empty list leaves teeStats null.
                        if (stats.size() > 0) teeStats = stats.get(0);

                        // render runs even without tee stats, so the course name and address are
                        // still shown.
                        render();
                    }
                    catch (Throwable t)
                    {
                        SxsErrorHelper.handleError(t);
                    }
                }
            });
        }
        catch (Throwable t)
        {
            SxsErrorHelper.handleError(t);
        }
        // The view is returned at once; the fields fill in later, when the prompt-thread work
        // reaches render.
        return view;
    }

    @Override
    public void onDestroyView()
    {
        try
        {
            // _unbinder stays null when binding failed in onCreateView, hence the check; unbinding
            // nulls the view fields before the view tree is torn down.
            if (_unbinder != null) _unbinder.unbind();
        }
        catch (Throwable t)
        {
            SxsErrorHelper.handleError(t);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /**
     * Receives taps on the three rows, wired by the binding class through its debouncing
     * listeners. The work runs on a prompt thread, and the view id picks the action.
     */
    @OnClick({ R.id.practiceLayout, R.id.callLayout, R.id.directionLayout }) public void onViewClicked(final View view)
    {
        SxsThreadHelper.startPromptThread(new Runnable()
        {
            public void run()
            {
                try
                {
                    SxsNavigationActivity nav = SxsApplication.getInstance().getSxsNavigationActivity();
                    switch (view.getId())
                    {
                        case R.id.practiceLayout:
                            // A positive practice area id opens that range's fragment; zero or
                            // less means no range is recorded, so the user is offered an edit
                            // request instead.
                            if (course.getPracticeAreaId() > 0)
                            {
                                nav.startFragment(new PracticeRangeFragment(course.getPracticeAreaId()));
                            }
                            else
                            {
                                // The dialog reports the user's choice as a Boolean, and only true
                                // opens the browser.
                                SxsApplication.getInstance().showAlertDialog(getString(R.string.request_edit_msg), getString(R.string.request_edit), getString(R.string.cancel), new SxsRunnable<Boolean>()
                                {
                                    @Override public void run(Boolean arg)
                                    {
                                        try
                                        {
                                            if (arg)
                                            {
                                                // The edit-request page gets the course id and the
                                                // app's current access token as URL values.
                                                Uri url = Uri.parse(String.format("https://courses.golfapp.example/courses/%s/edit/request-edit?access_token=%s", course.getCourseId(), SxsApplication.getInstance().getAccessToken()));
                                                SxsCommandHelper.openWebBrowser(url, null, null);
                                            }
                                        }
                                        catch (Throwable t)
                                        {
                                            SxsErrorHelper.handleError(t);
                                        }
                                    }
                                });
                            }
                            break;
                        case R.id.callLayout:
                            // hitCallIntent and hitDirectionsIntent may throw; the surrounding
                            // catch passes that to SxsErrorHelper.
                            hitCallIntent();
                            break;
                        case R.id.directionLayout:
                            hitDirectionsIntent();
                            break;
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
     * Leaves course null, and every method here reads course, so it must not be used without the
     * course being set.
     */
    public CourseInfoFragment()
    {
    }

    public CourseInfoFragment(SxsCourseModel course)
    {
        this.course = course;
    }
}
