/*
 * Lets Room store lists of shots, clubs, holes and scorecards as single text columns by turning
 * them into JSON with Gson and back. Each element type has a matching pair of methods, so writing
 * and reading must go through the same pair to round-trip.
 */
package com.zenrotor.compose.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenrotor.compose.model.round.Club
import com.zenrotor.compose.model.round.ClubShot
import com.zenrotor.compose.model.round.Hole
import com.zenrotor.compose.model.round.Scorecard

class RoundDBConverter {
    @TypeConverter
    fun fromClubShotsToString(value: List<ClubShot>?): String? {
        // A null list is stored as a null column rather than as an empty JSON array.
        if (value == null) {
            return null
        }
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun fromStringToClubShots(value: String?): List<ClubShot> {
        // A null column reads back as an empty list, so a list saved as null comes back non-null
        // and the null distinction is lost on the round trip.
        if (value == null) {
            return emptyList()
        }
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic element type at runtime, which Gson
        // needs to build ClubShot objects instead of generic maps.
        val listType = object : TypeToken<ArrayList<ClubShot>>() {}.type
        return gson.fromJson(value, listType)
    }

    @TypeConverter
    fun fromClubsToString(value: List<Club>?): String? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun fromStringToClubs(value: String?): List<Club> {
        if (value == null) {
            return emptyList()
        }
        val gson = Gson()
        val listType = object : TypeToken<ArrayList<Club>>() {}.type
        return gson.fromJson(value, listType)
    }

    @TypeConverter
    fun fromHolesToString(value: List<Hole>?): String? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun fromStringToHoles(value: String?): List<Hole> {
        if (value == null) {
            return emptyList()
        }
        val gson = Gson()
        val listType = object : TypeToken<ArrayList<Hole>>() {}.type
        return gson.fromJson(value, listType)
    }

    @TypeConverter
    fun fromScorecardToString(value: List<Scorecard>?): String? {
        if (value == null) {
            return null
        }
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun fromStringToScorecards(value: String?): List<Scorecard> {
        if (value == null) {
            return emptyList()
        }
        val gson = Gson()
        val listType = object : TypeToken<ArrayList<Scorecard>>() {}.type
        return gson.fromJson(value, listType)
    }
}
