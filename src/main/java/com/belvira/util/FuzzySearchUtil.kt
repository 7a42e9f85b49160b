/*
 * Ranks customers against a free-text query by turning each one's name, phone, card number and ID
 * number into a single 0–100 score. Both public entry points normalise the query and the fields
 * once, then hand them to the shared private scorer, which keeps the best of an ID score, a phone
 * score and a name score. The name score tries exact, prefix and initials matches first, then the
 * FuzzySearch token-set and partial ratios, and finally an in-order character match.
 * searchCustomers drops customers scoring 0 and sorts the rest by score, then by recent activity,
 * then by name.
 */
package com.belvira.util

import com.belvira.data.model.CustomerWithBalance
import me.xdrop.fuzzywuzzy.FuzzySearch
import java.util.Locale

object FuzzySearchUtil {

    /**
     * Strips every non-digit character, so "+91 98-76" becomes "919876" and a purely alphabetic
     * query becomes empty.
     */
    private val nonDigitRegex = Regex("[^0-9]")

    /**
     * Subsequence matcher (characters of the query appear
     * in the same order in the string).
     */
    fun isSubsequence(query: String, target: String): Boolean {
        // An empty query is contained in any target, including an empty one.
        if (query.isEmpty()) return true
        if (target.isEmpty()) return false

        // Greedy two-pointer scan: the query pointer moves only on a match and the target pointer
        // always moves, so the loop runs at most target.length times; "abc" in "aXbYc" matches a,
        // b and c in turn and returns true.
        var qIdx = 0
        var tIdx = 0

        while (qIdx < query.length && tIdx < target.length) {
            if (query[qIdx] == target[tIdx]) {
                qIdx++
            }
            tIdx++
        }

        return qIdx == query.length
    }

    /**
     * Match score calculator supporting names, initials, phones, card numbers and IDs.
     * Subsequence matches on the name score at most 70.
     */
    fun calculateMatchScore(
        name: String,
        phone: String,
        rawQuery: String,
        cardNo: String = "",
        idNo: String = ""
    ): Int {
        // An empty or whitespace-only query counts as a full match (100), so every record passes
        // when nothing is typed.
        val query = rawQuery.trim().lowercase()
        if (query.isEmpty()) return 100

        val normalizedName = name.trim().lowercase()
        val nameWords = normalizedName.split(Regex("\\s+")).filter { it.isNotEmpty() }
        // Takes the first letter of each whitespace-separated word, so "john  smith" gives "js".
        val initials = nameWords.mapNotNull { it.firstOrNull() }.joinToString("")
        val digitsOnlyPhone = phone.replace(nonDigitRegex, "")
        val digitsOnlyQuery = query.replace(nonDigitRegex, "")

        return calculateAdvancedScore(normalizedName, initials, digitsOnlyPhone, cardNo, idNo, query, digitsOnlyQuery)
    }

