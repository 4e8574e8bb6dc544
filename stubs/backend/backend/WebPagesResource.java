package backend;

/**
 * The web pages that the com.galtelio part's web views load (/gps/android/{home,upgrade,...}/...,
 * and the Stats tab's /gps/stats/players/{id}[/rounds/{roundId}]),
 * as plain pages: a title, for the signed-in player only (the web views send the accessToken
 * header).
 */
public class WebPagesResource implements Resource {

    /** An answer sent as an HTML page. */
    public static class Page extends Text {
        Page(String title) {
            super("<!DOCTYPE html><html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
        }
    }

    @Override
    public Object handle(Exchange exchange) throws Exception {
        exchange.playerId();
        String[] segments = exchange.segments;
        boolean stats = "stats".equals(segments[1]);
        if (segments.length < 3 || !"android".equals(segments[1]) && !stats)
            throw new HttpError(404, "Not Found");
        String page = stats ? "stats" : segments[2];
        return new Page(Character.toUpperCase(page.charAt(0)) + page.substring(1));
    }
}
