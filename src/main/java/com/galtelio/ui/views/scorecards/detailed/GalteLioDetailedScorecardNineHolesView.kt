/*
 * Renders a nine-hole golf scorecard as a grid of 11 columns, filled cell by cell from a
 * DetailedScorecardViewModel. setViewModel resets a shared row cursor (currentRow), writes the
 * hole, par and handicap header rows, then a block of rows for each displayed player. Each bind
 * method writes at the cursor and then advances it, so the call order fixes which row each block
 * lands on. Column 0 holds row labels, columns 1 to 9 the holes, and column 10 the totals. Player
 * and stat cells carry a hole and player tag, and a tap on one is forwarded to every listener
 * added through addClickListener.
 */
package com.galtelio.ui.views.scorecards.detailed

import af.HoleStats.Drive.DriveShot
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import at.ScorecardFieldBinding
import at.GalteLioDetailedScorecardNineHolesBinding
import com.galtelio.ui.views.scorecards.detailed.DetailedScorecardViewModel.Player
import zs.ScorecardFont
import zs.ScorecardIcons

/**
 * Grid view that lays its columns side by side. The grid is reused: each setViewModel call
 * rewrites cells in place and toggles row visibility instead of inflating new views.
 */
class GalteLioDetailedScorecardNineHolesView @JvmOverloads constructor(context: Context,
                                                                     attrs: AttributeSet? = null,
                                                                     defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as the parent, so the column views become its children right away.
     */
    val binding = GalteLioDetailedScorecardNineHolesBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Index in this list is the x coordinate used by getCell: 0 is the label column, 1 to 9 are
     * holes 1 to 9 of the view model's lists, and 10 is the totals column.
     */
    val columns = listOf(
        binding.column0,
        binding.column1,
        binding.column2,
        binding.column3,
        binding.column4,
        binding.column5,
        binding.column6,
        binding.column7,
        binding.column8,
        binding.column9,
        binding.column10
    )

    private val typeface = ResourcesCompat.getFont(context, ScorecardFont.regular)
    private val greyTextColor           = Color.parseColor("#888888")
    private val greenBackgroundColor    = Color.parseColor("#E9F8E7")
    private val creamBackgroundColor    = Color.parseColor("#FCF2DD")

    /**
     * Listeners are only ever appended, and onCellClick calls all of them in the order they were
     * added.
     */
    private val clickListeners = ArrayList<(Long, Int) -> Unit>()

    /**
     * Row cursor shared by all bind methods. setViewModel resets it to 0, and each row writer
     * increments it once after filling its row.
     */
    private var currentRow = 0

    /**
     * Attached as the root view tag of each tappable cell so onCellClick can tell which hole and
     * player was tapped.
     */
    data class DataTag(val holeNumber: Int, val playerId: Long)

    init {
        orientation = HORIZONTAL
    }

    /**
     * Views without a DataTag (labels, totals, header cells) are ignored. The listener arguments
     * are ordered (playerId, holeNumber), which is the reverse of the DataTag field order.
     */
    private fun onCellClick(view: View) {
        val tag = view.tag
        if (tag is DataTag) {
            for (listener in clickListeners) {
                listener.invoke(tag.playerId, tag.holeNumber)
            }
        }
    }

    /**
     * x picks the column and y the row inside that column's fields. The cast assumes every field
     * in a column is a ScorecardFieldBinding.
     */
    private fun getCell(coordinates: Coordinates) : ScorecardFieldBinding {
        return columns[coordinates.x].fields[coordinates.y] as ScorecardFieldBinding
    }

    /**
     * Writes two rows for a player who is not the main player: a score row and a putts row, both
     * on a cream background. This advances currentRow by 2.
     */
    private fun bindOpponentRow(player: Player, viewModel: DetailedScorecardViewModel) {
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = player.name
            scoreText.typeface = typeface
        }
        // Score i goes to column i + 1 and is paired with holeNumbers[i] and pars[i], so those
        // lists must be at least as long as player.scores.
        for ((i, score) in player.scores.withIndex()) {
            getCell(coordinatesOf(i + 1, currentRow)).apply {
                root.setBackgroundColor(creamBackgroundColor)
                scoreText.typeface = typeface
                root.tag = DataTag(viewModel.holeNumbers[i].toInt(), player.id)
                root.setOnClickListener { onCellClick(it) }
                setCellScore(viewModel.pars[i].toInt(), score, this)
            }
        }

        getCell(coordinatesOf(10, currentRow)).apply {
            scoreText.text = player.totalScore.toString()
            scoreText.typeface = typeface
            root.setBackgroundColor(creamBackgroundColor)
        }

        // Moves the cursor so the putts row sits directly under this player's score row.
        currentRow++

        val green = Color.parseColor("#54AE47")
        val red = Color.parseColor("#EA4257")

        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = "PUTTS"
            scoreText.setTextColor(greyTextColor)
        }

        // Putts are coloured against viewModel.referenceScore. For example, with a reference of 2,
        // one putt turns green and three turn red. An equal count sets no colour, so the text
        // keeps whatever colour the cell already had.
        for ((i, score) in player.putts.withIndex()) {
            getCell(coordinatesOf(i + 1, currentRow)).apply {
                root.setBackgroundColor(creamBackgroundColor)
                scoreText.typeface = typeface
                root.tag = DataTag(viewModel.holeNumbers[i].toInt(), player.id)
                root.setOnClickListener { onCellClick(it) }
                if (score == null) {
                    scoreText.text = "-"
                } else {
                    scoreText.text = score.toString()
                    if (score < viewModel.referenceScore) {
                        scoreText.setTextColor(green)
                    }
                    if (score > viewModel.referenceScore) {
                        scoreText.setTextColor(red)
                    }
                }
            }
        }

        getCell(coordinatesOf(10, currentRow)).apply {
            scoreText.text = player.totalPutts.toString()
            scoreText.typeface = typeface
            root.setBackgroundColor(creamBackgroundColor)
        }

        currentRow++
    }

    /**
     * Full block for the main player when not selected: score, drive, penalty, putts and bunker
     * rows, five rows in total. The drive, penalty and bunker values come from the view model, not
     * from the player.
     */
    private fun bindMainPlayerRow(player: Player, viewModel: DetailedScorecardViewModel) {
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = player.name
            scoreText.typeface = typeface
        }

        for ((i, score) in player.scores.withIndex()) {
            getCell(coordinatesOf(i + 1, currentRow)).apply {
                root.setBackgroundColor(greenBackgroundColor)
                scoreText.typeface = typeface
                root.tag = DataTag(viewModel.holeNumbers[i].toInt(), player.id)
                root.setOnClickListener { onCellClick(it) }
                setCellScore(viewModel.pars[i].toInt(), score, this)
            }
        }

        getCell(coordinatesOf(10, currentRow)).apply {
            scoreText.text = player.totalScore.toString()
            scoreText.typeface = typeface
            root.setBackgroundColor(greenBackgroundColor)
        }

        // The stat rows below are written in this order, one row each, and each advances the
        // cursor itself.
        currentRow++

        setDriveRow(viewModel)
        setPenaltyRow(viewModel)
        bindPuttsRow(player, viewModel)
        setBunkerRow(viewModel)
    }

    /**
     * Same two-row layout as bindOpponentRow (scores, then putts), but on the green background
     * used for the main player.
     */
    private fun bindSelectedPlayerRow(player: Player, viewModel: DetailedScorecardViewModel) {
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = player.name
            scoreText.typeface = typeface
        }
        for ((i, score) in player.scores.withIndex()) {
            getCell(coordinatesOf(i + 1, currentRow)).apply {
                scoreText.typeface = typeface
                root.setBackgroundColor(greenBackgroundColor)
                root.tag = DataTag(viewModel.holeNumbers[i].toInt(), player.id)
                root.setOnClickListener { onCellClick(it) }
                setCellScore(viewModel.pars[i].toInt(), score, this)
            }
        }

        getCell(coordinatesOf(10, currentRow)).apply {
            scoreText.text = player.totalScore.toString()
            scoreText.typeface = typeface
            root.setBackgroundColor(greenBackgroundColor)
        }

        currentRow++

        val green = Color.parseColor("#54AE47")
        val red = Color.parseColor("#EA4257")

        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = "PUTTS"
            scoreText.setTextColor(greyTextColor)
        }

        for ((i, score) in player.putts.withIndex()) {
            getCell(coordinatesOf(i + 1, currentRow)).apply {
                root.setBackgroundColor(greenBackgroundColor)
                scoreText.typeface = typeface
                root.tag = DataTag(viewModel.holeNumbers[i].toInt(), player.id)
                root.setOnClickListener { onCellClick(it) }
                if (score == null) {
                    scoreText.text = "-"
                } else {
                    scoreText.text = score.toString()
                    if (score < viewModel.referenceScore) {
                        scoreText.setTextColor(green)
                    }
                    if (score > viewModel.referenceScore) {
                        scoreText.setTextColor(red)
                    }
                }
            }
        }

        getCell(coordinatesOf(10, currentRow)).apply {
            scoreText.text = player.totalPutts.toString()
            scoreText.typeface = typeface
            root.setBackgroundColor(greenBackgroundColor)
        }

        currentRow++
    }

    /**
     * A selected main player gets only the two-row block. Otherwise the five-row block with drive,
     * penalty, putts and bunker is shown.
     */
    private fun bindPlayerRow(player: Player, viewModel: DetailedScorecardViewModel) {
        if (player.isSelected) {
            bindSelectedPlayerRow(player, viewModel)
        } else {
            bindMainPlayerRow(player, viewModel)
        }
    }

    /**
     * Sets text, icon and colour of one score cell from its par. For example, par 4 and score 3
     * gives diff -1, a birdie icon, and green text with a green icon tint. Par 4 and score 6 gives
     * diff 2, a double-bogey icon, dark text and no tint.
     */
    private fun setCellScore(par: Int, score: Int?, field: ScorecardFieldBinding) {
        val green = Color.parseColor("#54AE47")
        if (score != null) {
            val diff = score - par
            field.icon.setImageResource(getScoreIcon(diff))
            field.scoreText.text = score.toString()
            if (isBelowPar(par, score)) {
                field.scoreText.setTextColor(green)
                field.icon.setColorFilter(green)
            } else {
                field.icon.clearColorFilter()
                field.scoreText.setTextColor(Color.parseColor("#252525"))
            }
        } else {
            // With no score the cell shows a dash, and resource id 0 clears any icon left from an
            // earlier binding.
            field.scoreText.text = "-"
            field.icon.setImageResource(0)
            field.icon.clearColorFilter()
            field.scoreText.setTextColor(Color.parseColor("#252525"))
        }
    }

    /**
     * Maps strokes relative to par to an icon resource. A diff of 0, or of -3 or lower, gives 0,
     * which shows no icon.
     */
    private fun getScoreIcon(diff: Int) = when {
        diff == -1 -> ScorecardIcons.birdie
        diff == -2 -> ScorecardIcons.eagle
        diff == 1 -> ScorecardIcons.bogey
        diff >= 2 -> ScorecardIcons.doubleBogey
        else -> 0
    }

    /**
     * True only for a strictly negative difference, so par itself is not coloured green.
     */
    private fun isBelowPar(par: Int, score: Int) = (score - par) < 0

    /**
     * Putts row for the unselected main player. Unlike the per-player putts rows, the tag's player
     * id is looked up in viewModel.players.
     */
    private fun bindPuttsRow(player: Player, viewModel: DetailedScorecardViewModel) {
        val green = Color.parseColor("#54AE47")
        val red = Color.parseColor("#EA4257")
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = "PUTTS"
            scoreText.setTextColor(greyTextColor)
        }

        for ((i, score) in player.putts.withIndex()) {
            getCell(coordinatesOf(i + 1, currentRow)).apply {
                root.setBackgroundColor(greenBackgroundColor)
                scoreText.typeface = typeface
                // Each cell searches viewModel.players for the entry with isMainPlayer. If none is
                // found, binding throws IllegalStateException. The same lookup is repeated in the
                // drive, penalty and bunker rows.
                root.tag = DataTag(viewModel.holeNumbers[i].toInt(),
                    viewModel.players.find { p -> p.isMainPlayer }?.id
                        ?: throw IllegalStateException("My player not found in players list when setting listener to detailed scorecard view!")
                )
                root.setOnClickListener { onCellClick(it) }
                if (score == null) {
                    scoreText.text = "-"
                } else {
                    scoreText.text = score.toString()
                    if (score < viewModel.referenceScore) {
                        scoreText.setTextColor(green)
                    }
                    if (score > viewModel.referenceScore) {
                        scoreText.setTextColor(red)
                    }
                }
            }
        }

        getCell(coordinatesOf(10, currentRow)).apply {
            scoreText.text = player.totalPutts.toString()
            scoreText.typeface = typeface
            root.setBackgroundColor(greenBackgroundColor)
        }

        currentRow++
    }

    /**
     * One cell per entry of viewModel.bunkers. The totals column always shows a dash.
     */
    private fun setBunkerRow(viewModel: DetailedScorecardViewModel) {
        val red = Color.parseColor("#EA4257")
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = "BUNKER"
            scoreText.setTextColor(greyTextColor)
        }
        for ((i, bunker) in viewModel.bunkers.withIndex()) {
            getCell(coordinatesOf(i + 1, currentRow)).apply {
                root.setBackgroundColor(greenBackgroundColor)
                scoreText.typeface = typeface
                root.tag = DataTag(viewModel.holeNumbers[i].toInt(),
                    viewModel.players.find { p -> p.isMainPlayer }?.id
                        ?: throw IllegalStateException("My player not found in players list when setting listener to detailed scorecard view!")
                )
                root.setOnClickListener { onCellClick(it) }
                // Null means no data and shows a dash. true shows a red "Y" and false shows "N"
                // with no colour change.
                if (bunker == null) {
                    scoreText.text = "-"
                } else {
                    scoreText.text = if (bunker) "Y" else "N"
                    if (bunker) {
                        scoreText.setTextColor(red)
                    }
                }
            }
        }
        getCell(coordinatesOf(10, currentRow)).apply {
            scoreText.text = "-"
            scoreText.typeface = typeface
            root.setBackgroundColor(greenBackgroundColor)
        }
        currentRow++
    }

    /**
     * Drive cells combine text and an icon. Thin and Fat show a word, while Hook, Slice and
     * Straight show a direction icon.
     */
    private fun setDriveRow(viewModel: DetailedScorecardViewModel) {
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = "DRIVE"
            scoreText.setTextColor(greyTextColor)
        }
        for ((i, drive) in viewModel.drives.withIndex()) {
            getCell(coordinatesOf(i + 1, currentRow)).apply {
                root.setBackgroundColor(greenBackgroundColor)
                scoreText.typeface = typeface
                root.tag = DataTag(viewModel.holeNumbers[i].toInt(),
                    viewModel.players.find { p -> p.isMainPlayer }?.id
                    ?: throw IllegalStateException("My player not found in players list when setting listener to detailed scorecard view!")
                )
                root.setOnClickListener { onCellClick(it) }
                if (drive != null) {
                    // Any other shot value gets empty text, and 0 as its icon resource, which
                    // shows no icon.
                    scoreText.text = when(drive) {
                        DriveShot.Thin -> "THIN"
                        DriveShot.Fat -> "FAT"
                        else -> ""
                    }
                    // TextView.setTextSize with one argument uses scaled pixels, so this follows
                    // the user's font scale.
                    scoreText.textSize = 12f
                    icon.setImageResource(
                        when(drive) {
                            DriveShot.Hook -> ScorecardIcons.hookIcon
                            DriveShot.Slice -> ScorecardIcons.sliceIcon
                            DriveShot.Straight -> ScorecardIcons.straightIcon
                            else -> 0
                        })
                    val green = Color.parseColor("#54AE47")
                    val red = Color.parseColor("#EA4257")
                    // Hook and Slice are tinted red and Straight green. Every other shot uses the
                    // dark default colour.
                    icon.setColorFilter(
                        when(drive) {
                            DriveShot.Slice -> red
                            DriveShot.Straight -> green
                            DriveShot.Hook -> red
                            else -> Color.parseColor("#252525")
                    })
                } else {
                    scoreText.text = "-"
                }
            }
        }
        getCell(coordinatesOf(10, currentRow)).apply {
            scoreText.text = "-"
            scoreText.typeface = typeface
            root.setBackgroundColor(greenBackgroundColor)
        }
        currentRow++
    }

    /**
     * Header row of hole handicaps. The label is written at currentRow, but the values and total
     * are written at fixed row 2, so this must run third, right after the hole and par rows.
     */
    private fun setHandicapRow(viewModel: DetailedScorecardViewModel) {
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = "HCP"
            scoreText.setTextColor(greyTextColor)
        }
        for ((i, handicap) in viewModel.handicaps.withIndex()) {
            getCell(coordinatesOf(i + 1, 2)).apply {
                // Formats with no decimals, rounding the value. For example, 7.6 is shown as 8.
                scoreText.text = String.format("%.0f", handicap.toDouble())
                scoreText.setTextColor(greyTextColor)
            }
        }
        getCell(coordinatesOf(10, 2)).apply {
            scoreText.text = "-"
            scoreText.setTextColor(greyTextColor)
        }
        currentRow++
    }

    /**
     * First header row. Its values are written at fixed row 0, so it relies on currentRow being 0
     * when it runs.
     */
    private fun setHoleNumberRow(viewModel: DetailedScorecardViewModel) {
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = "HOLE"
            scoreText.typeface = typeface
        }
        for ((i, number) in viewModel.holeNumbers.withIndex()) {
            getCell(coordinatesOf(i + 1, 0)).apply {
                scoreText.text = number.toInt().toString()
                scoreText.typeface = typeface
            }
        }
        getCell(coordinatesOf(10, 0)).apply {
            // The totals column of this row holds the title string from viewModel.titleRes, not a
            // number.
            scoreText.text = context.getString(viewModel.titleRes)
            scoreText.typeface = typeface
        }
        currentRow++
    }

    /**
     * Second header row. Its values go to fixed row 1, and column 10 shows viewModel.totalPar.
     */
    private fun setParRow(viewModel: DetailedScorecardViewModel) {
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = "PAR"
            scoreText.setTextColor(greyTextColor)
        }
        for ((i, par) in viewModel.pars.withIndex()) {
            getCell(coordinatesOf(i + 1, 1)).apply {
                scoreText.text = par.toInt().toString()
                scoreText.setTextColor(greyTextColor)
            }
        }
        getCell(coordinatesOf(10, 1)).apply {
            scoreText.text = viewModel.totalPar.toString()
            scoreText.setTextColor(greyTextColor)
        }
        currentRow++
    }

    /**
     * Penalty counts per hole, with a dash where a hole has none recorded. The total cell shows
     * viewModel.totalPenalty.
     */
    private fun setPenaltyRow(viewModel: DetailedScorecardViewModel) {
        getCell(coordinatesOf(0, currentRow)).apply {
            scoreText.text = "PENALTY"
            scoreText.setTextColor(greyTextColor)
        }
        for ((i, penalty) in viewModel.penalties.withIndex()) {
            getCell(coordinatesOf(i + 1, currentRow)).apply {
                root.setBackgroundColor(greenBackgroundColor)
                scoreText.typeface = typeface
                root.tag = DataTag(viewModel.holeNumbers[i].toInt(),
                    viewModel.players.find { p -> p.isMainPlayer }?.id
                        ?: throw IllegalStateException("My player not found in players list when setting listener to detailed scorecard view!")
                )
                root.setOnClickListener { onCellClick(it) }
                if (penalty == null) {
                    scoreText.text = "-"
                } else {
                    scoreText.text = penalty.toString()
                }
            }
        }

        getCell(coordinatesOf(10, currentRow)).apply {
            scoreText.text = viewModel.totalPenalty.toString()
            scoreText.typeface = typeface
            root.setBackgroundColor(greenBackgroundColor)
        }

        currentRow++
    }

    /**
     * Rows are stacked in the order of displayedPlayers. Each main player takes five rows, or two
     * when selected, and every other player takes two.
     */
    private fun setPlayersRows(viewModel: DetailedScorecardViewModel) {
        for (player in viewModel.displayedPlayers) {
            if (player.isMainPlayer) {
                bindPlayerRow(player, viewModel)
            } else {
                bindOpponentRow(player, viewModel)
            }
        }
    }

    /**
     * Grid position where x is the column index (0 to 10) and y is the row index within that
     * column.
     */
    data class Coordinates(val x: Int, val y: Int)

    /**
     * Listeners stay registered across setViewModel calls. Adding the same listener twice makes it
     * fire twice per tap.
     */
    fun addClickListener(listener: (Long, Int) -> Unit) {
        clickListeners.add(listener)
    }

    fun coordinatesOf(x: Int, y: Int) = Coordinates(x, y)

    /**
     * Rebinds the whole grid. For example, an unselected main player plus one opponent fills 3
     * header rows, then 5 rows, then 2 rows, leaving currentRow at 10. Rows 0 to 9 are then shown
     * and rows 10 to 17 hidden.
     */
    fun setViewModel(viewModel: DetailedScorecardViewModel) {
        // Must be reset first, because the header rows rely on starting at row 0 and every later
        // row is placed relative to the cursor.
        currentRow = 0

        setHoleNumberRow(viewModel)

        setParRow(viewModel)

        setHandicapRow(viewModel)

        setPlayersRows(viewModel)

        // Show the filled rows, which an earlier call may have hidden.
        for (y in 0 until currentRow) {
            for (x in 0..10) {
                getCell(coordinatesOf(x, y)).root.visibility = View.VISIBLE
            }
        }

        // Hide the remaining rows that were not filled.
        if (currentRow < 18) {
            // Rows up to index 17 are treated as the grid's capacity, so cells from a longer
            // earlier binding get hidden when fewer rows are filled.
            for (y in currentRow..17) {
                for (x in 0..10) {
                    getCell(coordinatesOf(x, y)).root.visibility = View.GONE
                }
            }
        }
    }
}
