/*
 * Lists the user's swing videos from the server a page at a time; paging, filters, uploads and
 * deletes all feed the one in-memory library list the adapter shows. reload resets page, total and
 * the list, and loadLibrary then fetches page 1 with the current sort, time zone, date range and
 * four label slots; the adapter's load-more callback asks for the next page while fewer items are
 * held than the server's total. Adding a swing is a chain of activity results, camera or gallery,
 * then TrimmerActivity, then SelectVideoCategoryActivity, then upload, which reloads on success.
 * The fields trimmedPath and editing carry state between these steps.
 */
package galtelio.swinglibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zenrotor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.TimeZone;

import galtelio.network.BaseCallback;
import galtelio.network.BaseResponse;
import galtelio.network.RequestController;
import galtelio.network.request.videolibrary.DeleteRequest;
import galtelio.network.request.videolibrary.VideoLibraryListRequest;
import galtelio.network.response.videolibrary.DeleteResponse;
import galtelio.network.response.videolibrary.LibraryData;
import galtelio.network.response.videolibrary.VideoLibraryListResponse;
import galtelio.network.retrofit.AuthWebServices;
import galtelio.network.retrofit.ProgressRequestBody;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import sxs.extensions.SxsRunnable;

/**
 * My Swing Library: the user's swing videos, page by page, newest first, narrowed by the labels
 * and dates of FilterActivity. New swings are recorded (CameraViewActivity) or picked from the
 * gallery, trimmed (TrimmerActivity), labelled (SelectVideoCategoryActivity) and uploaded; a
 * swing's labels can be edited and a swing deleted. In select mode a tap returns the swing to the
 * caller instead of playing it.
 */
public class VideoLibraryFragment extends BaseFragment {

    private static final String ARG_SELECT_VID = "selectVid";
    private static final String ARG_SORT = "sort";
    /**
     * Request codes for activities started here; they must differ from each other and from the
     * SuConstants codes handled in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1990;
    private static final int REQUEST_GALLERY = 1991;
    private static final int REQUEST_EDIT_LABELS = 1992;

    private boolean selectVid;
    private String sort;
    /**
     * 1-based page of the next list request; total is the server's item count, used to stop
     * paging.
     */
    private int page = 1;
    private int total;

    /**
     * Four label slots in the order loadLibrary documents; a null slot leaves that request field
     * null.
     */
    private String[] filterLabels = new String[4];
    private String dateFrom;
    private String dateTo;
    /**
     * Passed back to FilterActivity unchanged on its next open and cleared on a filter reset.
     */
    private String filterSavedData;

    /**
     * Set from the trimmer result and read once labels are chosen for the new swing.
     */
    private String trimmedPath;
    /**
     * Set when labels are edited and nulled when a trimmed video starts the new-swing path, so the
     * two label results stay apart.
     */
    private LibraryData editing;

    private final ArrayList<LibraryData> library = new ArrayList<>();
    private VideoLibraryAdapter adapter;
    private RecyclerView rvLibrary;
    private TextView tvEmpty;
    private ProgressBar uploadProgress;

    public static VideoLibraryFragment newInstance(boolean selectVid, String sort) {
        VideoLibraryFragment fragment = new VideoLibraryFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_SELECT_VID, selectVid);
        args.putString(ARG_SORT, sort);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentName() {
        return "VideoLibraryFragment";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_library, container, false);
        selectVid = getArguments() != null && getArguments().getBoolean(ARG_SELECT_VID);
        // Without arguments sort is "0"; with arguments but no sort key it is null.
        sort = getArguments() != null ? getArguments().getString(ARG_SORT) : "0";