    private fun calculateAdvancedScore(
        normalizedName: String,
        initials: String,
        digitsOnlyPhone: String,
        cardNo: String = "",
        idNo: String = "",
        query: String,
        digitsOnlyQuery: String
    ): Int {
        // Card or ID matches
        var idScore = 0
        // Card and ID numbers are compared as trimmed, lowercased text with no digit stripping: an
        // exact match scores 100 and a containing match scores 95.
        if (query.isNotEmpty()) {
            val normalizedCardNo = cardNo.trim().lowercase()
            val normalizedIdNo = idNo.trim().lowercase()
            if (normalizedCardNo == query || normalizedIdNo == query) {
                idScore = 100
            } else if ((normalizedCardNo.isNotEmpty() && normalizedCardNo.contains(query)) ||
                (normalizedIdNo.isNotEmpty() && normalizedIdNo.contains(query))
            ) {
                idScore = 95
            }
        }

        // Phone matches
        var phoneScore = 0
        // Phone matching uses only the digits of both sides, so a query with no digits never earns
        // a phone score; "98-76" against "+91 9876 543210" becomes "9876" inside "919876543210",
        // which is neither prefix nor suffix, so it scores 90.
        if (digitsOnlyQuery.isNotEmpty() && digitsOnlyPhone.isNotEmpty()) {
            if (digitsOnlyPhone == digitsOnlyQuery) {
                phoneScore = 100
            } else if (digitsOnlyPhone.startsWith(digitsOnlyQuery) || digitsOnlyPhone.endsWith(digitsOnlyQuery)) {
                phoneScore = 95
            } else if (digitsOnlyPhone.contains(digitsOnlyQuery)) {
                phoneScore = 90
            }
        }

        // A customer with no name can match only by phone, card or ID.
        if (normalizedName.isEmpty()) return maxOf(phoneScore, idScore)

        // textScore can only be 0, 85, 90 or 95 after the exact, prefix and initials checks; the
        // fuzzy and subsequence steps below only raise it.
        var textScore = 0

        // 1. EXACT FULL NAME MATCH (Highest Priority)
        if (normalizedName == query) return 100

        // 2. PREFIX MATCH (account name starts with query string)
        if (normalizedName.startsWith(query)) {
            textScore = 95
        } else {
            // 3. INITIALS MATCH
            if (initials == query) {
                textScore = 90
            } else if (initials.startsWith(query)) {
                // A one-letter query matching only the first initial gets nothing here and is left
                // to the fuzzy and subsequence steps.
                if (query.length >= 2) {
                    textScore = 85
                }
            }
        }

        // 4. FUZZY LEVENSHTEIN SIMILARITY (if partial/prefix scores are low)
        if (textScore < 85) {
            // Token-set ratio ignores word order and repeats, while partial ratio rewards the
            // query appearing inside the name; the better of the two is used.
            val tokenSetRatio = FuzzySearch.tokenSetRatio(query, normalizedName)
            val partialRatio = FuzzySearch.partialRatio(query, normalizedName)
            val fuzzyScore = maxOf(tokenSetRatio, partialRatio)

            // Stricter rules for very short queries (length <= 3)
            if (query.length <= 3) {
                // Queries of three characters or fewer need a near-exact fuzzy score and then get
                // a flat 75, which keeps short queries from matching most names.
                if (fuzzyScore >= 90) {
                    textScore = maxOf(textScore, 75)
                }
            } else {
                if (fuzzyScore >= 60) {
                    // Longer queries keep their fuzzy score minus 10, so a fuzzy score of 82
                    // becomes 72, and the highest possible result is 90.
                    textScore = maxOf(textScore, fuzzyScore - 10)
                }
            }
        }

        // 5. SUBSEQUENCE MATCH (capped at 70)
        if (textScore < 75) {
            // Spaces are removed so a query can run across word boundaries: "jsmth" is an in-order
            // match in "johnsmith" and scores 70.
            val cleanName = normalizedName.replace(" ", "")
            if (isSubsequence(query, cleanName)) {
                textScore = maxOf(textScore, 70)
            }
        }

        return maxOf(phoneScore, textScore, idScore)
    }

    /**
     * Scores the list of search result customers using advanced matching rules, filters out non-matches,
     * and returns the sorted result.
     */
    fun searchCustomers(customers: List<CustomerWithBalance>, query: String): List<CustomerWithBalance> {
        // The query is trimmed and lowercased once here rather than for every customer; an empty
        // result returns the input list unchanged and in its original order.
        val trimmedQuery = query.trim().lowercase()
        if (trimmedQuery.isEmpty()) {
            return customers
        }

        val digitsOnlyQuery = trimmedQuery.replace(nonDigitRegex, "")

        return customers
            .asSequence()
            .map { customerWithBalance ->
                val c = customerWithBalance.customer
                // Names are lowercased with Locale.ROOT here, while calculateMatchScore uses
                // lowercase() with no locale argument.
                val normalizedName = c.name.trim().lowercase(Locale.ROOT)
                
                // Generate acronym or initials
                val words = normalizedName.split(Regex("\\s+")).filter { it.isNotEmpty() }
                val initials = words.mapNotNull { word -> word.firstOrNull() }.joinToString("")
                
                val digitsOnlyPhone = c.phone.replace(nonDigitRegex, "")

                val score = calculateAdvancedScore(
                    normalizedName = normalizedName,
                    initials = initials,
                    digitsOnlyPhone = digitsOnlyPhone,
                    cardNo = c.cardNo,
                    idNo = c.idNo,
                    query = trimmedQuery,
                    digitsOnlyQuery = digitsOnlyQuery
                )
                // The score is kept next to its customer so the filter and sort below do not
                // compute it again.
                Pair(customerWithBalance, score)
            }
            .filter { it.second > 0 }
            .sortedWith(
                compareByDescending<Pair<CustomerWithBalance, Int>> { it.second }
                    .thenByDescending { it.first.lastActivityAt }
                    .thenBy { it.first.customer.name.lowercase() }
            )
            .map { it.first }
            .toList()
    }
}
