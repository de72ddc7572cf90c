/*
 * Shows a date picker popup each time the ticket date list is delivered, and turns a picked start
 * day into a run of consecutive days on the fragment's view model. The popup is built only once
 * and kept on fragment.pop. Later emissions reuse it, give it the new list and show it again. On
 * selection it fills selectDate, writes the date range and day count into the page, reprices and
 * dismisses the popup.
 */
package com.brivatec.snowball.ui.zquick.fragment

import android.widget.TextView

import androidx.lifecycle.Observer

import com.cyrenex.TicketTimePop
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.toTimeYMDStr
import com.brivatec.snowball.net.data.TicketDateResult
import com.brivatec.snowball.ui.zquick.activity.QuickActivity2

import java.util.Calendar

internal class TicketListObserver(private val fragment: QuickFragment) :
    Observer<ArrayList<TicketDateResult.TicketDataItem>> {

    override fun onChanged(it: ArrayList<TicketDateResult.TicketDataItem>?) {
        if (fragment.pop == null) {
            fragment.pop = TicketTimePop(fragment.context)
            fragment.pop?.setListener(object : TicketTimePop.ISelectListener {
                override fun onSelect(calendar: Calendar) {
                    fragment.viewModel.selectDate.clear()

                    var size = 1

                    // durationType "1" or "2" maps to 1 day, "3" or "4" to 2 days, and "5" or "6"
                    // to 3 days. Any other value, or null, keeps the default of 1.
                    when (QuickActivity2.mTicketData?.durationType) {
                        "1" -> {
                            size = 1
                        }
                        "2" -> {
                            size = 1
                        }
                        "3" -> {
                            size = 2
                        }
                        "4" -> {
                            size = 2
                        }
                        "5" -> {
                            size = 3
                        }
                        "6" -> {
                            size = 3
                        }
                    }

                    // Each pass copies the current instant, then moves the passed-in calendar
                    // forward by 86,400,000 ms, so the picker's own calendar ends up size days
                    // later. Example: size 2 starting from day D gives [D, D+1].
                    for (i in 1..size) {
                        val cTemp = Calendar.getInstance()
                        cTemp.timeInMillis = calendar.timeInMillis
                        fragment.viewModel.selectDate.add(cTemp)
                        calendar.timeInMillis = calendar.timeInMillis + 24 * 60 * 60 * 1000
                    }

                    // A single day shows one date. Several days show the first and last dates
                    // joined by 至.
                    if (fragment.viewModel.selectDate.size == 1) {
                        fragment.requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                            toTimeYMDStr(niceContext(this), fragment.viewModel.selectDate[0].timeInMillis)
                    } else {
                        fragment.requireView().findViewById<TextView>(R.id.txtSnowDateContent).text =
                            toTimeYMDStr(niceContext(this), fragment.viewModel.selectDate[0].timeInMillis) + "至" +
                                    toTimeYMDStr(niceContext(this), fragment.viewModel.selectDate[fragment.viewModel.selectDate.size - 1].timeInMillis)
                    }

                    fragment.requireView().findViewById<TextView>(R.id.txtSafeDays).text = "共计${fragment.viewModel.selectDate.size}天"

                    fragment.initPrice()

                    fragment.pop?.dismiss()
                }

            })
            fragment.pop?.setOutsideTouchable(true)
        }
        // Uses the same durationType mapping as above, except that an unknown or null type leaves
        // 0 here instead of 1.
        var time = 0
        when (QuickActivity2.mTicketData?.durationType) {
            "1" -> {
                time = 1
            }
            "2" -> {
                time = 1
            }
            "3" -> {
                time = 2
            }
            "4" -> {
                time = 2
            }
            "5" -> {
                time = 3
            }
            "6" -> {
                time = 3
            }
        }

        // ticketType is made zero-based. A null ticket data or null ticketType throws at the !!
        // operator, and a null priceProposal is passed as the string "null".
        fragment.pop?.setData(it, QuickActivity2.mTicketData?.ticketType?.toInt()!! - 1, time, QuickActivity2.mTicketData?.priceProposal.toString())
        fragment.pop?.show(fragment.requireView().findViewById(R.id.rootView))
    }

}