        tvEmpty = view.findViewById(R.id.tvEmpty);
        uploadProgress = view.findViewById(R.id.uploadProgress);
        rvLibrary = view.findViewById(R.id.rvLibrary);
        rvLibrary.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VideoLibraryAdapter(rvLibrary, getActivity(), library, selectVid);
        rvLibrary.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new SxsRunnable<Void>() {
            @Override
            public void run(Void object) {
                // Paging stops once the list holds total items; e.g. with 25 held and total 25 no
                // request is made, and while a reload waits for its first answer total is 0, so
                // nothing is requested.
                if (library.size() < total) {
                    page++;
                    loadLibrary();
                }
            }
        });
        adapter.setOnItemClickListener(new VideoLibraryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(LibraryData libraryData, boolean flag) {
                // In select mode the tap finishes the host activity with the swing's id, URLs and
                // names as its result.
                if (selectVid) {
                    Intent intent = new Intent();
                    intent.putExtra(SuConstants.SELECTED_VIDEO_ID, libraryData.id);
                    intent.putExtra(SuConstants.SELECTED_VIDEO_URL, libraryData.media);
                    intent.putExtra(SuConstants.SELECTED_VIDEO_THUMB, libraryData.mediaThumb);
                    intent.putExtra(SuConstants.SELECTED_VIDEO_URL_NAME, libraryData.madiaName);
                    intent.putExtra(SuConstants.SELECTED_VIDEO_THUMB_NAME, libraryData.mediaThumbName);
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                } else {
                    onVideoClick(libraryData.media, libraryData.mediaThumb);
                }
            }

            @Override
            public void onVideoClick(String url, String thumb) {
                startActivity(new Intent(getActivity(), VideoPlayerActivity.class)
                        .putExtra(SuConstants.PATH_VIDEO, url)
                        .putExtra(SuConstants.PATH_THUMB, thumb));
            }

            @Override
            public void onEditDelete(LibraryData data, int position) {
                showEditSheet(data);
            }
        });

        view.findViewById(R.id.btnAddSwing).setOnClickListener(v -> showAddSheet());
        // The current labels and saved state go to FilterActivity; its answer arrives under
        // SuConstants.FILTER_ACTIVITY.
        view.findViewById(R.id.btnFilter).setOnClickListener(v -> startActivityForResult(
                new Intent(getActivity(), FilterActivity.class)
                        .putExtra(SuConstants.FILTER_SAVE_DATA, filterSavedData)
                        .putExtra(SuConstants.FOR_EDIT_CATEGORY_ARRAY, filterLabels),
                SuConstants.FILTER_ACTIVITY));
        view.findViewById(R.id.backBtn).setOnClickListener(v -> getActivity().onBackPressed());

        reload();
        return view;
    }

    private void showAddSheet() {
        showSheet(new String[]{getString(R.string.upload_from_gallery), getString(R.string.record_video)}, item -> {
            // Row 0 picks any video through a content chooser; row 1 records one with
            // CameraViewActivity.
            if (item == 0) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*");
                startActivityForResult(pick, REQUEST_GALLERY);
            } else {
                startActivityForResult(new Intent(getActivity(), CameraViewActivity.class), REQUEST_CAMERA);
            }
        });
    }

    private void showEditSheet(LibraryData data) {
        showSheet(new String[]{getString(R.string.edit_video_text), getString(R.string.edit_labels_text), getString(R.string.delete_text)}, item -> {
            // Row 1 opens the label editor seeded with the swing's current four labels; row 2
            // deletes the swing.
            if (item == 1) {
                editing = data;
                startActivityForResult(new Intent(getActivity(), SelectVideoCategoryActivity.class)
                        .putExtra(SuConstants.FOR_EDIT_CATEGORY, true)
                        .putExtra(SuConstants.FOR_EDIT_CATEGORY_ARRAY, new String[]{data.cameraView, data.clubUsed, data.ballFlight, data.ballTrajectory}),
                        REQUEST_EDIT_LABELS);
            } else if (item == 2) {
                deleteSwing(data);
            }
        });
    }

    private void showSheet(String[] items, BottomSheetAdapter.ItemListener listener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        RecyclerView list = new RecyclerView(getActivity());
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row dismisses the sheet before running the caller's action.
        list.setAdapter(new BottomSheetAdapter(getActivity(), items, item -> {
            dialog.dismiss();
            listener.onItemClick(item);
        }));
        dialog.setContentView(list);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handled result needs its Intent, so a result without data is ignored here.
        if (data == null) {
            return;
        }
        // The camera path finishes with PreviewActivity.RESULT_DONE rather than RESULT_OK and
        // supplies a file path directly.
        if (requestCode == REQUEST_CAMERA && resultCode == PreviewActivity.RESULT_DONE) {
            trim(data.getStringExtra(SuConstants.PREVIEW_VIDEO_PATH));
        } else if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data.getData() != null) {
            // A gallery Uri is copied to a cache file first, since the trimmer takes a path; a
            // failed copy drops the pick with no message.
            String picked = copyToCache(data.getData());
            if (picked != null) {
                trim(picked);
            }
        } else if (requestCode == SuConstants.GET_TRIMMED_VIDEO && resultCode == Activity.RESULT_OK) {
            trimmedPath = data.getStringExtra("videopath");
            // A fresh swing is never an edit, so editing is cleared before labels are chosen.
            editing = null;
            startActivityForResult(new Intent(getActivity(), SelectVideoCategoryActivity.class), SuConstants.SELECT_CATEGORY_ACTIVITY);
        } else if (requestCode == SuConstants.SELECT_CATEGORY_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // An empty libraryId marks a new upload.
            upload(new File(trimmedPath), data.getStringArrayExtra(SuConstants.LABELS_KEY), "");
        } else if (requestCode == REQUEST_EDIT_LABELS && resultCode == Activity.RESULT_OK && editing != null) {
            // Only labels are sent: the file part is empty and the swing's id goes as libraryId.
            upload(null, data.getStringArrayExtra(SuConstants.LABELS_KEY), "" + editing.id);
        } else if (requestCode == SuConstants.FILTER_ACTIVITY && resultCode == Activity.RESULT_OK) {
            // A reset clears every filter; otherwise missing labels fall back to four empty slots
            // and the From and To words become null. Either way the list reloads from page 1.
            if (data.getBooleanExtra(SuConstants.FILTER_RESET, false)) {
                filterLabels = new String[4];
                dateFrom = null;
                dateTo = null;
                filterSavedData = null;
            } else {
                String[] labels = data.getStringArrayExtra(SuConstants.LABELS_KEY);
                filterLabels = labels != null ? labels : new String[4];
                dateFrom = date(data.getStringExtra(SuConstants.DATE_FROM), R.string.from);
                dateTo = date(data.getStringExtra(SuConstants.DATE_TO), R.string.to);
                filterSavedData = data.getStringExtra(SuConstants.FILTER_SAVE_DATA);
            }
            reload();
        }
    }

    /**
     * FilterActivity hands back the words From and To where no date was picked.
     */
    private String date(String picked, int none) {
        // Compared ignoring case with the localized word; e.g. a value equal to the From string
        // yields null, while a real date string passes through unchanged.
        return picked == null || picked.equalsIgnoreCase(getString(none)) ? null : picked;
    }

    private void trim(String path) {
        startActivityForResult(new Intent(getActivity(), TrimmerActivity.class).putExtra("EXTRA_VIDEO_PATH", path), SuConstants.GET_TRIMMED_VIDEO);
    }

    private String copyToCache(Uri uri) {
        // A timestamped name keeps repeated picks from overwriting each other; the file is named
        // .mp4 whatever the source type.
        File out = new File(getActivity().getCacheDir(), "gallery_" + System.currentTimeMillis() + ".mp4");
        // Both streams are closed by try-with-resources; a null input stream is treated like a
        // failed copy and returns null.
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    private void reload() {
        // Resetting page and total before fetching keeps load-more from asking for a later page
        // against a stale total.
        page = 1;
        total = 0;
        library.clear();
        // The adapter learns the list is empty before the request, so old rows never show beside
        // new results.
        adapter.notifyDataSetChanged();
        loadLibrary();
    }

    /**
     * Label slots follow the server's label groups: 0 camera view, 1 club used, 2 ball flight,
     * 3 ball trajectory.
     */
    private void loadLibrary() {
        VideoLibraryListRequest request = new VideoLibraryListRequest();
        request.page = page;
        request.sort = sort;
        // The device's time zone id, e.g. Europe/London, is sent with every page.
        request.timzone = TimeZone.getDefault().getID();
        request.dateFrom = dateFrom;
        request.dateTo = dateTo;
        request.cameraView = filterLabels[0];
        request.clubUsed = filterLabels[1];
        request.ballFlight = filterLabels[2];
        request.ballTrajectory = filterLabels[3];
        showProgressBar(getString(R.string.loading));
        RequestController.getInstance(getActivity()).createService(AuthWebServices.class)
                .getVideoLibraryList(request)
                .enqueue(new BaseCallback<VideoLibraryListResponse>(getActivity()) {
                    @Override
                    public void onSuccess(VideoLibraryListResponse response) {
                        hideProgressDialog();
                        // Rows are appended, not replaced, so each page extends the list; a null
                        // page adds nothing, but total is still updated.
                        if (response.library != null) {
                            library.addAll(response.library);
                        }
                        total = response.total;
                        adapter.setLoaded(false);
                        adapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(library.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(Call<VideoLibraryListResponse> call, Response<VideoLibraryListResponse> response) {
                        hideProgressDialog();
                        adapter.setLoaded(false);
                        showError(response);
                    }
                });
    }

    /**
     * Sends a new swing (file) or new labels for an existing one (libraryId); labels go in the
     * slots of AuthWebServices: camera view, ball flight, trajectory, club used.
     */
    private void upload(@Nullable File file, String[] labels, String libraryId) {
        // Missing labels become four null slots, which part sends as empty strings.
        String[] key = labels != null ? labels : new String[4];
        // A file upload reports its progress into the bar through onProgressUpdate1; a labels-only
        // update sends an empty part in place of a file.
        RequestBody fileBody = file != null
                ? new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate1(int percentage) {
                        uploadProgress.setProgress(percentage);
                    }

                    @Override
                    public void onProgressUpdate2(int percentage) {
                    }
                }, 1)
                : part("");
        uploadProgress.setProgress(0);
        uploadProgress.setVisibility(View.VISIBLE);
        // Parts follow the order of uploadVideoLibrary, so the label array is reordered from
        // camera view, club, flight, trajectory to camera view, flight, trajectory, club; e.g.
        // key[1], the club used, goes fifth. The second part is always "1".
        RequestController.getInstance(getActivity()).createService(AuthWebServices.class)
                .uploadVideoLibrary(fileBody, part("1"), part(key[0]), part(key[2]), part(key[3]), part(key[1]), part(libraryId))
                .enqueue(new BaseCallback<BaseResponse>(getActivity()) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        uploadProgress.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(response.getMessage())) {
                            showToast(response.getMessage());
                        }
                        // Success reloads from page 1, so the new or relabelled swing appears in
                        // server order.
                        reload();
                    }

                    @Override
                    public void onFail(Call<BaseResponse> call, Response<BaseResponse> response) {
                        uploadProgress.setVisibility(View.GONE);
                        showError(response);
                    }
                });
    }

    private RequestBody part(String value) {
        // Null becomes an empty string, so every part is present in the form even when unset.
        return RequestBody.create(MediaType.parse("multipart/form-data"), value != null ? value : "");
    }

    private void deleteSwing(final LibraryData data) {
        DeleteRequest request = new DeleteRequest();
        request.libraryId = data.id;
        showProgressBar(getString(R.string.please_wait));
        RequestController.getInstance(getActivity()).createService(AuthWebServices.class)
                .deleteItem(request)
                .enqueue(new BaseCallback<DeleteResponse>(getActivity()) {
                    @Override
                    public void onSuccess(DeleteResponse response) {
                        hideProgressDialog();
                        // The row is removed locally and total lowered by one instead of
                        // reloading, so paging still compares against the server's new count.
                        library.remove(data);
                        total--;
                        adapter.notifyDataSetChanged();
                        tvEmpty.setVisibility(library.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(Call<DeleteResponse> call, Response<DeleteResponse> response) {
                        hideProgressDialog();
                        showError(response);
                    }
                });
    }

    private void showError(@Nullable Response<?> response) {
        // A null response is treated as a network failure.
        if (response == null) {
            showToast(getString(R.string.network_error));
            return;
        }
        BaseResponse error = RequestController.getInstance(getActivity()).parseError(response);
        // Status 401 goes to the auth error flow; other parsed errors show their message, and an
        // unparsable body shows nothing.
        if (error != null && error.getStatusCode() == 401) {
            showAuthError();
        } else if (error != null) {
            showToast(error.getMessage());
        }
    }
}
