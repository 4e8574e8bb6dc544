/*
 * Wraps a golf course's JSON map, inherited from SxsModel, and derives hole, tee and handicap data
 * from it. Hole models are built on first use from the "holes" list under _holeLock and cached in
 * a volatile field, so any code that rewrites the holes JSON must reset that field to null to
 * force a rebuild. Both factories load the JSON, stamp updated, take the model id from courseId
 * and renumber stroke indexes when fewer than 10 holes were built. addSecondaryCourse joins two
 * courses of up to nine holes each into one, shifting the second course's hole numbers, merging
 * per-tee stats and then recomputing stroke indexes. Stroke-index correction sorts the cached hole
 * list in place by HCP for each tee, rewrites the values and sorts it back by hole number, so
 * readers of that list see it in hole order afterwards.
 */
package sxs.models;

import android.location.Location;

import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import sxs.activities.helpers.SxsErrorHelper;

@DatabaseTable(tableName = "course")
public class SxsCourseModel extends SxsModel
{
    /**
     * Guards the building of the cached hole list and the lookups over it; the volatile field
     * below lets getSbsCourseHoleModels check the cache once without holding the lock before
     * taking it.
     */
    private Object _holeLock = new Object();
    private volatile List<SxsCourseHoleModel> _sxsCourseHoleModels = null;


    /*
    Public static...
     */
    public static SxsCourseModel createSbsCourseModel( String jsonString ) throws Throwable
    {
        SxsCourseModel resultModel = new SxsCourseModel();
        resultModel.setJsonString(jsonString);
        resultModel.updated = new Date();
        resultModel.setModelId(resultModel.getCourseId());

        // The count is of built hole models, not the holeCount property, so holes without greenLat
        // are not counted here.
        if ( resultModel.getSbsCourseHoleModels().size() < 10 )
        {
            resultModel.correctStrokeIndexes();
        }

        return resultModel;
    }


    /*
    Private...
     */
    private List<SxsCourseHoleModel> sortSbsCourseHoleModelsByHcp( final int teeTypeId ) throws Throwable
    {
        // The cached list itself is sorted, not a copy, so every holder of that list sees the HCP
        // order until sortSbsCourseHoleModelsByHoleNum runs again.
        List<SxsCourseHoleModel> resultHoleModels = this.getSbsCourseHoleModels();
        Collections.sort(resultHoleModels, new Comparator<SxsCourseHoleModel>()
        {
            @Override
            public int compare( SxsCourseHoleModel sxsCourseHoleModelLeft, SxsCourseHoleModel sxsCourseHoleModelRight )
            {
                SxsCourseHoleTeeBoxModel leftTeeBoxHoleModel, rightTeeBoxHoleModel;

                try
                {
                    leftTeeBoxHoleModel = sxsCourseHoleModelLeft.getSbsCourseHoleTeeBoxModel(teeTypeId);
                    rightTeeBoxHoleModel = sxsCourseHoleModelRight.getSbsCourseHoleTeeBoxModel(teeTypeId);
                    // Holes lacking this tee are ordered last, among themselves by hole number.
                    if ((leftTeeBoxHoleModel == null) || (rightTeeBoxHoleModel == null) )
                    {
                        // Equal references here mean both tee boxes are null.
                        if (leftTeeBoxHoleModel == rightTeeBoxHoleModel)
                        {
                            return sxsCourseHoleModelLeft.getHoleNum() - sxsCourseHoleModelRight.getHoleNum();
                        }
                        return (leftTeeBoxHoleModel == null ? 1 : -1);
                    }

                    // Equal HCPs are ordered by hole number, e.g. holes 12 and 3 both at HCP 5
                    // give hole 3 first, so the result does not depend on the incoming order.
                    if (leftTeeBoxHoleModel.getHcp() == rightTeeBoxHoleModel.getHcp())
                    {
                        return sxsCourseHoleModelLeft.getHoleNum() - sxsCourseHoleModelRight.getHoleNum();
                    }
                    else
                    {
                        return leftTeeBoxHoleModel.getHcp() - rightTeeBoxHoleModel.getHcp();
                    }
                }
                catch (Throwable ex)
                {
                    // An accessor that throws is reported and the pair is ordered left first.
                    SxsErrorHelper.handleError(ex);
                    return -1;
                }
            }
        });

        return resultHoleModels;
    }

