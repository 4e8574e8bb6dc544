/*
 * Builds one hole's score message for the paired watch and sends it through WearManager. Setters
 * fill one of two maps: singleScore holds score, putts, drive, penalties and bunker, and
 * versusScore holds score, putts and the shot-by-shot values. A send call adds playerId, wraps
 * that map with the hole number and a versus flag in the shared scoreEntryMap, and sends it. After
 * a successful send, every field except score and putts is set to null, and location and round
 * updates are requested. Values must be set before the matching send call, because that call reads
 * the maps as they are at that moment.
 */
package com.zenrotor.compose.viewmodels

import androidx.lifecycle.viewModelScope
import com.zenrotor.compose.enums.ApproachLie
import com.zenrotor.compose.enums.ChipOrPitch
import com.zenrotor.compose.enums.TeeShotError
import com.zenrotor.compose.enums.TeeShotResults
import com.zenrotor.compose.repository.base.BaseRepository
import com.zenrotor.compose.repository.datastore.DataStoreRepository
import com.zenrotor.compose.repository.db.RoundsRepository
import com.zenrotor.compose.repository.location.LocationRepository
import com.zenrotor.compose.repository.score.ScoreValidationRepository
import com.zenrotor.helpers.manager.WearManager
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * wearManager is kept as a property because the send methods call it directly. All the
 * dependencies are also passed to BaseViewModel, which supplies user, data and the update
 * requests.
 */
