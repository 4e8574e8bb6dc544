/*
 * Filter, sort and page values sent as the body of the video library list call.
 */
package galtelio.network.request.videolibrary;

public class VideoLibraryListRequest {
  public String dateFrom;
  public String dateTo;
  public String sort;
  public String timzone;
  public String cameraView;
  public String ballFlight;
  public String ballTrajectory;
  public String clubUsed;
  public int page;
}