    private List<SxsCourseHoleModel> sortSbsCourseHoleModelsByHoleNum() throws Throwable
    {
        // Also sorts the shared cached list in place; used to put the holes back in number order
        // after an HCP sort.
        List<SxsCourseHoleModel> resultHoleModels = this.getSbsCourseHoleModels();
        Collections.sort(resultHoleModels, new Comparator<SxsCourseHoleModel>()
        {
            @Override
            public int compare( SxsCourseHoleModel sxsCourseHoleModelLeft, SxsCourseHoleModel sxsCourseHoleModelRight )
            {
                try
                {
                    return sxsCourseHoleModelLeft.getHoleNum() - sxsCourseHoleModelRight.getHoleNum();
                }
                catch (Throwable ex)
                {
                    SxsErrorHelper.handleError(ex);
                    return -1;
                }
            }
        });

        return resultHoleModels;
    }


    /*
    Public...
     */
    public void addSecondaryCourse( SxsCourseModel secondaryCourseModel ) throws Throwable
    {
        int primaryHoleCount = this.getHoleCount();
        int secondaryHoleCount = secondaryCourseModel.getHoleCount();

        // Nothing changes, not even the secondary course, unless both courses report nine holes or
        // fewer.
        if ( (primaryHoleCount > 9) || (secondaryHoleCount > 9) )
        {
            return;
        }

        // Shifts the secondary's hole numbers 1 to 9 up to 10 to 18 before its holes are read, so
        // the merged list has no repeated hole numbers.
        secondaryCourseModel.makeSecondary();
        this.setHoleCount( primaryHoleCount + secondaryHoleCount );

        /*
        Combine holes...
         */
        List<Map<String,Object>> resultHoles = this.getJsonMapValueList("holes");

        // The secondary's hole maps are appended after this course's own holes in the "holes"
        // list.
        List<Map<String,Object>> secondaryHoles = secondaryCourseModel.getJsonMapValueList("holes");
        for ( Map<String,Object> holeMap : secondaryHoles )
        {
            resultHoles.add(holeMap);
        }
        this.setJsonMapValue("holes",resultHoles);
        // Without this reset the cached nine-hole list would stay in use and the merged holes
        // would never become hole models.
        this._sxsCourseHoleModels = null;

        /*
        Add par        ...
        Average rating ...
        Average slope  ...
         */
        List<Map<String,Object>> resultStats = this.getStats();
        for ( Map<String,Object> resultStatsMap : resultStats )
        {
            Map<String,Object> secondaryStatsMap;
            int resultPar=0;
            double resultRating=0.0;
            double resultSlope=0.0;

            // The secondary's stats are matched by teeTypeId; getStatForTypeId falls back to the
            // "men" entry and then to the first entry, so a tee the secondary lacks is merged with
            // another of its tees.
            secondaryStatsMap = secondaryCourseModel.getStatForTypeId( this.getNumericInteger(resultStatsMap.get("teeTypeId")) );
            // If no secondary stats come back, par, rating and slope all stay 0.
            if ( secondaryStatsMap != null )
            {
                resultPar = this.getNumericInteger(resultStatsMap.get("par")) + this.getNumericInteger(secondaryStatsMap.get("par"));
                // Par is summed and rating and slope are averaged, e.g. par 36 and 35 with ratings
                // 35.2 and 36.0 give par 71 and rating 35.6.
                resultRating = (this.getNumericDouble(resultStatsMap.get("rating"))+this.getNumericDouble(secondaryStatsMap.get("rating"))) / 2.0;
                resultSlope = (this.getNumericDouble(resultStatsMap.get("slope"))+this.getNumericDouble(secondaryStatsMap.get("slope"))) / 2.0;
            }

            // A combined par above 90 leaves that tee's stats as they were.
            if ( resultPar > 90 )
            {
                continue;
            }

            resultStatsMap.put("par",resultPar);
            resultStatsMap.put("rating",resultRating);
            resultStatsMap.put("slope",resultSlope);

            // The whole stats list is written back after each tee is updated.
            this.setJsonMapValue("stats", resultStats);
        }

        /*
        Correct stroke indexes...
         */
        this.correctStrokeIndexes();
    }

