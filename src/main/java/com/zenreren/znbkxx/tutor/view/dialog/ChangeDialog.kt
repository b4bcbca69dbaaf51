package com.zenreren.znbkxx.tutor.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenreren.znbkxx.tutor.R
import com.zenreren.znbkxx.tutor.info.WordChange

/**
 * 每周变化: the change of the mastered words week by week. type is kept in the arguments as given
 * (-1 from the tutoring screen: all words).
 */
class ChangeDialog : DialogFragment() {
    companion object {
        fun newInstance(type: Int, changes: List<WordChange>) = ChangeDialog().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putString("changes", Gson().toJson(changes))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_tutoring_change, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val changes: List<WordChange> = Gson().fromJson(
            requireArguments().getString("changes"), object : TypeToken<List<WordChange>>() {}.type
        )
        // A gain is shown with "↑", a loss keeps its minus sign and gets "↓".
        view.findViewById<TextView>(R.id.tv_change_list).text = changes.joinToString("\n") {
            it.date + "    " + it.changeCount + if (it.changeCount < 0) "↓" else "↑"
        }
        view.findViewById<TextView>(R.id.tv_change_close).setOnClickListener { dismiss() }
    }
}
