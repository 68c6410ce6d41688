package com.galrinia.ui.helpers

import android.util.Log
import com.galrinia.data.db.model.Competition
import com.galrinia.data.db.model.Judge
import com.galrinia.data.db.model.Presenter
import com.galrinia.data.db.model.Result
import com.galrinia.data.db.model.Round
import com.galrinia.data.db.model.RoundJudge

/**
 * Various methods for working with a single Competition
 */
object HCompetition {

    fun getNumber(competition: Competition): String {
        // For example, number 12 gives "COMÓRTAS: 12".
        return String.format("COMÓRTAS: %d",  competition.number)
    }

    /**
     * Get a string in the format: "COMÓRTAS: <number> <name>"
     */
    fun getNumberedName(competition: Competition): String {
        return String.format("%s %s", getNumber(competition), competition.name)
    }

    /**
     * Get a string in the format "COMÓRTAS <number>:\n<name> <age group>"
     */
    fun getNumberedNameAgeGroup(competition: Competition): String {
        val ageGroupName = competition.ageGroup?.name ?: ""
        // A missing age group becomes an empty string, leaving a trailing space, e.g. number 5,
        // name "Amhrán" gives "COMÓRTAS 5:\nAmhrán ".
        return String.format("COMÓRTAS %d:\n%s %s", competition.number, competition.name, ageGroupName)
    }

    /**
     * @return Whether the competition is an adult competition
     */
    fun isAdultCompetition(competition: Competition): Boolean {
        // A minimum age of 18 or more counts as adult, e.g. 18 gives true and 17 gives false. No
        // age group gives false.
        return (competition.ageGroup?.minimum ?: 0) >= 18
    }

    /**
     * Get a compound string of all Results (each followed by a new line character)
     */
    fun getResults(competition: Competition): String {
        val sb = StringBuilder()

        // A result with neither competitor nor group adds nothing, and no results gives "". Lines
        // carry HTML bold tags and are separated by "\n".
        for (result in competition.results) {

            // bold the first part
            if (result.competitor != null) {
                sb.append(String.format("<b>%s:</b> %s\n", result.rankDescription, HCompetitor.getName(result.competitor!!)))
            }
            // Group Competition result
            else if (result.group != null) {
                sb.append(String.format("<b>%s:</b> %s\n", result.rankDescription, result.group!!.name))
            }
        }
        return sb.toString()
    }

    /**
     * Get the presenter that introduces the competitors for a round.
     *
     */
    fun getPresenter(round: Round): String? {
        // get the presenter
        val presenter = round.presenter

        // there is no presenter
        if (round.presenter == null) {
            Log.e("HCompetition", "presenter is null")
            // No presenter gives null rather than a label with no name.
            return null
        }

        return String.format("<b>LÁITHREOIR:</b> %s %s", presenter!!.firstName, presenter.lastName)
    }

    /**
     * Get the judges that judge the round
     *
     * @return The judges as an html compatible string. Null if no judges for the current round
     */
    fun getJudges(round: Round): String? {
        val roundJudges = round.roundJudges

        // no roundJudge objects set
        if (roundJudges == null || roundJudges.size == 0) {
            // A null or empty list both give null.
            Log.e("HCompetition", "no round judges")
            return null
        }

        // construct a list of judges from the roundjudges
        val judges = ArrayList<Judge?>()
        for (roundJudge in roundJudges) {
            if (roundJudge.judge == null) {
                Log.e("HCompetition", "Judge is null")
            }
            // Null judges are left out, so the label names only the judges that are set.
            if (roundJudge.judge != null) judges.add(roundJudge.judge)
        }

        return judgesString(judges)
    }

    /**
     * Get a string representation of a judge or judges
     * @param judges A list of judges
     * @return The judges as an html compatible string. Null if judges is empty or its only judge is null
     */
    private fun judgesString(judges: List<Judge?>): String? {
        if (judges.isEmpty()) {
            return null
        }

        // One judge gets the singular label MOLTÓR, and two or more get the plural MOLTÓIRÍ.
        return if (judges.size == 1) singleJudge(judges[0]) else multipleJudges(judges)
    }

    /**
     * Get the string representation of a single judge
     */
    private fun singleJudge(judge: Judge?): String? {
        if (judge == null) {
            Log.e("HCompetition", "Single judge is null")
            return null
        }

        return String.format("<b>MOLTÓR:</b> %s %s", judge.firstName, judge.lastName)
    }

    /**
     * Get the string representation when there are multiple judges
     */
    private fun multipleJudges(judges: List<Judge?>): String {
        val sb = StringBuilder("<b>MOLTÓIRÍ:</b> ")
        val size = judges.size

        for (i in 0 until size) {
            // The separator after each judge name. Default is a comma;
            // the second last judge gets an ampersand and the last judge nothing
            var separator = ", "
            // With two judges, index 0 is second last and gets " & " and index 1 gets nothing,
            // giving "MOLTÓIRÍ: A B & C D".
            if (i == judges.size - 2) {
                separator = " & "
            } else if (i == judges.size - 1) {
                separator = ""
            }
            val judge = judges[i]

            // Append the judge, and the type of separator on to the string. An example
            // ending result would be "MOLTÓIRÍ: A B, C D & E F"
            sb.append(String.format("%s %s%s", judge!!.firstName, judge.lastName, separator))
        }

        return sb.toString()
    }
}