    public void correctStrokeIndexes() throws Throwable
    {
        /*
        Iterate over each available tee box stats.
         */
        int holeCount = this.getSbsCourseHoleModels().size();
        // Stroke indexes step by 2 when fewer than 10 holes are built, so nine holes get 1, 3, 5
        // up to 17; otherwise they step by 1, so 18 holes get 1 to 18.
        int incrementValue = (holeCount < 10 ? 2 : 1);

        List<Map<String,Object>> statsMaps = this.getJsonMapValueList("stats");
        for ( Map<String,Object> statsMap : statsMaps )
        {
            List<SxsCourseHoleModel> sortedHoleModels;
            SxsCourseHoleTeeBoxModel teeBoxHoleModel;
            int strokeIndex = 1;
            // The cast needs teeTypeId to be stored as an Integer in each stats map.
            int teeTypeId = (Integer)statsMap.get("teeTypeId");

            /*
            Sort the models by "HCP"...
             */
            sortedHoleModels = this.sortSbsCourseHoleModelsByHcp(teeTypeId);
            for ( int i=0; i<sortedHoleModels.size(); i++ )
            {
                teeBoxHoleModel = sortedHoleModels.get(i).getSbsCourseHoleTeeBoxModel(teeTypeId);
                // A hole without this tee keeps its value; such holes sort last, so they only use
                // up the last stroke indexes.
                if ( teeBoxHoleModel != null )
                {
                    // The hardest hole for this tee gets 1, the next gets 1 plus the step, and so
                    // on in HCP order.
                    teeBoxHoleModel.setHcp(strokeIndex);
                }

                strokeIndex += incrementValue;
            }

            /*
            Return the models to their original sort.
             */
            this.sortSbsCourseHoleModelsByHoleNum();
        }
    }

    public String getAddr1() throws Throwable
    {
        return this.getJsonMapValueString("addr1");
    }

    public String getAddr2() throws Throwable
    {
        return this.getJsonMapValueString("addr2");
    }

    /**
     * Sums par over holes numbered above 9 that have this tee, and gives 0 when no hole qualifies.
     */
    public int getBackNinePar( int teeTypeId ) throws Throwable
    {
        int result = 0;

        List<SxsCourseHoleModel> holeModels = this.getSbsCourseHoleModels();
        for ( SxsCourseHoleModel holeModel : holeModels )
        {
            SxsCourseHoleTeeBoxModel teeBoxModel = holeModel.getSbsCourseHoleTeeBoxModel(teeTypeId);
            if ( (holeModel.getHoleNum() > 9) && (teeBoxModel != null) )
            {
                result += teeBoxModel.getPar();
            }
        }

        return result;
    }

