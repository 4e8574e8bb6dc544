/*
 * Retrofit interface for the student lesson API, covering video library upload, listing, deletion
 * and labels, lesson request creation and listing, comments and favourites. Every method's
 * annotation carries an absolute URL, which Retrofit uses in place of the base URL. Each method
 * returns a Call that runs only when executed or enqueued. The string constants repeat those URLs
 * as plain values for code that needs them outside the annotations.
 */
package galtelio.network.retrofit;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import galtelio.models.AddFavouriteData;
import galtelio.models.lesson_response.AddCommentResponse;
import galtelio.models.lesson_response.CommentListResponse;
import galtelio.models.lesson_response.CommentRequest;
import galtelio.models.lesson_response.CommentRequestModel;
import galtelio.models.lesson_response.CreateLessonRequest;
import galtelio.models.lesson_response.CreateLessonResponse;
import galtelio.models.lesson_response.LearningListDetailsReasponse;
import galtelio.models.lesson_response.LearningListReasponse;
import galtelio.models.lesson_response.LearningListRequest;
import galtelio.models.lesson_response.ViewVideoRequest;
import galtelio.network.BaseResponse;
import galtelio.network.request.videolibrary.DeleteRequest;
import galtelio.network.request.videolibrary.VideoLibraryListRequest;
import galtelio.network.response.videolibrary.CategoryItemData;
import galtelio.network.response.videolibrary.DeleteResponse;
import galtelio.network.response.videolibrary.VideoLibraryListResponse;

public interface AuthWebServices {
    /**
     * Multipart upload in which each argument becomes one text part. The four labels go out as the
     * indexed parts labels[0] to labels[3], and the parameter named libraryName fills the
     * libraryId part.
     */
    @Multipart
    @POST("https://student.lessons-api.example/api/student/request-resource")
    Call<BaseResponse> uploadVideoLibrary(@Part("file_key") RequestBody fileKey, @Part("isLibrary") RequestBody path, @Part("labels[0]") RequestBody cameraview, @Part("labels[1]") RequestBody ballflight, @Part("labels[2]") RequestBody ballTrajectory, @Part("labels[3]") RequestBody clubused, @Part("libraryId") RequestBody libraryName);

    @POST("https://student.lessons-api.example/api/student/create-request-new-1")
    Call<CreateLessonResponse> createRequest(@Body CreateLessonRequest createLessonRequest);

    @POST("https://student.lessons-api.example/api/student/request-1")
    Call<LearningListReasponse> getLearningRequestList(@Body LearningListRequest learningListRequest);

    @POST("https://student.lessons-api.example/api/student/view-request-response")
    Call<BaseResponse> viewItem(@Body ViewVideoRequest viewVideoRequest);

    /**
     * requestId is sent as a query string value on a GET, not in a body.
     */
    @GET("https://student.lessons-api.example/api/student/request/details-1")
    Call<LearningListDetailsReasponse> getLearningRequestDetails(@Query("requestId") String requestId);

    @POST("https://student.lessons-api.example/api/student/request/comment")
    Call<AddCommentResponse> addComment(@Body CommentRequest commentRequest);

    /**
     * Both ints become query parameters, for example requestId=12&all_record=1.
     */
    @GET("https://student.lessons-api.example/api/student/request/comments")
    Call<CommentListResponse> getCommentList(@Query("requestId") int requestId, @Query("all_record") int all_record);

    /**
     * A POST with no parameters, so the request carries no body fields.
     */
    @POST("https://student.lessons-api.example/api/student/labels")
    Call<CategoryItemData> getCategoryItemData();

    /**
     * The list request body carries filters and a page number, and the response's total and
     * perPage describe the paging.
     */
    @POST("https://student.lessons-api.example/api/student/library")
    Call<VideoLibraryListResponse> getVideoLibraryList(@Body VideoLibraryListRequest videoLibraryListRequest);

    /**
     * The DeleteRequest body carries only libraryId.
     */
    @POST("https://student.lessons-api.example/api/student/delete-library")
    Call<DeleteResponse> deleteItem(@Body DeleteRequest request);

    /**
     * Adding and removing a favourite send the same AddFavouriteData body type to different
     * endpoints.
     */
    @POST("https://student.lessons-api.example/api/student/add-favourite-list")
    Call<BaseResponse> addFavouriteItem(@Body AddFavouriteData addFavouriteData);

    @POST("https://student.lessons-api.example/api/student/delete-favourite-list")
    Call<BaseResponse> removeFavouriteItem(@Body AddFavouriteData addFavouriteData);

    @POST("https://student.lessons-api.example/api/student/request/comments/mark-read")
    Call<BaseResponse> markCommentsRead(@Body CommentRequestModel addFavouriteData);



    /**
     * Each constant repeats the URL of one annotated method above. The annotations do not read
     * these constants, so a changed URL must be edited in both places.
     */
    String UPLOAD_VIDEO = "https://student.lessons-api.example/api/student/request-resource";
    String CREATE_LESSON = "https://student.lessons-api.example/api/student/create-request-new-1";
    String LEARNING_REQUEST_LIST = "https://student.lessons-api.example/api/student/request-1";
    String VIEW_REQUEST_RESPONSE = "https://student.lessons-api.example/api/student/view-request-response";
    String REQUEST_DETAILS = "https://student.lessons-api.example/api/student/request/details-1";
    String ADD_COMMENT = "https://student.lessons-api.example/api/student/request/comment";
    String COMMENT_LIST = "https://student.lessons-api.example/api/student/request/comments";
    String GET_CATEGORY_DATA = "https://student.lessons-api.example/api/student/labels";
    String GET_LIBRARY_VIDEO_DATA = "https://student.lessons-api.example/api/student/library";
    String DELETE_LIBRARY_ITEM = "https://student.lessons-api.example/api/student/delete-library";
    String ADD_FAVOURITE_LIST = "https://student.lessons-api.example/api/student/add-favourite-list";
    String DELETE_FAVOURITE_LIST = "https://student.lessons-api.example/api/student/delete-favourite-list";
    String MARK_COMMENTS_READ = "https://student.lessons-api.example/api/student/request/comments/mark-read";


}