class ScoreEntryViewModel @Inject constructor(
    private val wearManager: WearManager,
    baseRepository: BaseRepository,
    roundsRepository: RoundsRepository,
    scoreValidationRepository: ScoreValidationRepository,
    locationRepository: LocationRepository,
    dataStoreRepository: DataStoreRepository
) : BaseViewModel(
    baseRepository,
    roundsRepository,
    dataStoreRepository,
    scoreValidationRepository,
    locationRepository,
    wearManager
) {

    init {
        viewModelScope.launch {
        }
    }

    /**
     * Reused for every send. holeNum, versus and scores are overwritten each time, so a message
     * never mixes single and versus data.
     */
    private var scoreEntryMap = mutableMapOf<String, Any?>()


    /**
     * A send reads this map as it is at that moment. Clearing keeps its keys, so every key ever
     * set goes out in later messages, with null if it was cleared.
     */
    private var singleScore = mutableMapOf<String, Any?>()
    private var versusScore = mutableMapOf<String, Any?>()


    /**
     * Returns the launched Job. If there is no user or no userId, it stops without sending and
     * without changing any map.
     */
    fun sendVersusScore(holeNum: Int?) = viewModelScope.launch {
        val userData = user.first() ?: return@launch
        versusScore["playerId"] = userData.userId ?: return@launch
        // Clearing and the update requests run only on success. After a failure, versusScore keeps
        // all its values, so calling this again sends the same entries.
        wearManager.sendMessage(getVersusScores(holeNum)).onSuccess {
            clearVersusScore()
            requestLocationUpdatesFromPhone()
            requestRoundUpdates()
        }
    }

    /**
     * Keys are set to null rather than removed, so they still appear, as null, in the next
     * message. Score and putts carry over to the next hole until they are set again.
     */
    private fun clearVersusScore() {
        versusScore.keys.forEach { key ->
            if (key != "score") {
                if (key != "putts") {
                    versusScore[key] = null
                }
            }
        }
    }

    /**
     * The scores list holds the versusScore map itself, as its only element. If holeNum is null,
     * the hole number comes from the current data. If that is also missing, null is sent.
     */
    private suspend fun getVersusScores(holeNum: Int?): Map<String, Any?> {
        val list = mutableListOf<Map<String, Any?>>()
        list.add(versusScore)
        scoreEntryMap["holeNum"] = holeNum ?: data.first()?.holeNum
        scoreEntryMap["versus"] = true
        scoreEntryMap["scores"] = list
        return scoreEntryMap
    }


    /**
     * Works like sendVersusScore but sends singleScore with versus set to false. It returns Unit
     * rather than the Job.
     */
    fun sendScore(holeNum: Int? = null) {
        viewModelScope.launch {
            val userData = user.first() ?: return@launch
            singleScore["playerId"] = userData.userId ?: return@launch
            wearManager.sendMessage(getScores(holeNum)).onSuccess {
                clearSingleScore()
                requestLocationUpdatesFromPhone()
                requestRoundUpdates()
            }
        }
    }


    private fun clearSingleScore() {
        singleScore.keys.forEach { scoring ->
            if(scoring != "score") {
                if(scoring != "putts"){
                    singleScore[scoring] = null
                }
            }
        }
    }


    /**
     * Same envelope as getVersusScores. For example, sendScore() with no argument on hole 7 of the
     * current data gives holeNum 7, versus false and scores holding [singleScore].
     */
    private suspend fun getScores(holeNum: Int? = null): Map<String, Any?> {
        val list = mutableListOf<Map<String, Any?>>()
        list.add(singleScore)
        scoreEntryMap.let {
            it["holeNum"] = holeNum ?: data.first()?.holeNum
            it["scores"] = list
            it["versus"] = false
        }
        return scoreEntryMap
    }

    fun setScore(score: Int) {
        singleScore["score"] = score
    }

    fun setPutts(putt: Int) {
        singleScore["putts"] = putt
    }

    fun setFirstPut(putt: Int) {
        versusScore["firstPutt"] = putt
    }


    /**
     * Writes approachDistance, the same key that setApproachDistance uses, so whichever of the two
     * is called last decides the value sent.
     */
    fun setTeeShotDistance(distance: Int) {
        versusScore["approachDistance"] = distance
    }



    /**
     * BIG_MISS is sent as "big-miss". Every other constant is sent as its name in lower case.
     */
    fun setTeeShotError(teeShotError: TeeShotError) {
        versusScore["approachPenalty"] = if (teeShotError == TeeShotError.BIG_MISS) {
            "big-miss"
        } else {
            teeShotError.name.lowercase()
        }
    }

    /**
     * Drive codes: FAIRWAY 3, LEFT 4, RIGHT 5, THIN 6, FAT 7. Any other constant leaves drive
     * unchanged, so an earlier value stays in place.
     */
    fun setTeeShotResult(teeShotResults: TeeShotResults) {
        when (teeShotResults) {
            TeeShotResults.LEFT -> {
                singleScore["drive"] = 4
            }
            TeeShotResults.FAIRWAY -> {
                singleScore["drive"] = 3
            }
            TeeShotResults.RIGHT -> {
                singleScore["drive"] = 5
            }
            TeeShotResults.FAT -> {
                singleScore["drive"] = 7
            }
            TeeShotResults.THIN -> {
                singleScore["drive"] = 6
            }
            else -> {}
        }
    }

    fun setPenalties(pn: Int) {
        singleScore["penalties"] = pn
    }

    fun hitSand(hit: Boolean) {
        singleScore["bunker"] = hit
    }

    fun setVersusScore(score: Int) {
        versusScore["score"] = score
    }

    fun setVersusPutts(putt: Int) {
        versusScore["putts"] = putt
    }

    /**
     * Each lie is sent as a lower-case string with hyphens, for example BAD_LIE becomes "bad-lie".
     * Constants not listed leave driveLie unchanged.
     */
    fun setDriveLie(teeShotResults: TeeShotResults) {
        when (teeShotResults) {
            TeeShotResults.FAIRWAY -> {
                versusScore["driveLie"] = "fairway"
            }
            TeeShotResults.GOOD_LIE -> {
                versusScore["driveLie"] = "good-lie"
            }
            TeeShotResults.BAD_LIE -> {
                versusScore["driveLie"] = "bad-lie"
            }
            TeeShotResults.NO_SHOT -> {
                versusScore["driveLie"] = "no-shot"
            }
            TeeShotResults.PENALTY -> {
                versusScore["driveLie"] = "penalty"
            }
            TeeShotResults.LOST -> {
                versusScore["driveLie"] = "lost"
            }
            else -> {}
        }
    }

    /**
     * HIT_GREEN becomes "hit", MISSED_GREEN becomes "miss" and N_A becomes "none".
     * setGreenSideBunker uses the same mapping for the sand key.
     */
    fun setChipPitchResult(chipOrPitch: ChipOrPitch) {
        when(chipOrPitch){
            ChipOrPitch.HIT_GREEN -> {
                versusScore["pitchType"] = "hit"
            }
            ChipOrPitch.MISSED_GREEN -> {
                versusScore["pitchType"] = "miss"
            }
            ChipOrPitch.N_A -> {
                versusScore["pitchType"] = "none"
            }
            else -> {}
        }
    }

    fun setGreenSideBunker(chipOrPitch: ChipOrPitch) {
        when(chipOrPitch){
            ChipOrPitch.HIT_GREEN -> {
                versusScore["sand"] = "hit"
            }
            ChipOrPitch.MISSED_GREEN -> {
                versusScore["sand"] = "miss"
            }
            ChipOrPitch.N_A -> {
                versusScore["sand"] = "none"
            }
            else -> {}
        }
    }

    fun setApproachDistance(distance: Int) {
        versusScore["approachDistance"] = distance
    }

    /**
     * Only FAIRWAY, SAND and ROUGH are written. Any other lie leaves the previous approachLie in
     * place.
     */
    fun setApproachLie(approachLie: ApproachLie) {
        when (approachLie) {
            ApproachLie.FAIRWAY -> {
                versusScore["approachLie"] = "fairway"
            }
            ApproachLie.SAND -> {
                versusScore["approachLie"] = "sand"
            }
            ApproachLie.ROUGH -> {
                versusScore["approachLie"] = "rough"
            }
            else -> {}
        }
    }

    /**
     * approachResult holds mixed types. MISS_LOW_50_YARDS is stored as the integer 6, while
     * PENALTY, HIT_GREEN and MISS_ABOVE_50_YARDS are stored as strings, so whatever receives the
     * message must accept both.
     */
    fun setApproachResult(teeShotResults: TeeShotResults) {
        when(teeShotResults){
            TeeShotResults.MISS_LOW_50_YARDS -> {
                versusScore["approachResult"] = 6
            }
            TeeShotResults.PENALTY -> {
                versusScore["approachResult"] = "penalty"
            }
            TeeShotResults.HIT_GREEN -> {
                versusScore["approachResult"] = "hit"
            }
            TeeShotResults.MISS_ABOVE_50_YARDS -> {
                versusScore["approachResult"] = "miss"
            }
            else -> {}
        }
    }
}