    /**
     * Scores each tee in the stats list by how many holes match the scorecard's par and stroke
     * index (up to two points per hole) and returns the highest-scoring teeTypeId, or -1 when
     * there are no stats. For example, a tee matching par on 18 holes and stroke index on 10
     * scores 28 and loses to a tee scoring 30. On a tie the earlier tee stays, and while the
     * chosen id is below 1 any later tee replaces it whatever its score.
     */
    public int getBestTeeTypeForScorecard( List<Map<String,Object>> listScorecardHoleProperties ) throws Throwable
    {
        int resultTeeTypeId = -1;
        int score = 0;
        int highScore = 0;
        int teeTypeId;
        int basePar, baseHcp;

        List<Map<String,Object>> statsMaps = this.getJsonMapValueList("stats");
        for ( int i=0; i<statsMaps.size(); i++ )
        {
            Map<String,Object> statsMap = statsMaps.get(i);
            teeTypeId = (Integer)statsMap.get("teeTypeId");

            score = 0;

            for ( SxsCourseHoleModel sxsCourseHoleModel : this.getSbsCourseHoleModels() )
            {
                SxsCourseHoleTeeBoxModel holeTeeBoxModel = sxsCourseHoleModel.getSbsCourseHoleTeeBoxModel(teeTypeId);
                Map<String, Object> holeMap = null;

                for ( Map<String,Object> mapScorecardHoleProperties : listScorecardHoleProperties )
                {
                    // If the scorecard lists a hole number more than once, the last matching entry
                    // is used.
                    if ( ((Integer)mapScorecardHoleProperties.get("holeNum")).intValue() == sxsCourseHoleModel.getHoleNum() )
                    {
                        holeMap = mapScorecardHoleProperties;
                    }
                }

                if ( (holeTeeBoxModel == null) || (holeMap == null) )
                {
                    continue;
                }

                // A missing par or strokeIndex counts as 0, which matches only a tee box value of
                // 0.
                basePar = (holeMap.get("par") != null ? ((Integer)holeMap.get("par")).intValue() : 0 );
                baseHcp = (holeMap.get("strokeIndex") != null ? ((Integer)holeMap.get("strokeIndex")).intValue() : 0 );

                if ( holeTeeBoxModel.getPar() == basePar )
                {
                    score++;
                }
                if ( holeTeeBoxModel.getHcp() == baseHcp )
                {
                    score++;
                }
            }

            if ( (score > highScore) || (resultTeeTypeId < 1) )
            {
                resultTeeTypeId = teeTypeId;
                highScore = score;
            }
        }

        return resultTeeTypeId;
    }

    public String getCity() throws Throwable
    {
        return this.getJsonMapValueString("city");
    }

    public String getCountry() throws Throwable
    {
        return this.getJsonMapValueString("country");
    }

    public int getCourseId() throws Throwable
    {
        return this.getJsonMapValueInt("courseId",-1);
    }

    public String getCourseType() throws Throwable
    {
        return this.getJsonMapValueString("courseType");
    }

    /**
     * The first stats entry is treated as the default tee; null when there are no stats.
     */
    public String getDefaultTeeType() throws Throwable
    {
        List<Map<String,Object>> statsMaps = this.getJsonMapValueList("stats");
        if ( (statsMaps == null) || (statsMaps.size() < 1) )
        {
            return null;
        }

        return (String)statsMaps.get(0).get("teeType");
    }

    /**
     * Like getDefaultTeeType but returns the id, or -1 when there are no stats.
     */
    public int getDefaultTeeTypeId() throws Throwable
    {
        List<Map<String,Object>> statsMaps = this.getJsonMapValueList("stats");
        if ( (statsMaps == null) || (statsMaps.size() < 1) )
        {
            return -1;
        }

        return (Integer)statsMaps.get(0).get("teeTypeId");
    }

    public double getDistanceFromMeMiles() throws Throwable
    {
        return this.getJsonMapValueDouble("distanceFromMeMiles",0.0);
    }

    public String getFees() throws Throwable
    {
        return this.getJsonMapValueString("fees");
    }

    /**
     * Sums par over holes numbered 1 to 9 that have this tee.
     */
    public int getFrontNinePar( int teeTypeId ) throws Throwable
    {
        int result = 0;

        List<SxsCourseHoleModel> holeModels = this.getSbsCourseHoleModels();
        for ( SxsCourseHoleModel holeModel : holeModels )
        {
            SxsCourseHoleTeeBoxModel teeBoxModel = holeModel.getSbsCourseHoleTeeBoxModel(teeTypeId);
            if ( (holeModel.getHoleNum() < 10) && (teeBoxModel != null) )
            {
                result += teeBoxModel.getPar();
            }
        }

        return result;
    }

