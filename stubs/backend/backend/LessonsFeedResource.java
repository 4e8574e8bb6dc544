package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The tips-and-lessons feed (/v1/feed/{name}) of the back-end stand-in; /v1/feed itself stays the
 * home feed. Videos, categories, coaches and series are what a test puts in the store
 * ("lessonvideos", "lessoncategories", "coaches", "series"; a video's "CategoryIds" and
 * "CoachAuthorId" are what videos_by_categories filters on; coach "0" is none, and so is category "0"); favourites are what the lessons
 * server was sent ("favourites") and views what "track" was sent ("videoviews").
 */
public class LessonsFeedResource implements Resource {
    private final Resource _homeFeed;

    public LessonsFeedResource(Resource homeFeed) {
        _homeFeed = homeFeed;
    }

    @Override
    public Object handle(Exchange exchange) throws Exception {
        String name = exchange.segment(1);
        if (name == null)
            return _homeFeed.handle(exchange);
        Store store = exchange.store();
        switch (name) {
            case "allvideos":
                return Json.map("AllVideos", videos(store));
            case "videos_by_categories": {
                List<String> wanted = split(exchange.query.get("categories"));
                String coachId = exchange.query.get("coachid");
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> video : videos(store)) {
                    boolean inCategory = wanted.isEmpty();
                    for (Object id : (List<?>) video.getOrDefault("CategoryIds", List.of()))
                        inCategory |= wanted.contains(String.valueOf(id));
                    boolean byCoach = coachId == null || coachId.isEmpty() || "0".equals(coachId) || coachId.equals(String.valueOf(video.get("CoachAuthorId")));
                    if (inCategory && byCoach)
                        found.add(video);
                }
                return Json.map("Category", exchange.query.get("categories"), "VideosbyCategories", found);
            }
            case "top_videos_mf_categories":
                return Json.map("Favorites", store.list("favourites"), "InstructionCategories", store.list("lessoncategories"),
                        "MasterFaculty", store.list("coaches"), "TopSeries", store.list("series"), "TopVideos", videos(store));
            case "top_series":
                return Json.map("TopSeries", store.list("series"), "SeriesCategories", store.list("series"));
            case "series_w_related": {
                String seriesId = exchange.query.get("seriesid");
                Map<String, Object> series = null;
                List<Map<String, Object>> related = new ArrayList<>();
                for (Map<String, Object> each : store.list("series")) {
                    if (String.valueOf(each.get("SeriesId")).equals(seriesId))
                        series = each;
                    else
                        related.add(each);
                }
                if (series == null)
                    throw new HttpError(404, "Not Found");
                return Json.map("series", series, "relatedSeries", related);
            }
            case "coach": {
                String coachId = exchange.query.get("coachid");
                for (Map<String, Object> coach : store.list("coaches")) {
                    if (!String.valueOf(coach.get("CoachId")).equals(coachId))
                        continue;
                    Map<String, Object> profile = Json.map();
                    profile.putAll(coach);
                    List<Map<String, Object>> series = new ArrayList<>();
                    for (Map<String, Object> each : store.list("series"))
                        if (coachId.equals(String.valueOf(each.get("CoachAuthorId"))))
                            series.add(each);
                    List<Map<String, Object>> videos = new ArrayList<>();
                    for (Map<String, Object> video : videos(store))
                        if (coachId.equals(String.valueOf(video.get("CoachAuthorId"))))
                            videos.add(video);
                    profile.put("SeriesList", series);
                    profile.put("VideoList", videos);
                    return profile;
                }
                throw new HttpError(404, "Not Found");
            }
            case "track": {
                Map<String, Object> view = Json.map();
                view.putAll(exchange.query);
                view.remove("access_token");
                store.save("videoviews", "viewId", view);
                return Json.map("success", true);
            }
            default:
                throw new HttpError(404, "Not Found");
        }
    }

    /**
     * The stored videos, each marked with whether it is among the favourites.
     */
    private static List<Map<String, Object>> videos(Store store) {
        List<Map<String, Object>> videos = new ArrayList<>();
        for (Map<String, Object> video : store.list("lessonvideos")) {
            Map<String, Object> copy = Json.map();
            copy.putAll(video);
            copy.put("UserHasFavorited", StudentResource.isFavourite(store, String.valueOf(video.get("UID")), "video") ? "1" : "0");
            videos.add(copy);
        }
        return videos;
    }

    private static List<String> split(String list) {
        return list == null || list.isEmpty() || "0".equals(list) ? new ArrayList<>() : Arrays.asList(list.split(","));
    }
}
