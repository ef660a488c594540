/*
 * Turns a millisecond timestamp into a Tick whose label and level depend on the calendar boundary
 * it falls on and on the chart span: a month, a quarter, a year or several years. Each boundary
 * check builds a fresh Calendar in the default time zone, while the label formatters are built
 * once per instance for the default locale. Level 0 marks main labels, 1 secondary labels, 2
 * unlabeled marks and -1 times that are no boundary for that span.
 */
package com.taltezo.currencyconverter.chart

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TickUtils {

    /**
     * Lets the locale set the order and punctuation of month and year, so the pattern need not be
     * "MM yyyy" literally.
     */
    private val monthYearFormatString = DateFormat.getBestDateTimePattern(Locale.getDefault(),"MM yyyy")
    private val monthYearFormat = SimpleDateFormat(monthYearFormatString, Locale.getDefault())
    private val dayFormat = SimpleDateFormat("dd", Locale.getDefault())
    /**
     * LLL gives the standalone abbreviated month name.
     */
    private val monthNameFormat = SimpleDateFormat("LLL", Locale.getDefault())
    private val monthFormat = SimpleDateFormat("MM", Locale.getDefault())
    private val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())


    private fun getDayOfMonth(time: Long):Int{
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        return cal.get(Calendar.DAY_OF_MONTH)
    }

    private fun getYear(time: Long):Int{
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        return cal.get(Calendar.YEAR)
    }

    private fun isMonthStart(time: Long):Boolean{
        return getDayOfMonth(time) == 1
    }

    /**
     * Compares with the locale's first weekday, which differs between locales.
     */
    private fun isWeekStart(time: Long):Boolean{
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        return cal.get(Calendar.DAY_OF_WEEK) == cal.firstDayOfWeek
    }

    private fun isYearStart(time: Long):Boolean{
        val cal = Calendar.getInstance()
        cal.time = Date(time)
        return cal.get(Calendar.DAY_OF_MONTH) == 1 &&
                cal.get(Calendar.MONTH) == Calendar.JANUARY
    }


    /**
     * Month starts get the month-year label at level 0. The 5th, 10th, 15th, 20th and 25th get
     * their day number at level 1, for example "15". Every other day gets an empty label at level
     * 2.
     */
    fun makeMonthTick(time: Long): Tick {

        var tick: Tick
        if (isMonthStart(time)){
            val monthYear = monthYearFormat.format(Date(time))
            tick = Tick(time, monthYear, 0)
        }else{
            when (getDayOfMonth(time)){
                5,10,15,20,25->
                {
                    val day = dayFormat.format(Date(time))
                    tick = Tick(time, day, 1)
                }
                else ->
                    tick = Tick(time, "", 2)
            }
        }

        return tick
    }

    fun makeQuarterTick(time: Long): Tick {
        var tick: Tick
        // Checked before the month start because January 1 also passes isMonthStart, so it gets
        // the year rather than the month name.
        if (isYearStart(time)){
            val year = yearFormat.format(Date(time))
            tick = Tick(time, year, 0)
        }else if (isMonthStart(time)){
            val month = monthNameFormat.format(Date(time))
            tick = Tick(time, month, 0)
        }else{
            tick = Tick(time, "", -1)
        }
        return tick
    }

    fun makeYearTick(time: Long): Tick {
        var tick: Tick
        if (isYearStart(time)){
            val year = yearFormat.format(Date(time))
            tick = Tick(time, year, 0)
        }else if (isMonthStart(time)){
            // Uses the month number at level 1, unlike the level-0 month name used for quarters.
            val month = monthFormat.format(Date(time))
            tick = Tick(time, month, 1)
        }else{
            tick = Tick(time, "", -1)
        }
        return tick
    }

    fun makeYearsTick(time: Long, totalYears: Long): Tick {
        var tick:Tick
        // Under five years every month start gets a mark, while at five or more only January 1
        // does.
        if (totalYears < 5){//5 years
            if (isYearStart(time)){
                val year = yearFormat.format(Date(time))
                tick = Tick(time, year, 0)
            }else if (isMonthStart(time)){
                tick = Tick(time, "", 2)
            }else{
                tick = Tick(time, "", -1)
            }
        }else{
            if (isYearStart(time)){
                val year = getYear(time)
                // Only years divisible by five are labeled, such as one ending in 0 or 5. Other
                // January 1 marks stay unlabeled at level 2.
                if(year % 5 == 0 ){
                    val yearStr = yearFormat.format(Date(time))
                    tick = Tick(time, yearStr, 0)
                }else{
                    tick = Tick(time, "", 2)
                }
            }else{
                tick = Tick(time, "", -1)
            }
        }
        return tick
    }
}