    /**
     * Returns the largest HCP among the tee boxes each cached hole returns for id -1, or 0 when
     * there are no holes; getStrokesTaken uses a result below 10 to treat the course as nine
     * holes.
     */
    public int getHighestStrokeIndex() throws Throwable
    {
        int result = 0;

        for ( SxsCourseHoleModel holeModel : this.getSbsCourseHoleModels() )
        {
            SxsCourseHoleTeeBoxModel teeBoxModel = holeModel.getSbsCourseHoleTeeBoxModel(-1);
            if ( teeBoxModel.getHcp() > result )
            {
                result = teeBoxModel.getHcp();
            }
        }

        return result;
    }

    public int getHoleCount() throws Throwable
    {
        // -1 when the JSON has no holeCount.
        return this.getJsonMapValueInt("holeCount", -1 );
    }

    public boolean getIsFavorite() throws Throwable
    {
        return this.getJsonMapValueBoolean("is_favorite",Boolean.FALSE);
    }

    public double getLat() throws Throwable
    {
        return this.getJsonMapValueDouble("lat",0.0);
    }

    public double getLng() throws Throwable
    {
        return this.getJsonMapValueDouble("lng",0.0);
    }

    public int getLocalMaxRank() throws Throwable
    {
        return this.getJsonMapValueInt("localMaxRank",-1);
    }

    public int getLocalRankThreeMonth() throws Throwable
    {
        return this.getJsonMapValueInt("localRankThreeMonth",-1);
    }

    public Location getLocation() throws Throwable
    {
        // The Location gets an empty provider name; a missing lat or lng gives 0.0.
        Location result = new Location("");

        result.setLatitude(this.getLat());
        result.setLongitude(this.getLng());

        return result;
    }

    public String getName() throws Throwable
    {
        return this.getJsonMapValueString("name");
    }

    public String getPhone() throws Throwable
    {
        return this.getJsonMapValueString("phone");
    }

    public int getPopularity() throws Throwable
    {
        // Ratio of the three-month local rank to the maximum rank: a rank of 10 out of 100 gives
        // 0.1 and returns 3, 50 out of 100 returns 2, and 80 out of 100 returns 1.
        double localFactor = 1.0 * this.getLocalRankThreeMonth() / this.getLocalMaxRank();
        if ( localFactor <= 0.25 )
        {
            return 3;
        }
        else if ( localFactor <= 0.75 )
        {
            return 2;
        }
        return 1;
    }

    public int getPracticeAreaId() throws Throwable
    {
        return this.getJsonMapValueInt("practiceAreaId",-1);
    }

    /**
     * Searches the cached list under the lock and returns null when no hole has this courseHoleId.
     */
    public SxsCourseHoleModel getSbsCourseHoleModel( int courseHoleId ) throws Throwable
    {
        List<SxsCourseHoleModel> sbsCourseHoleModels = this.getSbsCourseHoleModels();

        synchronized ( this._holeLock )
        {
            for ( SxsCourseHoleModel sbsCourseHoleModel : sbsCourseHoleModels )
            {
                if ( sbsCourseHoleModel.getCourseHoleId() == courseHoleId )
                {
                    return sbsCourseHoleModel;
                }
            }

            return null;
        }
    }

    /**
     * Same search by hole number; returns null when no hole has it.
     */
    public SxsCourseHoleModel getSbsCourseHoleModelByHoleNum( int holeNum ) throws Throwable
    {
        List<SxsCourseHoleModel> sbsCourseHoleModels = this.getSbsCourseHoleModels();

        synchronized ( this._holeLock )
        {
            for ( SxsCourseHoleModel sbsCourseHoleModel : sbsCourseHoleModels )
            {
                if (sbsCourseHoleModel.getHoleNum() == holeNum)
                {
                    return sbsCourseHoleModel;
                }
            }

            return null;
        }
    }

