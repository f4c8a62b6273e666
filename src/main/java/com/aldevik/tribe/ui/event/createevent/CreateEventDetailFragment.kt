/*
 * Drives the detail step of event creation: it lets the user pick a start date and time, a
 * duration, a time zone and a matching rule, and type a description, topic and two group names.
 * Every choice is written straight into a CreateEventViewModel that is scoped to the parent
 * fragment, so sibling steps see the same values. The duration, matching and time zone rows share
 * one bottom wheel dialog. Each click handler fills a parallel array and sets viewModel.seletType
 * before opening the wheel, and the wheel callback uses that type to decide which array the chosen
 * position indexes. Start and end times are recomputed whenever the start or the duration changes.
 */
package com.aldevik.tribe.ui.event.createevent

import android.app.DatePickerDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.aldevik.tribe.R
import com.aldevik.tribe.common.Toaster
import com.aldevik.tribe.common.str
import com.aldevik.tribe.graphql.type.CocktailMatchingType
import com.aldevik.tribe.widget.BottomWheelPickerDialog
import com.aldevik.tribe.widget.Utiltools.DateUtil
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class CreateEventDetailFragment : Fragment() {

    companion object {
        fun newInstance() = CreateEventDetailFragment()
    }

    /**
     * Assigned in onCreateView, so every listener and helper below assumes onCreateView has
     * already run.
     */
    private lateinit var viewModel: CreateEventViewModel
    /**
     * Holds the time zone IDs in the same order as the labels shown in the wheel, so a wheel
     * position maps straight to an ID.
     */
    private var arrlistTimezones = ArrayList<String>()
    private var durationArrays = ArrayList<Int>()
    private var matchingArrays = ArrayList<CocktailMatchingType>()
    /**
     * Initial wheel position. The duration and matching handlers reset it to 0, while a time zone
     * pick stores its position here, so the time zone wheel reopens on the last choice.
     */
    private var timeZonePos = 0
    private var calendarTime = System.currentTimeMillis()
    private val CONSTANT_10 = 10
    private val CONSTANT_24 = 24
    private val CONSTANT_60 = 60
    private val CONSTANT_1000 = 1000

    /**
     * The date picker's current values; curMonth is zero-based as DatePickerDialog expects.
     */
    private var curYear = 0
    private var curMonth = 0
    private var curDay = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoping the ViewModel to the parent fragment shares state with the other creation steps;
        // requireParentFragment throws IllegalStateException if this fragment is not hosted inside
        // another fragment.
        viewModel = ViewModelProvider(requireParentFragment()).get(CreateEventViewModel::class.java)
        return inflater.inflate(R.layout.create_event_detail_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 点击日期
        requireView().findViewById<TextView>(R.id.timePicker).setOnClickListener {
            showDatePicker()
        }

        // 点击时长
        requireView().findViewById<LinearLayout>(R.id.layoutDuration).setOnClickListener {

            // Cleared first so repeated clicks don't append duplicates; the map keeps insertion
            // order, so wheel position 0, 1 and 2 maps to 30, 45 and 60 minutes.
            durationArrays.clear()
            val map = mapOf(
                30 to "30min",
                45 to "45min",
                60 to "60min",
            )
            val viewList = map.map { entry ->
                durationArrays.add(entry.key)
                entry.value
            }
            viewModel.seletType = CreateEventViewModel.SelectType.DURRATION
            // Duration and matching lists are short and start at the top; only time zone selection
            // remembers its position.
            timeZonePos = 0
            showMatchingWheel(viewList as ArrayList<String>)
        }

        // 点击配对规规则
        requireView().findViewById<TextView>(R.id.matchingItemContent).setOnClickListener {
            // The map order fixes ONE_GROUP at position 0 and TWO_GROUPS at position 1, which the
            // MATCHTYPE branch of the wheel callback relies on.
            matchingArrays.clear()
            val list = mapOf(
                CocktailMatchingType.ONE_GROUP to str(R.string.text_auto),
                CocktailMatchingType.TWO_GROUPS to str(R.string.createCocktail_GroupBased)
            )

            val viewList = list.map { entry ->
                matchingArrays.add(entry.key)
                entry.value
            }
            viewModel.seletType = CreateEventViewModel.SelectType.MATCHTYPE
            timeZonePos = 0
            showMatchingWheel(viewList as ArrayList<String>)
        }
        requireView().findViewById<TextView>(R.id.matchingItemContent).let {
            it.text = str(R.string.text_auto)
        }

        // 高级选项switch
        requireView().findViewById<TextView>(R.id.advancedTrigger).setOnClickListener {

            // The view's selected flag records whether the advanced section is expanded; each
            // click flips it and swaps the arrow icon.
            if (it.isSelected) {
                it.isSelected = false

                requireView().findViewById<TextView>(R.id.advancedTrigger)
                    .setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_svg_arrow_down_gray,
                        0
                    )

                requireView().findViewById<LinearLayout>(R.id.matchingItem).visibility = View.GONE

                // Group name rows belong to the advanced section but are only relevant for
                // TWO_GROUPS, so they are toggled only in that case.
                if (viewModel.matchingType == CocktailMatchingType.TWO_GROUPS) {
                    requireView().findViewById<LinearLayout>(R.id.groupAItem).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.groupBItem).visibility = View.GONE
                }
            } else {
                it.isSelected = true
                requireView().findViewById<TextView>(R.id.advancedTrigger)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_svg_arrow_up, 0)

                requireView().findViewById<LinearLayout>(R.id.matchingItem).visibility =
                    View.VISIBLE

                if (viewModel.matchingType == CocktailMatchingType.TWO_GROUPS) {
                    requireView().findViewById<LinearLayout>(R.id.groupAItem).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.groupBItem).visibility =
                        View.VISIBLE
                }
            }
        }

        // 选择时区
        requireView().findViewById<TextView>(R.id.timeZonePicker).setOnClickListener {
            arrlistTimezones.clear()
            // Each element is a single-entry map, so toString yields "[id]" or "[label]" and the
            // brackets are stripped to get the bare string.
            val filteredTimeZones = getFilteredTimeZoneMap().sortedBy {
                it.values.toString().replace("[", "").replace("]", "")
            }
            // The ID list and the label list are built in the same pass, so their indexes line up.
            val viewListTimeZones = filteredTimeZones.map { entry ->
                arrlistTimezones.add(entry.keys.toString().replace("[", "").replace("]", ""))
                entry.values.toString().replace("[", "").replace("]", "")
            } as ArrayList<String>
            viewModel.seletType = CreateEventViewModel.SelectType.TIMEZONE
            // This sorts the labels by the same string the sortedBy above used, so the order stays
            // aligned with arrlistTimezones.
            viewListTimeZones.sort()
            showMatchingWheel(viewListTimeZones)
        }

        // 输入描述内容限制1000
        requireView().findViewById<EditText>(R.id.messageSendContent).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Mirrors the text into the ViewModel on every edit and updates the counter, showing
            // the current length out of 1000.
            override fun afterTextChanged(edit: Editable?) {
                viewModel.description = edit.toString()

                requireView().findViewById<TextView>(R.id.textCount).text = str(
                    R.string.text_count,
                    requireView().findViewById<EditText>(R.id.messageSendContent).length(),
                    1000
                )
            }
        })

        // 输入topic内容限制140
        requireView().findViewById<EditText>(R.id.topicSendContent).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Same pattern as the description field, with a counter out of 140.
            override fun afterTextChanged(edit: Editable?) {
                viewModel.topicstr = edit.toString()

                requireView().findViewById<TextView>(R.id.topicTextCount).text = str(
                    R.string.text_count,
                    requireView().findViewById<EditText>(R.id.topicSendContent).length(),
                    140
                )
            }
        })

        // 设置默认时区
        requireView().findViewById<TextView>(R.id.timeZonePicker).text = getCurrentTimeZone()

        // 设置将来第三天晚上6点
        getMillisNex()?.let {
            val calendar = it
            initDefaultCalend(calendar)
            requireView().findViewById<TextView>(R.id.timePicker).text =
                DateUtil.getDateToString(calendar, "MMM dd, HH:mmaa")
            viewModel.startTime = DateUtil.getSecondTimestampTwo(calendar)
            viewModel.endTime = DateUtil.getSecondTimestampTwo(
                DateUtil.addToHourChange(
                    viewModel.durition,
                    Date(viewModel.startTime * 1000)
                )
            )
            requireView().findViewById<TextView>(R.id.durationPicker).text = "60min"
        }

        // 输入groupA

        requireView().findViewById<EditText>(R.id.groupAEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    viewModel.groupAName = p0.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

            })

        // 输入groupB

        requireView().findViewById<EditText>(R.id.groupBEditText)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    viewModel.groupBName = p0.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                }

            })
    }


    /**
     * DatePickerDialog months are zero-based, hence the +1 before the one-based month is handed to
     * showTimePick.
     */
    private fun showDatePicker() {

        val listener =
            DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                showTimePick(year, monthOfYear + 1, dayOfMonth)
            }
        val dialog = DatePickerDialog(
            requireContext(),
            R.style.TimeDialogTheme,
            listener, curYear, curMonth, curDay
        )
        dialog.show()
    }

    /**
     * One wheel dialog serves all three selectors. The caller must fill the matching parallel
     * array and set viewModel.seletType before calling, because the callback only receives a
     * position and a title.
     */
    private fun showMatchingWheel(
        wheelArrayList: ArrayList<String>
    ) {
        val mMatchingWheel = BottomWheelPickerDialog(
            wheelArrayList,
            timeZonePos
        )
        //设置item点击监听
        mMatchingWheel.setOnSelectItemClickListener(object :
            BottomWheelPickerDialog.OnSelectItemClickListener {
            override fun onItemSelected(position: Int, title: String) {
                // 0表示选择一个群组，1表示选择2个群组
                when (viewModel.seletType) {
                    CreateEventViewModel.SelectType.DURRATION -> {
                        // Changing the duration moves only the end time; the end is always derived
                        // from the current startTime.
                        viewModel.durition =
                            durationArrays[position]
                        viewModel.endTime = DateUtil.getSecondTimestampTwo(
                            DateUtil.addToHourChange(
                                viewModel.durition,
                                Date(viewModel.startTime * CONSTANT_1000)
                            )
                        )

                        requireView().findViewById<TextView>(R.id.durationPicker).text = title
                    }
                    CreateEventViewModel.SelectType.MATCHTYPE -> {
                        viewModel.matchingType = matchingArrays[position]
                        requireView().findViewById<TextView>(R.id.matchingItemContent)
                            .let {
                                it.text = title
                                // Position 0 is ONE_GROUP, given the order of the map built in the
                                // matching click handler.
                                if (position == 0) {
                                    requireView().findViewById<LinearLayout>(R.id.groupAItem).visibility = View.GONE
                                    requireView().findViewById<LinearLayout>(R.id.groupBItem).visibility = View.GONE
                                } else {
                                    requireView().findViewById<LinearLayout>(R.id.groupAItem).visibility = View.VISIBLE
                                    requireView().findViewById<LinearLayout>(R.id.groupBItem).visibility = View.VISIBLE
                                }
                            }
                    }
                    CreateEventViewModel.SelectType.TIMEZONE -> {
                        viewModel.timezone = arrlistTimezones[position]
                        requireView().findViewById<TextView>(R.id.timeZonePicker).let {
                            it.text = title
                            timeZonePos = position
                        }
                    }
                    // Required for an exhaustive when on a nullable type; no selection is applied.
                    null -> {}
                }
            }
        })
        mMatchingWheel.show(parentFragmentManager, this::class.simpleName)
    }

    /**
     * Builds one single-entry map per available zone, of the form ID to "ID (GMT+h:mm)". Results
     * are keyed by display name, so zones that share a display name collapse into one entry, and
     * the last one iterated wins.
     */
    private fun getFilteredTimeZoneMap(): List<Map<String, String>> {
        val timeZoneMap = mutableMapOf<String, Map<String, String>>()

        for (tzId in TimeZone.getAvailableIDs()) {
            val tz = TimeZone.getTimeZone(tzId)
            // rawOffset excludes daylight saving time, so the label shows the standard offset. For
            // example, 19800000 ms gives 19800 s, hours 19800/3600 = 5 and minutes (19800%3600)/60
            // = 30, which is shown as GMT+5:30.
            val offsetMillis = tz.rawOffset
            val hours = offsetMillis / CONSTANT_1000 / (CONSTANT_60 * CONSTANT_60)
            val minutes = (offsetMillis / CONSTANT_1000 % (CONSTANT_60 * CONSTANT_60)) / CONSTANT_60
            val dummyTimeZone = mutableMapOf<String, String>()
            dummyTimeZone[tzId] =
                String.format("%s (GMT%+d:%02d)", tzId, hours, minutes)

            timeZoneMap[TimeZone.getTimeZone(tzId).displayName] = dummyTimeZone
        }

        return timeZoneMap.values.map { it }
    }

    private fun getCurrentTimeZone(): String {
        val tz = TimeZone.getDefault()
        // Side effect: the ViewModel's zone is set to the device default every time the label is
        // built.
        viewModel.timezone = tz.id
        return createGmtOffsetString(
            true,
            true,
            tz.rawOffset,
            tz.id
        )
    }

    /**
     * Builds "ID GMT±HH:MM". The sign is taken before abs, so integer truncation cannot lose it.
     * For example, -18000000 ms gives -300 minutes and sign '-', then abs gives 300, which is
     * shown as "ID GMT-05:00".
     */
    private fun createGmtOffsetString(
        includeGmt: Boolean,
        includeMinuteSeparator: Boolean,
        offsetMillis: Int,
        gmtId: String
    ): String {
        var offsetMinutes = offsetMillis / 60000
        var sign = if (offsetMinutes >= 0) '+' else '-'

        offsetMinutes = Math.abs(offsetMinutes)

        val builder = StringBuilder()

        builder.append("$gmtId ")

        if (includeGmt) {
            builder.append("GMT")
        }
        builder.append(sign)
        appendNumber(builder, 2, offsetMinutes / 60)
        if (includeMinuteSeparator) {
            builder.append(':')
        }
        appendNumber(builder, 2, offsetMinutes % 60)

        return builder.toString()
    }


    /**
     * Left-pads value with zeros up to count digits, so 5 becomes "05". A longer number is
     * appended whole and never truncated.
     */
    private fun appendNumber(builder: StringBuilder, count: Int, value: Int) {
        val string = Integer.toString(value)
        for (i in 0 until count - string.length) {
            builder.append('0')
        }
        builder.append(string)
    }

    /**
     * Adding DAY_OF_YEAR rolls over months and years. For example, a call at 10:15 on the 30th of
     * a 31-day month yields the 2nd of the next month at 18:00:00.000.
     */
    private fun getMillisNex(): Long? {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_YEAR, 3)
        calendar.set(Calendar.HOUR_OF_DAY, 18)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    /**
     * The timestamp is formatted as yyyyMMddHHmm and sliced: [0,4) is the year, [4,6) is the month
     * (made zero-based with -1) and [6,8) is the day. This keeps the date picker opening on the
     * last accepted date.
     */
    private fun initDefaultCalend(calendar: Long) {
        curYear =
            DateUtil.getDateToString(calendar, "yyyyMMddHHmm")
                .substring(0, 4).toInt()
        curMonth =
            DateUtil.getDateToString(calendar, "yyyyMMddHHmm")
                .substring(4, 6).toInt() - 1
        curDay =
            DateUtil.getDateToString(calendar, "yyyyMMddHHmm")
                .substring(6, 8).toInt()
    }

    private fun showTimePick(year: Int, month: Int, day: Int) {
        // These start at the current clock time and are replaced only when the TimePicker listener
        // fires.
        var hour: Int = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
        var minuteChoosed: Int = Calendar.getInstance()[Calendar.MINUTE]

        val builder = context?.let {
            AlertDialog.Builder(it, R.style.TimeDialogTheme)
        }
        val v = layoutInflater.inflate(R.layout.timepicker_layout, null)

        builder?.setView(v)

        // Only the month gets a leading zero here; for month 3, day 5, hour 9 and minute 7 the
        // string is "year-03-5 9:7", which is parsed with the "yyyy-MM-dd HH:mm" pattern.
        builder?.setPositiveButton(R.string.text_action_confirm) { dialog, _ ->
            val timerFollowing = if (month < CONSTANT_10) {
                "$year-0$month-$day $hour:$minuteChoosed"
            } else {
                "$year-$month-$day $hour:$minuteChoosed"
            }

            val timeStamp =
                DateUtil.getStringToDate(
                    timerFollowing,
                    "yyyy-MM-dd HH:mm"
                )
            // The pick is accepted only when getDistanceTime from now to the chosen time is
            // positive. Otherwise a warning is shown and the picker state, startTime and endTime
            // are left unchanged.
            if (DateUtil.getDistanceTime(DateUtil.getTimestamp(), timeStamp) > 0) {
                // Re-seeds the date picker from the accepted time, then recomputes end from start
                // plus duration, as in the default setup.
                initDefaultCalend(timeStamp)
                calendarTime = timeStamp
                viewModel.startTime = DateUtil.getSecondTimestampTwo(timeStamp)
                viewModel.endTime = DateUtil.getSecondTimestampTwo(
                    DateUtil.addToHourChange(
                        viewModel.durition,
                        Date((viewModel.startTime) * CONSTANT_1000)
                    )
                )
                requireView().findViewById<TextView>(R.id.timePicker).text =
                    DateUtil.getDateToString(timeStamp, "MMM dd, HH:mmaa")
                dialog.dismiss()
            } else {
                context?.let { it1 ->
                    Toaster.warning(
                        it1,
                        str(R.string.createCocktail_time_rule)
                    )
                }
            }
        }
        builder?.show()
        // The picker is configured after show(), on the view inflated above; its listener updates
        // the hour and minuteChoosed that the confirm button reads.
        v.findViewById<TimePicker>(R.id.timePicker).setIs24HourView(true)
        v.findViewById<TimePicker>(R.id.timePicker)
            .setOnTimeChangedListener { view, hourOfDay, minute ->
                hour = hourOfDay
                minuteChoosed = minute
            }
    }

}
