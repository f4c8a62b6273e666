/*
 * Formats and converts epoch-millisecond timestamps for display. The companion object holds
 * stateless helpers that build a new SimpleDateFormat on every call, so no formatter instance is
 * shared between threads. Patterns without an explicit Locale use the device default locale, and
 * every formatter uses the default time zone. Range formatters such as datesText and
 * formatEventTime call sameDay or sameYear first to pick a shorter layout. The thread and message
 * formatters choose between time-only and date output by comparing against the current moment.
 */
package com.aldevik.tribe.widget.Utiltools

import com.aldevik.tribe.data.ConferenceData
import com.aldevik.tribe.login.SingleConferenceCheckinActivity
import com.aldevik.tribe.ui.talk.AgendaItemListAdapter

import io.sentry.core.Sentry

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class DateUtil {

    /**
     * Returns the same value as getTimestamp, but it sits outside the companion and so needs a
     * DateUtil instance.
     */
    fun getCurTimeLong(): Long = System.currentTimeMillis()

    companion object {
        /**
         * 获取当前的时间格式
         * @param pattern String
         * @return String
         */
        fun getCurDate(pattern: String): String {
            val dateFormat = SimpleDateFormat(pattern)
            return dateFormat.format(Date())
        }

        fun getDateToString(milSecond: Long, pattern: String): String {
            val date = Date(milSecond)
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            return format.format(date)
        }



        fun getTimestamp(): Long {
            val cal = Calendar.getInstance()
            return cal.timeInMillis
        }

        // Parses dateString with pattern and returns epoch milliseconds; because date starts as
        // now, a ParseException prints its trace and the current time is returned.
        fun getStringToDate(dateString: String?, pattern: String?): Long {
            val format = SimpleDateFormat(pattern, Locale.getDefault())
            var date = Date()
            try {
                date = format.parse(dateString) as Date
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return date.time
        }

        // Drops the last three decimal digits, turning milliseconds into whole seconds by
        // truncation: 12345 gives 12. Null, or any value of three digits or fewer, gives 0.
        fun getSecondTimestampTwo(time : Long?): Long {
            if (null == time) {
                return 0
            }
            var timeStamp: String? = ""
            var seconds = 0L
            timeStamp = time.toString()
            if (timeStamp.length > 3) {
                timeStamp = timeStamp.substring(0, timeStamp.length - 3)
                seconds = timeStamp.toLong()
            }

            return seconds
        }

        // Adds num minutes (a negative num subtracts) to oldTime and returns the result as epoch
        // milliseconds.
        fun addToHourChange(num: Int, oldTime: Date): Long? {
            val dateFormat =Calendar.getInstance()
            dateFormat.time = oldTime
            dateFormat.add(Calendar.MINUTE, num)
            return dateFormat.time.time
        }

        // Builds a conference date range. The same day gives "MMM dd, yyyy". Different days in one
        // year give "MMM dd - MMM dd, yyyy". Different years give "MMM dd yyyy - MMM dd yyyy",
        // with each year taken from its own end.
        fun datesText(data: ConferenceData): String {
            val monthDate = SimpleDateFormat("MMM dd")
            val yearDate = SimpleDateFormat("yyyy")
            var startTime =data.startTime
            var endTime = data.endTime

            val sameDay = sameDay(startTime, endTime)
            val start = monthDate.format(startTime)
            val end = monthDate.format(endTime)
            val startYear = if (sameYear(startTime, endTime))"" else yearDate.format(startTime)+" "
            val endYear = if (sameYear(startTime, endTime))"," else ""
            val endYearValue =yearDate.format(endTime)
            return if (sameDay) "$end$endYear $endYearValue" else "$start $startYear- $end$endYear $endYearValue"

        }

        private fun sameYear(one: Long, two: Long): Boolean {
            val yearDate = SimpleDateFormat("yyyy")
            return yearDate.format(one) == yearDate.format(two)
        }

        // Compares both instants as year-month-day strings in the default zone, so two times an
        // hour apart across midnight count as different days.
        fun sameDay(one: Long, two: Long): Boolean {
            val dayOfYear = SimpleDateFormat("yyyyMMdd")

            return dayOfYear.format(one) == dayOfYear.format(two)
        }

        fun formatItemDate(timeMs: Long): String {
            val monthDate = SimpleDateFormat("MMM d")
            return monthDate.format(timeMs)
        }

        // Any formatting exception is reported to Sentry, and an empty string is returned instead.
        fun formatItemDateYear(timeMs: Long): String {
            var monthDate = "";
            try {
                val simpleDateFormat = SimpleDateFormat("MMM d, yyyy")
                monthDate = simpleDateFormat.format(timeMs)
            }catch (e: java.lang.Exception){
                Sentry.captureException(e);
            }
            return monthDate
        }

        fun formatItemTime(timeMs: Long): String {
            val timeFormat = SimpleDateFormat("h:mm")
            return timeFormat.format(timeMs)
        }

        fun formatItemTimeAmPm(timeMs: Long): String {
            val timeFormat = SimpleDateFormat("h:mm a")
            return timeFormat.format(timeMs)
        }

        // The trailing zone abbreviation comes from the start time only, giving text like "9:00 AM
        // - 10:30 AM" followed by the zone.
        fun formatItemTimes(startTimeMs: Long, endTimeMs: Long): String {
            val timeFormat = SimpleDateFormat("h:mm a")
            val timeService = SimpleDateFormat("z")

            return "${timeFormat.format(startTimeMs)} - ${timeFormat.format(endTimeMs)} ${timeService.format(startTimeMs)}"
        }

        // A same-day event shows the date once with a start-to-end time span; a multi-day event
        // shows two full dates and no times; any exception yields an empty string.
        fun formatEventTime(startTimeMs: Long, endTimeMs: Long): String {
            return try {
                val bool = sameDay(startTimeMs, endTimeMs)
                return if (bool) {
                    val timeFormat = SimpleDateFormat("E, MMM d, yyyy")
                    val timeFormatH = SimpleDateFormat("h:mm a")
                    "${timeFormat.format(startTimeMs)}, ${timeFormatH.format(startTimeMs)} - ${timeFormatH.format(endTimeMs)}"
                } else {
                    val timeFormat = SimpleDateFormat("E, MMM d, yyyy")
                    "${timeFormat.format(startTimeMs)} - ${timeFormat.format(endTimeMs)}"
                }
            } catch (e: Exception) {
                return ""
            }
        }

        fun formatMonthDateTime(timeMs: Long): String {
            val monthDateTime = SimpleDateFormat("MMM d, h:mm")
            return monthDateTime.format(timeMs)
        }

        fun formatMonthDateTimeAmPm(timeMs: Long): String {
            val monthDateTime = SimpleDateFormat("MMM d, h:mm a")
            return monthDateTime.format(timeMs)
        }

        /**
         * 0:00 / 0:00:00
         */
        fun formatCountdown(timeMs: Long): String {
            // Splits the duration into whole hours plus leftover minutes and seconds. For example,
            // 3,725,000 ms is 1 h, 2 min and 5 s, giving "1:02:05"; 65,000 ms has no hours and
            // gives "1:05".
            val hours = TimeUnit.MILLISECONDS.toHours(timeMs)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(timeMs) % TimeUnit.HOURS.toMinutes(1)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(timeMs) % TimeUnit.MINUTES.toSeconds(1)
            return if (hours > 0) {
                String.format("%01d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format("%01d:%02d", minutes, seconds)
            }
        }

        // A timestamp from today shows only its time with AM/PM; other timestamps go to
        // AgendaItemListAdapter.formatItemDate, with the today test done by
        // SingleConferenceCheckinActivity.sameDay.
        fun formatThreadTime(lastTimeMs: Long): String =
            if (SingleConferenceCheckinActivity.sameDay(Date().time, lastTimeMs)) {
                formatItemTimeAmPm(lastTimeMs)
            } else {
                AgendaItemListAdapter.formatItemDate(lastTimeMs)
            }

        // Works like formatThreadTime, but timestamps from other days show month, day and time
        // through formatMonthDateTimeAmPm.
        fun formatMessageTime(lastTimeMs: Long): String =
            if (SingleConferenceCheckinActivity.sameDay(Date().time, lastTimeMs)) {
                formatItemTimeAmPm(lastTimeMs)
            } else {
                formatMonthDateTimeAmPm(lastTimeMs)
            }

        // Returns time2 minus time1 in the inputs' own unit, which is negative when time2 is
        // earlier.
        fun getDistanceTime(time1: Long, time2: Long): Long {
            return time2 - time1
        }
    }
}
