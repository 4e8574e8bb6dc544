/*
 * Posts a create-lesson request from CreateCoachingMessageActivity using the same createRequest
 * endpoint as CoachingStyleActivityInteractor. It differs only in which activity methods receive
 * the outcome. The caller builds the CreateLessonRequest; this class enqueues it through
 * RequestController and AuthWebServices. A BaseCallback bound to the activity then splits the
 * result into success and failure.
 */
package galtelio.network.interactors;

import retrofit2.Call;
import retrofit2.Response;

import galtelio.activities.oneononecoaching.CreateCoachingMessageActivity;
import galtelio.models.lesson_response.CreateLessonRequest;
import galtelio.models.lesson_response.CreateLessonResponse;
import galtelio.network.BaseCallback;
import galtelio.network.RequestController;
import galtelio.network.retrofit.AuthWebServices;

public class CreateCoachingMessageActivityInteractor {
    private CreateCoachingMessageActivity createCoachingMessageActivity;

    public CreateCoachingMessageActivityInteractor(CreateCoachingMessageActivity createCoachingMessageActivity) {
        this.createCoachingMessageActivity = createCoachingMessageActivity;
    }

    public void postCreateLesson(CreateLessonRequest request) {
        RequestController.getInstance(createCoachingMessageActivity)
                .createService(AuthWebServices.class)
                .createRequest(request)
                .enqueue(new BaseCallback<CreateLessonResponse>(createCoachingMessageActivity) {
                    @Override
                    public void onSuccess(CreateLessonResponse createLessonResponse) {
                        createCoachingMessageActivity.postCreateLessonOnSuccess(createLessonResponse);
                    }

                    @Override
                    public void onFail(Call<CreateLessonResponse> call, Response<CreateLessonResponse> response) {
                        // The whole Retrofit Response is passed on rather than an error message,
                        // so the activity can read the status or error body itself.
                        createCoachingMessageActivity.postCreateLessonOnFail(response);
                    }
                });
    }


}