    /**
     * Double-checked build: the lock is taken only while the cache is null, and the field is read
     * again inside it so only one thread builds the list.
     */
    public List<SxsCourseHoleModel> getSbsCourseHoleModels() throws Throwable
    {
        List<SxsCourseHoleModel> holeModels = this._sxsCourseHoleModels;
        if ( holeModels == null )
        {
            synchronized (this._holeLock)
            {
                holeModels = this._sxsCourseHoleModels;
                if ( holeModels == null )
                {
                    holeModels = new ArrayList<SxsCourseHoleModel>();

                    List<Map<String, Object>> holeMaps = this.getJsonMapValueList("holes");
                    for (Map<String, Object> holeMap : holeMaps)
                    {
                        // Hole maps without greenLat are skipped, so the list can be shorter than
                        // the JSON holes list, and that shorter size is what the nine-hole checks
                        // use.
                        if (holeMap.get("greenLat") == null)
                        {
                            continue;
                        }
                        holeModels.add(new SxsCourseHoleModel(holeMap));
                    }
                    this._sxsCourseHoleModels = holeModels;
                }
            }
        }

        return holeModels;
    }

    /**
     * Matches teeColorType case-insensitively and falls back to the first stats entry when no tee
     * matches.
     */
    public Map<String,Object> getStatForColor( String teeColor ) throws Throwable
    {
        List<Map<String,Object>> statsMaps = this.getJsonMapValueList("stats");
        for ( Map<String,Object> statsMap : statsMaps )
        {
            if ( ((String) statsMap.get("teeColorType")).equalsIgnoreCase(teeColor) )
            {
                return statsMap;
            }
        }

        return statsMaps.get(0);
    }

    /**
     * Matches teeType case-insensitively, then falls back to the "men" tee, and returns null when
     * neither is found.
     */
    public Map<String,Object> getStatForType( String teeType ) throws Throwable
    {
        List<Map<String,Object>> statsMaps = this.getJsonMapValueList("stats");
        for ( Map<String,Object> statsMap : statsMaps )
        {
            if ( ((String) statsMap.get("teeType")).equalsIgnoreCase(teeType) )
            {
                return statsMap;
            }
        }

        for ( Map<String,Object> statsMap : statsMaps )
        {
            if ( ((String)statsMap.get("teeType")).equalsIgnoreCase("men") )
            {
                return statsMap;
            }
        }

        return null;
    }

    /**
     * Matches teeTypeId, then the "men" tee, then the first stats entry.
     */
    public Map<String,Object> getStatForTypeId( int teeTypeId ) throws Throwable
    {
        List<Map<String,Object>> statsMaps = this.getJsonMapValueList("stats");
        for ( Map<String,Object> statsMap : statsMaps )
        {
            if ( ((Integer)statsMap.get("teeTypeId")).intValue() == teeTypeId )
            {
                return statsMap;
            }
        }

        for ( Map<String,Object> statsMap : statsMaps )
        {
            if ( ((String)statsMap.get("teeType")).equalsIgnoreCase("men") )
            {
                return statsMap;
            }
        }

        return statsMaps.get(0);
    }

    public String getStateOrProvince() throws Throwable
    {
        return this.getJsonMapValueString("stateOrProvince");
    }

    public List<Map<String,Object>> getStats() throws Throwable
    {
        // Never returns null, so callers can loop over the result directly.
        List<Map<String,Object>> statsMaps = this.getJsonMapValueList("stats");
        if ( statsMaps == null )
        {
            statsMaps = new ArrayList<Map<String,Object>>();
        }

        return statsMaps;
    }

