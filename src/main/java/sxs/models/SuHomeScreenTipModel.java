/*
 * Wraps a parsed JSON map for the home screen and reads three optional sections from it:
 * last_round, looper and todays_tip. Each section getter returns the nested map, or null when the
 * key is absent or maps to null. The field getters call the section getter first and return an
 * empty string or 0 when the section is missing, so callers need no null check. Numeric fields go
 * through toString and Integer.parseInt, so a stored 72 and a stored "72" both yield 72.
 */
package sxs.models;

import java.util.List;
import java.util.Map;

public class SuHomeScreenTipModel {
    public Object statLock = new Object();
    private Map<String, Object> _jsonMap;

    public SuHomeScreenTipModel(Map<String, Object> jsonMap) {
        _jsonMap = jsonMap;
    }


    public Map<String, Object> getJsonMap() {
        return _jsonMap;
    }

    /**
     * A value under last_round that is not a Map throws ClassCastException here rather than at the
     * caller.
     */
    public Map<String, Object> getLastRound() throws Throwable {
        if (_jsonMap.get("last_round") == null) {
            return null;
        } else {
            return (Map<String, Object>)_jsonMap.get("last_round");
        }
    }

    public String getLastRoundDate() throws Throwable {
        Map<String, Object> lastRound = getLastRound();
        if (lastRound == null) {
            return "";
        }
        // Any non-null value is turned into text with toString, so a number stored under played_at
        // comes back as its decimal string.
        return lastRound.get("played_at").toString();
    }

    public Integer getLastRoundPar() throws Throwable {
        Map<String, Object> lastRound = getLastRound();
        if (lastRound == null) {
            return 0;
        }
        // Parses the text form of par: 72 or "72" both give 72, while a non-numeric value throws
        // NumberFormatException.
        return Integer.parseInt(lastRound.get("par").toString());
    }

    public Integer getLastRoundScore() throws Throwable {
        Map<String, Object> lastRound = getLastRound();
        if (lastRound == null) {
            return 0;
        }
        return Integer.parseInt(lastRound.get("score").toString());
    }

    public String getLastRoundTees() throws Throwable {
        Map<String, Object> lastRound = getLastRound();
        if (lastRound == null) {
            return "";
        }
        return lastRound.get("tees").toString();
    }

    public String getLastRoundTitle() throws Throwable {
        Map<String, Object> lastRound = getLastRound();
        if (lastRound == null) {
            return "";
        }
        return lastRound.get("title").toString();
    }

    public Map<String, Object> getLooperAd() throws Throwable {
        if (_jsonMap.get("looper") == null) {
            return null;
        } else {
            return (Map<String, Object>)_jsonMap.get("looper");
        }
    }

    public String getLooperAdName() throws Throwable {
        Map<String, Object> looperAd = getLooperAd();
        if (looperAd == null) {
            return "";
        }
        return looperAd.get("name").toString();
    }

    public String getLooperAdThumb() throws Throwable {
        Map<String, Object> looperAd = getLooperAd();
        if (looperAd == null) {
            return "";
        }
        return looperAd.get("thumb").toString();
    }

    public Map<String, Object> getTodaysTip() throws Throwable {
        if (_jsonMap.get("todays_tip") == null) {
            return null;
        } else {
            return (Map<String, Object>) _jsonMap.get("todays_tip");
        }
    }

    /**
     * Walks media in list order and returns the first entry whose thumb has one of the three
     * extensions. String.endsWith is case-sensitive, so a thumb ending in .JPG is skipped. When no
     * entry matches, the result is null, the same as when todays_tip is missing.
     */
    public Map<String, Object> getTodaysTipMedia() throws Throwable {
        Map<String, Object> todaysTip = getTodaysTip();
        if (todaysTip == null) {
            return null;
        }
        // only return jpg, jpeg and png media
        for (Map<String,Object> todaysTipMedia: (List<Map<String,Object>>)todaysTip.get("media")) {
            String thumb = todaysTipMedia.get("thumb").toString();
            if (thumb.endsWith(".jpg") || thumb.endsWith(".png") || thumb.endsWith(".jpeg")) {
                return todaysTipMedia;
            }
        }
        return null;
    }

    public String getTodaysTipTitle() throws Throwable {
        Map<String, Object> todaysTip = getTodaysTip();
        if (todaysTip == null) {
            return "";
        }
        return todaysTip.get("title").toString();
    }

    /**
     * Read from inside last_round rather than the top-level map, so it reports 0 whenever there is
     * no last round.
     */
    public Integer getTotalRoundsPlayed() throws Throwable {
        Map<String, Object> lastRound = getLastRound();
        if (lastRound == null) {
            return 0;
        }
        return Integer.parseInt(lastRound.get("total_rounds_played").toString());
    }


}
