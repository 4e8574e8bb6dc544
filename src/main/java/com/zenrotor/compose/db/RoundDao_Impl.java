/*
 * Stores golf round records in one SQLite table through Room, and reads them back. A RoundData
 * object is flattened into 21 column values on write and rebuilt from a cursor row on read;
 * list-valued properties pass through the shared RoundDBConverter as strings in both directions.
 * The three writes (insert-or-replace, delete all, delete by id) each run synchronously in their
 * own transaction on the calling thread. The two reads return coroutine Flows that re-run their
 * query whenever Room reports the rounddata table changed. The INSERT column order, the bind
 * indices and the RoundData constructor argument order must stay in step.
 */
package com.zenrotor.compose.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zenrotor.compose.model.round.Club;
import com.zenrotor.compose.model.round.ClubShot;
import com.zenrotor.compose.model.round.Hole;
import com.zenrotor.compose.model.round.RoundData;
import com.zenrotor.compose.model.round.Scorecard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class RoundDao_Impl implements RoundDao {
  // Every statement here runs against this database, and each write opens and closes its own
  // transaction on it.
  private final RoomDatabase __db;

  // Compiles the INSERT once and reuses it for every insertRound call; its bind method fills the
  // 21 placeholders from one RoundData.
  private final EntityInsertionAdapter<RoundData> __insertionAdapterOfRoundData;

  // One converter instance serves the insert binder and both read callbacks, so the strings it
  // writes must parse back through its matching fromString methods.
  private final RoundDBConverter roundDBConverter = new RoundDBConverter();

  // Pooled statement for deleting all rows; it is acquired and released around each deleteRound
  // call rather than rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRound;

  // Pooled statement for deleting one row; its single placeholder is rebound on every
  // deleteRoundById call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRoundById;

  public RoundDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRoundData = new EntityInsertionAdapter<RoundData>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a unique or primary key constraint replaces the
        // existing row instead of failing, so insertRound also serves as an update. Placeholders
        // are 1-based and follow this column list, for example clubShots is 1 and roundId is 21.
        return "INSERT OR REPLACE INTO `RoundData` (`clubShots`,`clubs`,`featureFlags`,`holeNum`,`strokesGained`,`currentPar`,`holes`,`isAnonymous`,`isLooper`,`measurementType`,`scorecards`,`isTracking`,`subscription`,`delete`,`validated`,`errors`,`totalScore`,`totalNetScore`,`course`,`gross`,`roundId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RoundData value) {
        final String _tmp;
        // The converter turns the club shot list into a string. If it returns null, the column
        // gets SQL NULL rather than text, and the read path hands that null back to the converter.
        _tmp = roundDBConverter.fromClubShotsToString(value.getClubShots());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = roundDBConverter.fromClubsToString(value.getClubs());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.getFeatureFlags() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFeatureFlags());
        }
        // holeNum is a primitive int, so it is bound without a null check.
        stmt.bindLong(4, value.getHoleNum());
        final Integer _tmp_2;
        // Keeps three states for strokesGained: null is stored as NULL, true as 1 and false as 0.
        // On read, unset and false therefore stay distinct.
        if (value.getStrokesGained() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getStrokesGained() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getCurrentPar() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getCurrentPar());
        }
        final String _tmp_3;
        // Holes and, below, scorecards go through the converter the same way as club shots, so a
        // null string from it is stored as NULL.
        _tmp_3 = roundDBConverter.fromHolesToString(value.getHoles());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_3);
        }
        final int _tmp_4;
        // isAnonymous and isLooper are primitive booleans, so they are always stored as 0 or 1,
        // never NULL.
        _tmp_4 = value.isAnonymous() ? 1 : 0;
        stmt.bindLong(8, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isLooper() ? 1 : 0;
        stmt.bindLong(9, _tmp_5);
        if (value.getMeasurementType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMeasurementType());
        }
        final String _tmp_6;
        _tmp_6 = roundDBConverter.fromScorecardToString(value.getScorecards());
        if (_tmp_6 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_6);
        }
        final Integer _tmp_7;
        // isTracking and delete use the same three-state mapping as strokesGained.
        if (value.isTracking() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.isTracking() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_7);
        }
        if (value.getSubscription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSubscription());
        }
        final Integer _tmp_8;
        if (value.getDelete() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getDelete() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_8);
        }
        final int _tmp_9;
        // validated is always stored as 0 or 1, matching the primitive boolean it is read back
        // into.
        _tmp_9 = value.getValidated() ? 1 : 0;
        stmt.bindLong(15, _tmp_9);
        if (value.getErrors() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getErrors());
        }
        if (value.getTotalScore() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getTotalScore());
        }
        if (value.getTotalNetScore() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getTotalNetScore());
        }
        if (value.getCourse() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCourse());
        }
        if (value.getGross() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getGross());
        }
        // roundId is bound as a long in the last slot, 21, matching its position in the INSERT
        // column list.
        if (value.getRoundId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getRoundId());
        }
      }
    };
    this.__preparedStmtOfDeleteRound = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM rounddata";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRoundById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The id placeholder is bound in deleteRoundById before the statement runs.
        final String _query = "DELETE FROM rounddata WHERE roundId =?";
        return _query;
      }
    };
  }

  @Override
  public void insertRound(final RoundData roundData) {
    // Rejects a call made from inside a suspending Room transaction, because this method blocks
    // its thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if the insert does not throw. Otherwise
      // endTransaction in the finally block rolls the insert back.
      __insertionAdapterOfRoundData.insert(roundData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRound() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and is released in the finally block
    // after endTransaction, so a failure still returns it to the pool.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRound.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded, and an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRound.release(_stmt);
    }
  }

  @Override
  public void deleteRoundById(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRoundById.acquire();
    // The int id widens to a long for the single placeholder; an id with no matching row deletes
    // nothing.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRoundById.release(_stmt);
    }
  }

  @Override
  public Flow<RoundData> getRound(final int roundId) {
    // The query is acquired and bound once, when the Flow is built. Every later emission re-runs
    // this same bound statement, so the Flow stays tied to the roundId it was created with.
    final String _sql = "SELECT * FROM rounddata WHERE roundId =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, roundId);
    // The false argument means the query is not run inside a transaction. The table name list
    // makes the Flow emit again after any write to rounddata, including insertRound and both
    // deletes.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"rounddata"}, new Callable<RoundData>() {
      @Override
      public RoundData call() throws Exception {
        // A new cursor is opened on each emission and closed in the finally block even when
        // mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the column order of SELECT * does not
          // matter. A missing column throws instead of reading the wrong value.
          final int _cursorIndexOfClubShots = CursorUtil.getColumnIndexOrThrow(_cursor, "clubShots");
          final int _cursorIndexOfClubs = CursorUtil.getColumnIndexOrThrow(_cursor, "clubs");
          final int _cursorIndexOfFeatureFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "featureFlags");
          final int _cursorIndexOfHoleNum = CursorUtil.getColumnIndexOrThrow(_cursor, "holeNum");
          final int _cursorIndexOfStrokesGained = CursorUtil.getColumnIndexOrThrow(_cursor, "strokesGained");
          final int _cursorIndexOfCurrentPar = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPar");
          final int _cursorIndexOfHoles = CursorUtil.getColumnIndexOrThrow(_cursor, "holes");
          final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
          final int _cursorIndexOfIsLooper = CursorUtil.getColumnIndexOrThrow(_cursor, "isLooper");
          final int _cursorIndexOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementType");
          final int _cursorIndexOfScorecards = CursorUtil.getColumnIndexOrThrow(_cursor, "scorecards");
          final int _cursorIndexOfIsTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "isTracking");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
          final int _cursorIndexOfValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "validated");
          final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
          final int _cursorIndexOfTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "totalScore");
          final int _cursorIndexOfTotalNetScore = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNetScore");
          final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
          final int _cursorIndexOfGross = CursorUtil.getColumnIndexOrThrow(_cursor, "gross");
          final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "roundId");
          final RoundData _result;
          // Only the first row is mapped. When no row matches, the Flow emits null, so collectors
          // must handle a missing round.
          if (_cursor.moveToFirst()) {
            final String _tmp;
            // A NULL cell becomes a null string, and the converter decides what list, if any, that
            // yields.
            if (_cursor.isNull(_cursorIndexOfClubShots)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfClubShots);
            }
            final List<ClubShot> _tmpClubShots;
            _tmpClubShots = roundDBConverter.fromStringToClubShots(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfClubs)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfClubs);
            }
            final List<Club> _tmpClubs;
            _tmpClubs = roundDBConverter.fromStringToClubs(_tmp_1);
            final String _tmpFeatureFlags;
            if (_cursor.isNull(_cursorIndexOfFeatureFlags)) {
              _tmpFeatureFlags = null;
            } else {
              _tmpFeatureFlags = _cursor.getString(_cursorIndexOfFeatureFlags);
            }
            final int _tmpHoleNum;
            // holeNum is read with no null check, because it is a primitive in RoundData.
            _tmpHoleNum = _cursor.getInt(_cursorIndexOfHoleNum);
            final Boolean _tmpStrokesGained;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStrokesGained)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfStrokesGained);
            }
            if (_tmp_2 == null) {
              _tmpStrokesGained = null;
            } else {
              // Any nonzero stored value reads as true, for example 2 becomes true, while 0
              // becomes false and NULL stays null.
              _tmpStrokesGained = _tmp_2 != 0;
            }
            final Integer _tmpCurrentPar;
            if (_cursor.isNull(_cursorIndexOfCurrentPar)) {
              _tmpCurrentPar = null;
            } else {
              _tmpCurrentPar = _cursor.getInt(_cursorIndexOfCurrentPar);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHoles)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfHoles);
            }
            final List<Hole> _tmpHoles;
            _tmpHoles = roundDBConverter.fromStringToHoles(_tmp_3);
            final boolean _tmpIsAnonymous;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAnonymous);
            // For primitive flags, NULL is not checked separately; the int read is compared with
            // zero.
            _tmpIsAnonymous = _tmp_4 != 0;
            final boolean _tmpIsLooper;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLooper);
            _tmpIsLooper = _tmp_5 != 0;
            final String _tmpMeasurementType;
            if (_cursor.isNull(_cursorIndexOfMeasurementType)) {
              _tmpMeasurementType = null;
            } else {
              _tmpMeasurementType = _cursor.getString(_cursorIndexOfMeasurementType);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfScorecards)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfScorecards);
            }
            final List<Scorecard> _tmpScorecards;
            _tmpScorecards = roundDBConverter.fromStringToScorecards(_tmp_6);
            final Boolean _tmpIsTracking;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsTracking)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsTracking);
            }
            if (_tmp_7 == null) {
              _tmpIsTracking = null;
            } else {
              _tmpIsTracking = _tmp_7 != 0;
            }
            final String _tmpSubscription;
            if (_cursor.isNull(_cursorIndexOfSubscription)) {
              _tmpSubscription = null;
            } else {
              _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
            }
            final Boolean _tmpDelete;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDelete)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfDelete);
            }
            if (_tmp_8 == null) {
              _tmpDelete = null;
            } else {
              _tmpDelete = _tmp_8 != 0;
            }
            final boolean _tmpValidated;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfValidated);
            _tmpValidated = _tmp_9 != 0;
            final String _tmpErrors;
            if (_cursor.isNull(_cursorIndexOfErrors)) {
              _tmpErrors = null;
            } else {
              _tmpErrors = _cursor.getString(_cursorIndexOfErrors);
            }
            final Integer _tmpTotalScore;
            if (_cursor.isNull(_cursorIndexOfTotalScore)) {
              _tmpTotalScore = null;
            } else {
              _tmpTotalScore = _cursor.getInt(_cursorIndexOfTotalScore);
            }
            final Integer _tmpTotalNetScore;
            if (_cursor.isNull(_cursorIndexOfTotalNetScore)) {
              _tmpTotalNetScore = null;
            } else {
              _tmpTotalNetScore = _cursor.getInt(_cursorIndexOfTotalNetScore);
            }
            final String _tmpCourse;
            if (_cursor.isNull(_cursorIndexOfCourse)) {
              _tmpCourse = null;
            } else {
              _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
            }
            final Integer _tmpGross;
            if (_cursor.isNull(_cursorIndexOfGross)) {
              _tmpGross = null;
            } else {
              _tmpGross = _cursor.getInt(_cursorIndexOfGross);
            }
            final Long _tmpRoundId;
            if (_cursor.isNull(_cursorIndexOfRoundId)) {
              _tmpRoundId = null;
            } else {
              // roundId is read as a Long, so a NULL cell gives a null id rather than zero.
              _tmpRoundId = _cursor.getLong(_cursorIndexOfRoundId);
            }
            // Arguments follow the RoundData constructor order, which matches the INSERT column
            // order used by bind.
            _result = new RoundData(_tmpClubShots,_tmpClubs,_tmpFeatureFlags,_tmpHoleNum,_tmpStrokesGained,_tmpCurrentPar,_tmpHoles,_tmpIsAnonymous,_tmpIsLooper,_tmpMeasurementType,_tmpScorecards,_tmpIsTracking,_tmpSubscription,_tmpDelete,_tmpValidated,_tmpErrors,_tmpTotalScore,_tmpTotalNetScore,_tmpCourse,_tmpGross,_tmpRoundId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<RoundData>> getRounds() {
    // Acquired with zero arguments, since this query has no placeholders.
    final String _sql = "SELECT * FROM rounddata";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits the full list again after every change to rounddata, using the same invalidation rule
    // as getRound.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"rounddata"}, new Callable<List<RoundData>>() {
      @Override
      public List<RoundData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfClubShots = CursorUtil.getColumnIndexOrThrow(_cursor, "clubShots");
          final int _cursorIndexOfClubs = CursorUtil.getColumnIndexOrThrow(_cursor, "clubs");
          final int _cursorIndexOfFeatureFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "featureFlags");
          final int _cursorIndexOfHoleNum = CursorUtil.getColumnIndexOrThrow(_cursor, "holeNum");
          final int _cursorIndexOfStrokesGained = CursorUtil.getColumnIndexOrThrow(_cursor, "strokesGained");
          final int _cursorIndexOfCurrentPar = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPar");
          final int _cursorIndexOfHoles = CursorUtil.getColumnIndexOrThrow(_cursor, "holes");
          final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "isAnonymous");
          final int _cursorIndexOfIsLooper = CursorUtil.getColumnIndexOrThrow(_cursor, "isLooper");
          final int _cursorIndexOfMeasurementType = CursorUtil.getColumnIndexOrThrow(_cursor, "measurementType");
          final int _cursorIndexOfScorecards = CursorUtil.getColumnIndexOrThrow(_cursor, "scorecards");
          final int _cursorIndexOfIsTracking = CursorUtil.getColumnIndexOrThrow(_cursor, "isTracking");
          final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
          final int _cursorIndexOfDelete = CursorUtil.getColumnIndexOrThrow(_cursor, "delete");
          final int _cursorIndexOfValidated = CursorUtil.getColumnIndexOrThrow(_cursor, "validated");
          final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, "errors");
          final int _cursorIndexOfTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "totalScore");
          final int _cursorIndexOfTotalNetScore = CursorUtil.getColumnIndexOrThrow(_cursor, "totalNetScore");
          final int _cursorIndexOfCourse = CursorUtil.getColumnIndexOrThrow(_cursor, "course");
          final int _cursorIndexOfGross = CursorUtil.getColumnIndexOrThrow(_cursor, "gross");
          final int _cursorIndexOfRoundId = CursorUtil.getColumnIndexOrThrow(_cursor, "roundId");
          // The list is sized to the row count. An empty table yields an empty list, never null.
          final List<RoundData> _result = new ArrayList<RoundData>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row once in the
          // order SQLite returns them.
          while (_cursor.moveToNext()) {
            final RoundData _item;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfClubShots)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfClubShots);
            }
            final List<ClubShot> _tmpClubShots;
            // Each row is mapped field by field exactly as in getRound, including the null and
            // nonzero rules.
            _tmpClubShots = roundDBConverter.fromStringToClubShots(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfClubs)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfClubs);
            }
            final List<Club> _tmpClubs;
            _tmpClubs = roundDBConverter.fromStringToClubs(_tmp_1);
            final String _tmpFeatureFlags;
            if (_cursor.isNull(_cursorIndexOfFeatureFlags)) {
              _tmpFeatureFlags = null;
            } else {
              _tmpFeatureFlags = _cursor.getString(_cursorIndexOfFeatureFlags);
            }
            final int _tmpHoleNum;
            _tmpHoleNum = _cursor.getInt(_cursorIndexOfHoleNum);
            final Boolean _tmpStrokesGained;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStrokesGained)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfStrokesGained);
            }
            if (_tmp_2 == null) {
              _tmpStrokesGained = null;
            } else {
              _tmpStrokesGained = _tmp_2 != 0;
            }
            final Integer _tmpCurrentPar;
            if (_cursor.isNull(_cursorIndexOfCurrentPar)) {
              _tmpCurrentPar = null;
            } else {
              _tmpCurrentPar = _cursor.getInt(_cursorIndexOfCurrentPar);
            }
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfHoles)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfHoles);
            }
            final List<Hole> _tmpHoles;
            _tmpHoles = roundDBConverter.fromStringToHoles(_tmp_3);
            final boolean _tmpIsAnonymous;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsAnonymous);
            _tmpIsAnonymous = _tmp_4 != 0;
            final boolean _tmpIsLooper;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsLooper);
            _tmpIsLooper = _tmp_5 != 0;
            final String _tmpMeasurementType;
            if (_cursor.isNull(_cursorIndexOfMeasurementType)) {
              _tmpMeasurementType = null;
            } else {
              _tmpMeasurementType = _cursor.getString(_cursorIndexOfMeasurementType);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfScorecards)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfScorecards);
            }
            final List<Scorecard> _tmpScorecards;
            _tmpScorecards = roundDBConverter.fromStringToScorecards(_tmp_6);
            final Boolean _tmpIsTracking;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfIsTracking)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfIsTracking);
            }
            if (_tmp_7 == null) {
              _tmpIsTracking = null;
            } else {
              _tmpIsTracking = _tmp_7 != 0;
            }
            final String _tmpSubscription;
            if (_cursor.isNull(_cursorIndexOfSubscription)) {
              _tmpSubscription = null;
            } else {
              _tmpSubscription = _cursor.getString(_cursorIndexOfSubscription);
            }
            final Boolean _tmpDelete;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDelete)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfDelete);
            }
            if (_tmp_8 == null) {
              _tmpDelete = null;
            } else {
              _tmpDelete = _tmp_8 != 0;
            }
            final boolean _tmpValidated;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfValidated);
            _tmpValidated = _tmp_9 != 0;
            final String _tmpErrors;
            if (_cursor.isNull(_cursorIndexOfErrors)) {
              _tmpErrors = null;
            } else {
              _tmpErrors = _cursor.getString(_cursorIndexOfErrors);
            }
            final Integer _tmpTotalScore;
            if (_cursor.isNull(_cursorIndexOfTotalScore)) {
              _tmpTotalScore = null;
            } else {
              _tmpTotalScore = _cursor.getInt(_cursorIndexOfTotalScore);
            }
            final Integer _tmpTotalNetScore;
            if (_cursor.isNull(_cursorIndexOfTotalNetScore)) {
              _tmpTotalNetScore = null;
            } else {
              _tmpTotalNetScore = _cursor.getInt(_cursorIndexOfTotalNetScore);
            }
            final String _tmpCourse;
            if (_cursor.isNull(_cursorIndexOfCourse)) {
              _tmpCourse = null;
            } else {
              _tmpCourse = _cursor.getString(_cursorIndexOfCourse);
            }
            final Integer _tmpGross;
            if (_cursor.isNull(_cursorIndexOfGross)) {
              _tmpGross = null;
            } else {
              _tmpGross = _cursor.getInt(_cursorIndexOfGross);
            }
            final Long _tmpRoundId;
            if (_cursor.isNull(_cursorIndexOfRoundId)) {
              _tmpRoundId = null;
            } else {
              _tmpRoundId = _cursor.getLong(_cursorIndexOfRoundId);
            }
            _item = new RoundData(_tmpClubShots,_tmpClubs,_tmpFeatureFlags,_tmpHoleNum,_tmpStrokesGained,_tmpCurrentPar,_tmpHoles,_tmpIsAnonymous,_tmpIsLooper,_tmpMeasurementType,_tmpScorecards,_tmpIsTracking,_tmpSubscription,_tmpDelete,_tmpValidated,_tmpErrors,_tmpTotalScore,_tmpTotalNetScore,_tmpCourse,_tmpGross,_tmpRoundId);
            // Each rebuilt RoundData is appended in cursor order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because the converter is created directly as a field, so the database
  // does not have to supply any converter class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
