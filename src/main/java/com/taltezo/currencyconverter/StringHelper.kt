/*
 * Treats a string as a semicolon-separated list: stringToList parses it, the other list methods
 * test, remove or insert one item, and the result is joined back with semicolons. The two
 * preEllisize methods shorten a multi-word label toward maxLength by cutting words and ending each
 * cut word with a dot. preEllisizeLongestWord cuts only the longest word, while
 * preEllisizeAllWords spreads the cuts over every word but the last.
 */
package com.taltezo.currencyconverter

import android.text.TextUtils
import java.util.Arrays
import kotlin.math.roundToInt

object StringHelper {
    fun isEmptyOrWhitespace(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return true
        }
        // Trimming drops every char up to the space char, so control characters also count as
        // whitespace.
        return str.trim { it <= ' ' }.isEmpty()
    }

    fun stringToList(str: String?): MutableList<String> {
        return if (str == null) {
            mutableListOf()
        } else {
            val trimmed = str.trim { it <= ' ' }
            if (trimmed.isEmpty()) {
                return mutableListOf()
            }
            // dropLastWhile removes only trailing empty entries, so "a;b;" gives [a, b], but
            // "a;;b" keeps an empty middle item.
            return ArrayList(Arrays.asList(*trimmed.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
        }
    }

    fun existsInList(dest: String, what: String): Boolean {
        if (isEmptyOrWhitespace(dest)) {
            return false
        }
        return stringToList(dest).contains(what)
    }

    fun removeFromStringList(dest: String, what: String): String {
        if (isEmptyOrWhitespace(dest)) {
            return ""
        }
        val list = stringToList(dest)
        if (list.contains(what)) {
            // remove drops only the first match, so a duplicated item still appears once
            // afterwards.
            list.remove(what)
        }
        return TextUtils.join(";", list)
    }

    /** inserts string [what] before the [position] index into list [dest], removing an
     * existing occurrence first; if [position] is less than zero or greater than the size
     * of the [dest] list, it appends [what] at the end of the list */
    fun insertToStringList(dest: String, what: String, position: Int): String {
        if (isEmptyOrWhitespace(dest)) {
            // With an empty dest the result is just what, and position is ignored.
            return what
        }
        val list = stringToList(dest)
        if (list.contains(what)) {
            list.remove(what)
        }
        // The position is checked against the list after the removal, e.g. inserting "a" at 3 into
        // "a;b;c" leaves size 2, so 3 is out of range and the result is "b;c;a".
        list.add(if (position < 0 || position > list.size) list.size else position, what)
        return TextUtils.join(";", list)
    }

    /** shortens the longest word of [str] so that the text fits into [maxLength] */
    fun preEllisizeLongestWord(str: String?, maxLength: Int): String? {
        var minLenght = 2
        // Text longer than maxLength by at most two chars is returned unchanged.
        if (str == null || str.length <= maxLength + minLenght)
            return str
        // we don't handle parenthesis for now
        val hasParenthesis = str.indexOf("(") >= 0
        if (hasParenthesis)
            return str
        val words = str.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }
        val wordsArr = words.toTypedArray()
        if (wordsArr.size <= 1)
            return str
        // sortedBy is stable, so among words of equal greatest length the last one is chosen.
        val max_i = wordsArr.withIndex().sortedBy { it.value.length }.last().index
        val max_word = wordsArr[max_i]
        val wordMinLength = minLenght + 1
        val maxToHide: Int = max_word.length - wordMinLength
        // Words of three chars or fewer are never cut.
        if (maxToHide <= 0) return str
        val mustToHide = str.length - maxLength
        if (maxToHide < mustToHide) {
            // When the cut cannot save enough, the word shrinks to two letters plus a dot, and the
            // result may still exceed maxLength.
            wordsArr[max_i] = max_word.substring(0, minLenght) + "."
        } else {
            // Example: "International Money Transfer" (28) with maxLength 20 needs 8 fewer chars,
            // so the word becomes "Inte." and the text becomes "Inte. Money Transfer" (20).
            wordsArr[max_i] = max_word.substring(0, max_word.length - mustToHide - 1) + "."
        }
        return wordsArr.joinToString(" ")
    }

    /** shortens all words except the last one so that the text fits into [maxLength] */
    fun preEllisizeAllWords(str: String?, maxLength: Int): String? {
        var minLenght = 2
        if (str == null || str.length <= maxLength)
            return str
        // we don't handle parenthesis for now
        val hasParenthesis = str.indexOf("(") >= 0
        if (hasParenthesis)
            return str
        val words = str.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }
        val wordsList = words.toList()
        if (wordsList.size <= 1)
            return str

        val wordMinLength = minLenght + 2
        // Shortening only starts if some word before the last is longer than four chars.
        if (wordsList.dropLast(1).any { it.length > wordMinLength }) {
            val wordsArr = wordsList.toTypedArray()
            var mustToHide = str.length - maxLength
            for (i in wordsList.indices.toList().dropLast(1)) {
                val word = wordsList[i]
                if (word.length <= wordMinLength) continue
                // The candidates are this word and later ones, including the last word, that are
                // longer than six chars. Each one can give up its length minus three chars.
                val avData = wordsList.drop(i).filter { it.length - wordMinLength > 2 }
                if (avData.isEmpty())
                    break
                val maxToHide = avData.sumBy { it.length - minLenght - 1 }
                // The remaining shortfall, capped by what the candidates can give, is split evenly
                // among them.
                val mustToHideWord: Double = kotlin.math.min(mustToHide, maxToHide) * 1.0 / avData.size
                /* chars to hide in each remaining word */
                val roundMustToHideWord: Int = mustToHideWord.roundToInt()
                // A word is cut only when its rounded share is above two chars and at least three
                // chars of it remain, dot included.
                if (roundMustToHideWord > minLenght) {
                    if (word.length - roundMustToHideWord >= minLenght + 1) {
                        wordsArr[i] = word.substring(0, word.length - roundMustToHideWord - 1) + "."
                        // Subtracts the chars actually saved, so later words share only what is
                        // still missing.
                        mustToHide -= word.length - wordsArr[i].length
                    }
                }
                if (mustToHide <= 0) break
            }
            return wordsArr.joinToString(" ")
        }
        return str
    }
}