    /**
     * Returns how many handicap strokes a player with course handicap strokesMade receives on this
     * hole: 0 or 1 up to numberHoles, 1 or 2 up to twice that, and 2 or 3 above it. Worked on 18
     * holes with handicap 22, hcp1 5 and hcp2 0: 22 is above 18 and not above 36, hcp2 is at most
     * 18, and 22 is less than 18 plus 5, so 1 stroke; with hcp1 3 the bound is 21 and 2 strokes
     * result.
     */
    public int getStrokesTaken( int strokesMade, int teeTypeId, int holeNum ) throws Throwable
    {
        SxsCourseHoleModel courseHoleModel = this.getSbsCourseHoleModelByHoleNum(holeNum);
        SxsCourseHoleTeeBoxModel teeBoxHoleModel = courseHoleModel.getSbsCourseHoleTeeBoxModel(teeTypeId);
        int hcp1 = teeBoxHoleModel.getHcp();
        int hcp2 = teeBoxHoleModel.getHcp2();
        final int numberHoles;

        /*
        Nine-hole courses use half the strokes.
         */
        if ( this.getHighestStrokeIndex() < 10 )
        {
            // Applies when no stroke index is above 9. Halves are rounded up, so
            // 7 becomes 4.
            strokesMade = Math.round(strokesMade / 2.0f);
            numberHoles = 9;
        }
        else
        {
            numberHoles = 18;
        }

        /*
        Hole has an invalid HCP.
         */
        if ( (hcp1 < 1) || (hcp1 > 18) )
        {
            return 0;
        }

        if ( strokesMade <= numberHoles )
        {
            // Within one stroke per hole, a hole gets a stroke when its index is at or below the
            // handicap, e.g. handicap 12 gives 1 on index 12 and 0 on index 13.
            return( strokesMade < hcp1 ? 0 : 1 );
        }

        // Above twice numberHoles (36, or 18 on 9 holes) the hole gets two or three, the third
        // once strokesMade reaches hcp1 plus twice numberHoles.
        if ( strokesMade > 2*numberHoles )
        {
            return (strokesMade < (hcp1+2*numberHoles) ? 2 : 3 );
        }

        else if ( (hcp2 <= numberHoles) || (hcp2 > 36) )
        {
            // Without a usable second index, the second stroke goes by hcp1 shifted by
            // numberHoles, e.g. on 18 holes hcp1 4 gets it from handicap 22.
            return( strokesMade < numberHoles+hcp1 ? 1 : 2 );
        }

        // A second index between numberHoles plus 1 and 36 decides on its own, e.g. hcp2 21 gives
        // 2 strokes from handicap 21.
        return( strokesMade < hcp2 ? 1 : 2 );
    }

    public String getThumbnail() throws Throwable
    {
        return this.getJsonMapValueString("thumbnail");
    }

    public String getZipCode() throws Throwable
    {
        return this.getJsonMapValueString("zipCode");
    }

    /**
     * Clears the hole cache under the lock, then adds 9 to each hole number below 10 on holes that
     * have greenLat; holes without greenLat keep their numbers.
     */
    public void makeSecondary() throws Throwable
    {
        int holeNum;

        synchronized ( this._holeLock )
        {
            this._sxsCourseHoleModels = null;

            /*
            Update the "hole" property...
             */
            List<Map<String, Object>> holeMaps = this.getJsonMapValueList("holes");
            for (Map<String, Object> holeMap : holeMaps)
            {
                if (holeMap.get("greenLat") == null)
                {
                    continue;
                }
                // Parsing the toString form accepts the hole number whether it is stored as a
                // number or as a string.
                holeNum = Integer.parseInt(holeMap.get("hole").toString());
                if ( holeNum < 10 )
                {
                    holeMap.put("hole", holeNum+9);
                }
            }

            this.setJsonMapValue("holes", holeMaps);
        }
    }

    /**
     * Keeps the JSON courseId and the model id the same.
     */
    public void setCourseId( int courseId ) throws Throwable
    {
        this.setJsonMapValue("courseId", courseId);
        this.setModelId(courseId);
    }

    public void setHoleCount( int holeCount ) throws Throwable
    {
        this.setJsonMapValue("holeCount",holeCount);
    }


    /*
    Public (static)...
     */
    public static SxsCourseModel createSbsCourseModel( Map<String,Object> jsonMap ) throws Throwable
    {
        // Same steps as the string factory, starting from an existing map.
        SxsCourseModel resultModel = new SxsCourseModel();
        resultModel.setJsonMap( jsonMap );
        resultModel.updated = new Date();
        resultModel.setModelId(resultModel.getCourseId());

        if ( resultModel.getSbsCourseHoleModels().size() < 10 )
        {
            resultModel.correctStrokeIndexes();
        }

        return resultModel;
    }
}
