/*
 * Sends a create-lesson request for a CoachingStyleActivity and routes the outcome back to it.
 * postCreateLesson posts the caller's CreateLessonRequest through RequestController's
 * AuthWebServices. A BaseCallback bound to the activity decides whether onSuccess or onFail runs,
 * and each hands its value to the matching activity method. No dialog is shown here.
 */
package galtelio.network.interactors;

import retrofit2.Call;
import retrofit2.Response;

import galtelio.activities.oneononecoaching.CoachingStyleActivity;
import galtelio.models.lesson_response.CreateLessonRequest;
import galtelio.models.lesson_response.CreateLessonResponse;
import galtelio.network.BaseCallback;
import galtelio.network.RequestController;
import galtelio.network.retrofit.AuthWebServices;

public class CoachingStyleActivityInteractor {
    private CoachingStyleActivity coachingStyleActivity;

    public CoachingStyleActivityInteractor(CoachingStyleActivity coachingStyleActivity) {
        this.coachingStyleActivity = coachingStyleActivity;
    }

    public void postCreateLesson(CreateLessonRequest request) {
        RequestController.getInstance(coachingStyleActivity).createService(AuthWebServices.class)
                .createRequest(request)
                .enqueue(new BaseCallback<CreateLessonResponse>(coachingStyleActivity) {
                    @Override
                    public void onSuccess(CreateLessonResponse createLessonResponse) {
                        // The parsed response is passed on unchanged, and any UI update is left to
                        // the activity.
                        coachingStyleActivity.onResponsePostCreateLesson(createLessonResponse);
                    }

                    @Override
                    public void onFail(Call<CreateLessonResponse> call, Response<CreateLessonResponse> response) {
                        coachingStyleActivity.onFailPostCreateLesson(response);
                    }
                });
    }

}
