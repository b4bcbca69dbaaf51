/*
 * Builds the answer area for one item of a question. The item is reached through
 * sameQuesDetail[index_A].tkModel.childList[index_B] and then itemList[itemIndex]. While the
 * question is being answered (sameState 0), it adds a text, an audio and a photo child fragment
 * into three containers, using the dialogue variants when genreID is 34. Each child's listener
 * recomputes isAnswer on the shared ItemSame from the fields that child fills in. The three
 * buttons call showWhichAnswerType, which switches the visible container, saves the chosen mode
 * and rewrites isAnswer. In any other state it hides the switcher and adds a single analysis
 * fragment for the saved mode.
 */
package com.zenreren.znbkxx.testreview.quesSame.aibkSameZW

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.aboutAudioPlayer.KAudioTracker
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.ChildSame
import com.zenreren.znbkk.base.networkRequest.entity.ItemSame
import com.zenreren.znbkk.base.networkRequest.entity.SameQuesDetail
import com.zenreren.znbkk.base.widget.BamButton
import com.zenreren.znbkxx.testreview.R

/**
 * 作答区父布局：文字、语音、拍照三种输入方式
 */
class SameFragmentParentZw(
    @get:JvmName("getActivity_2") val activity: AppCompatActivity,
    val sameQuesDetail: SameQuesDetail,
    val index_A: Int,
    val index_B: Int,
    val itemIndex: Int = 0
) : KBaseFragment(), View.OnClickListener {
    /**
     * Set in initView and dereferenced with !! everywhere else, so showWhichAnswerType and onClick
     * must only run after initView has stored the view.
     */
    private var rootView: View? = null

    /**
     * The layout must contain every id looked up below: the three buttons, the three FrameLayout
     * containers, TvQuesNumber and RlTopControlZw.
     */
    override fun createLayout(): Int {
        return R.layout.aibk_include_practice_ques_answer_zw_view
    }

    /**
     * Reads state from the shared question model instead of keeping its own, so child fragments
     * and this parent all see the same ItemSame. Every cast in the item path throws
     * ClassCastException if the list holds a different type, and a bad index throws
     * IndexOutOfBounds.
     */
    override fun initView(view: View) {
        this.rootView = view
        // genreID only decides between the dialogue children and the ordinary children in the
        // answering branch; the analysis branch ignores it.
        val genreID = sameQuesDetail[index_A].tkModel.genreID
        // itemSortIndex is joined with ". " for the label, so a value of "3" shows as "3. ".
        val quesNumber =
            ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex] as ItemSame).itemSortIndex
        rootView!!.findViewById<TextView>(R.id.TvQuesNumber).text = quesNumber + ". "

        // The buttons get listeners in both states, but in the analysis state their parent
        // RlTopControlZw is set to GONE, so they cannot be tapped there.
        rootView!!.findViewById<BamButton>(R.id.BtnWordInput).setOnClickListener(this)
        rootView!!.findViewById<BamButton>(R.id.BtnAudioInput).setOnClickListener(this)
        rootView!!.findViewById<BamButton>(R.id.BtnPhotoInput).setOnClickListener(this)

        // Only sameState 0 builds editable inputs; every other value falls through to the
        // read-only analysis view.
        if (sameQuesDetail[index_A].tkModel.sameState == 0) {//正在作答状态
            rootView!!.findViewById<RelativeLayout>(R.id.RlTopControlZw).visibility =
                View.VISIBLE

            if (genreID == 34) {//genreID 34 使用对话小项的输入界面
                // The dialogue text child is built without itemIndex, yet its listener below reads
                // the item at itemIndex, so both must refer to the same item for the flag to
                // match.
                SameChildFragmentDhxxTxt(
                    activity,
                    sameQuesDetail,
                    index_A,
                    index_B
                ).apply {
                    // The child calls changeAnswerState after its answer changes, and this parent
                    // derives isAnswer from the model rather than from anything passed in the
                    // callback.
                    setClickListener(object :
                        SameChildFragmentDhxxTxt.OnAnswerListener {
                        override fun changeAnswerState() {
                            // Reading itemAskList[0] and itemAskList[1] requires the item to have
                            // at least two asks; with fewer, the callback throws.
                            val textSelectedPosition =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                        as ItemSame).itemAskList[0].stuAnswer
                            // Either ask is enough: stuAnswer "" for the first and "B" for the
                            // second gives isAnswer true, and null or empty for both gives false.
                            val optionSelectedPosition =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex] as ItemSame).itemAskList[1].stuAnswer

                            ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                    as ItemSame).isAnswer =
                                !textSelectedPosition.isNullOrEmpty() || !optionSelectedPosition.isNullOrEmpty()
                        }
                    })
                }.also {
                    // The children are added to the container regardless of which mode is visible;
                    // showWhichAnswerType later only toggles container visibility, so all three
                    // children stay alive while the user switches.
                    childFragmentManager.beginTransaction()
                        .add(R.id.FragmentWord, it)
                        .commit()
                }
            } else {
                // The ordinary text child receives itemIndex, so it and its listener both work on
                // the same item.
                SameChildFragmentWord(
                    activity,
                    sameQuesDetail,
                    index_A,
                    index_B,
                    itemIndex
                ).apply {
                    setClickListener(object :
                        SameChildFragmentWord.OnAnswerListener {
                        override fun changeAnswerState() {
                            // Only the typed text counts for this child: any non-empty
                            // stuAnswerTxtWord marks the item answered.
                            val answerWord =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                        as ItemSame).stuAnswerTxtWord
                            ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                    as ItemSame).isAnswer =
                                answerWord.isNotEmpty()
                        }
                    })
                }.also {
                    childFragmentManager.beginTransaction()
                        .add(R.id.FragmentWord, it)
                        .commit()
                }
            }

            // The tracker is created before the audio children so the ordinary audio child can be
            // handed it; the dialogue audio child is not given it.
            audioTracker = KAudioTracker()
            if (genreID == 34) {//genreID 34 使用对话小项的输入界面
                SameChildFragmentDhxxAudio(
                    activity,
                    sameQuesDetail,
                    index_A,
                    index_B
                ).apply {
                    setClickListener(object :
                        SameChildFragmentDhxxAudio.OnAnswerListener {
                        override fun changeAnswerState() {
                            // The dialogue audio answer also counts either text ask, so a
                            // recording alone, a text answer alone or both give isAnswer true.
                            val audioPath =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                        as ItemSame).audioPath
                            val textSelectedPosition =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                        as ItemSame).itemAskList[0].stuAnswer
                            val optionSelectedPosition =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex] as ItemSame).itemAskList[1].stuAnswer

                            ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                    as ItemSame).isAnswer =
                                !textSelectedPosition.isNullOrEmpty() || !optionSelectedPosition.isNullOrEmpty() || !audioPath.isNullOrEmpty()
                        }
                    })
                }.also {
                    childFragmentManager.beginTransaction()
                        .add(R.id.FragmentAudio, it)
                        .commit()
                }
            } else {
                // audioTracker!! relies on the assignment just above in this same branch.
                SameChildFragmentAudio(
                    activity,
                    sameQuesDetail,
                    index_A,
                    index_B,
                    audioTracker!!,
                    itemIndex
                ).apply {
                    setClickListener(object :
                        SameChildFragmentAudio.OnAnswerListener {
                        override fun changeAnswerState() {
                            val audioPath =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                        as ItemSame).audioPath
                            // Null is treated as empty for both fields, so a recorded audioPath
                            // with a null recognized word still marks the item answered.
                            val audioAnswerWord =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                        as ItemSame).stuAnswerAudioWord
                            ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                    as ItemSame).isAnswer =
                                (audioAnswerWord ?: "").isNotEmpty() || (audioPath
                                    ?: "").isNotEmpty()
                        }
                    })
                }.also {
                    childFragmentManager.beginTransaction()
                        .add(R.id.FragmentAudio, it)
                        .commit()
                }
            }

            // Both photo variants set isAnswer only from imagePath being non-empty.
            if (genreID == 34) {//genreID 34 使用对话小项的输入界面
                SameChildFragmentDhxxImage(
                    activity,
                    sameQuesDetail,
                    index_A,
                    index_B
                ).apply {
                    setClickListener(object :
                        SameChildFragmentDhxxImage.OnAnswerListener {
                        override fun changeAnswerState() {
                            // imagePath is read with isNotEmpty and no null handling, so the model
                            // must hold a non-null path here.
                            val imagePath =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                        as ItemSame).imagePath

                            ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                    as ItemSame).isAnswer =
                                imagePath.isNotEmpty()
                        }
                    })
                }.also {
                    childFragmentManager.beginTransaction()
                        .add(R.id.FragmentPhoto, it)
                        .commit()
                }
            } else {
                // The ordinary photo child receives itemIndex, unlike the dialogue photo child.
                SameChildFragmentImage(
                    activity,
                    sameQuesDetail,
                    index_A,
                    index_B,
                    itemIndex
                ).apply {
                    setClickListener(object :
                        SameChildFragmentImage.OnAnswerListener {
                        override fun changeAnswerState() {
                            val imagePath =
                                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                        as ItemSame).imagePath

                            ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex]
                                    as ItemSame).isAnswer =
                                imagePath.isNotEmpty()
                        }
                    })
                }.also {
                    childFragmentManager.beginTransaction()
                        .add(R.id.FragmentPhoto, it)
                        .commit()
                }
            }

            //未保存输入方式时默认文字输入
            val writtingAnswerType =
                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex] as ItemSame).writtingAnswerType
            // A stored mode of 0 means none was chosen yet, so 0 opens the text mode while 2 or 3
            // reopen audio or photo. This call also overwrites writtingAnswerType and isAnswer at
            // once, from the fields of the mode it shows.
            showWhichAnswerType(if (writtingAnswerType != 0) writtingAnswerType else 1)

        } else {
            // Hiding the top control removes the mode buttons, so the analysis view cannot switch
            // modes.
            rootView!!.findViewById<RelativeLayout>(R.id.RlTopControlZw).visibility = View.GONE

            val writtingAnswerType =
                ((sameQuesDetail[index_A].tkModel.childList[index_B] as ChildSame).itemList[itemIndex] as ItemSame).writtingAnswerType
            // The same 0-to-1 default applies here. A stored value other than 0 to 3 matches no
            // branch, so no analysis fragment is added and the containers keep their layout
            // visibility.
            when (if (writtingAnswerType == 0) 1 else writtingAnswerType) { //按保存的输入方式显示解析
                1 -> {
                    rootView!!.findViewById<FrameLayout>(R.id.FragmentWord).visibility =
                        View.VISIBLE
                    rootView!!.findViewById<FrameLayout>(R.id.FragmentAudio).visibility =
                        View.GONE
                    rootView!!.findViewById<FrameLayout>(R.id.FragmentPhoto).visibility =
                        View.GONE

                    // The analysis children receive no itemIndex, only the question and child
                    // indexes.
                    SameChildFargmentWordAnalysis(
                        activity,
                        sameQuesDetail,
                        index_A,
                        index_B
                    ).also {
                        childFragmentManager.beginTransaction()
                            .add(
                                R.id.FragmentWord,
                                it
                            )
                            .commit()
                    }
                }
                2 -> {
                    rootView!!.findViewById<FrameLayout>(R.id.FragmentWord).visibility =
                        View.GONE
                    rootView!!.findViewById<FrameLayout>(R.id.FragmentAudio).visibility =
                        View.VISIBLE
                    rootView!!.findViewById<FrameLayout>(R.id.FragmentPhoto).visibility =
                        View.GONE

                    // The tracker is created and createAudioTrack is called before the audio
                    // analysis child is built, so the child gets a tracker that is already set up.
                    audioTracker = KAudioTracker()
                    audioTracker!!.createAudioTrack()

                    SameChildFargmentAudioAnalysis(
                        activity,
                        sameQuesDetail,
                        index_A,
                        index_B,
                        audioTracker!!
                    ).also {
                        childFragmentManager.beginTransaction()
                            .add(
                                R.id.FragmentAudio,
                                it
                            )
                            .commit()
                    }
                }
                3 -> {
                    rootView!!.findViewById<FrameLayout>(R.id.FragmentWord).visibility =
                        View.GONE
                    rootView!!.findViewById<FrameLayout>(R.id.FragmentAudio).visibility =
                        View.GONE
                    rootView!!.findViewById<FrameLayout>(R.id.FragmentPhoto).visibility =
                        View.VISIBLE

                    SameChildFargmentImageAnalysis(
                        activity,
                        sameQuesDetail,
                        index_A,
                        index_B
                    ).also {
                        childFragmentManager.beginTransaction()
                            .add(
                                R.id.FragmentPhoto,
                                it
                            )
                            .commit()
                    }
                }
            }
        }
    }

    /**
     * 切换输入方式（1 文字 2 语音 3 拍照）的按钮和布局，并记录是否已作答
     */
    private fun showWhichAnswerType(writtingAnswerType: Int) {
        // Compared with typeNo at the end: for typeNo "H" the flag is stored on the current item;
        // for any other type it is stored on the first item of the child.
        val strHH = "H"// 该题型按当前小项记录是否作答，其余题型记录在第一个小项
        // Starts false, so any path that never sets it writes isAnswer false.
        var isAnswerdB = false

        val typeNo = sameQuesDetail[index_A].tkModel.typeNo
        (((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[itemIndex] as ItemSame).selected

        // Each branch selects one button, shows one container, saves the mode on the item and
        // judges the answer from that mode's fields alone. For example, text typed in mode 1
        // followed by a switch to photo with an empty imagePath sets isAnswer to false. An unknown
        // mode returns before anything is written.
        when (writtingAnswerType) {
            1 -> {//文字输入（默认）
                rootView!!.findViewById<BamButton>(R.id.BtnWordInput).isSelected = true
                rootView!!.findViewById<BamButton>(R.id.BtnAudioInput).isSelected = false
                rootView!!.findViewById<BamButton>(R.id.BtnPhotoInput).isSelected = false
                rootView!!.findViewById<FrameLayout>(R.id.FragmentWord).visibility = View.VISIBLE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentAudio).visibility = View.GONE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentPhoto).visibility = View.GONE

                (((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[itemIndex] as ItemSame).writtingAnswerType =
                    1

                (((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[itemIndex] as ItemSame).stuAnswerTxtWord.also {
                    // Null or empty typed text both count as unanswered.
                    isAnswerdB = !it.isNullOrEmpty()
                }

            }
            2 -> {//语音回答
                rootView!!.findViewById<BamButton>(R.id.BtnWordInput).isSelected = false
                rootView!!.findViewById<BamButton>(R.id.BtnAudioInput).isSelected = true
                rootView!!.findViewById<BamButton>(R.id.BtnPhotoInput).isSelected = false
                rootView!!.findViewById<FrameLayout>(R.id.FragmentWord).visibility = View.GONE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentAudio).visibility = View.VISIBLE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentPhoto).visibility = View.GONE

                (((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[itemIndex] as ItemSame).writtingAnswerType =
                    2

                (((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[itemIndex] as ItemSame).audioPath.also {
                    // A null recording path counts as unanswered, and the recognized word checked
                    // next can still turn the flag true.
                    if (it == null) {
                        isAnswerdB = false
                    } else {
                        isAnswerdB = it.isNotEmpty()
                    }
                }

                (((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[itemIndex] as ItemSame).stuAnswerAudioWord.also {
                    // OR-ing with the earlier result means either a non-empty path or a non-empty
                    // recognized word is enough for the audio mode.
                    if (it == null) {
                        isAnswerdB = isAnswerdB || false
                    } else {
                        isAnswerdB = isAnswerdB || it.isNotEmpty()
                    }
                }
            }
            3 -> {//拍照
                rootView!!.findViewById<BamButton>(R.id.BtnWordInput).isSelected = false
                rootView!!.findViewById<BamButton>(R.id.BtnAudioInput).isSelected = false
                rootView!!.findViewById<BamButton>(R.id.BtnPhotoInput).isSelected = true
                rootView!!.findViewById<FrameLayout>(R.id.FragmentWord).visibility = View.GONE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentAudio).visibility = View.GONE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentPhoto).visibility = View.VISIBLE

                (((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[itemIndex] as ItemSame).writtingAnswerType =
                    3

                (((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[itemIndex] as ItemSame).imagePath.also {
                    // Null or empty imagePath counts as unanswered for the photo mode.
                    isAnswerdB = !it.isNullOrEmpty()
                }
            }
            else -> return
        }

        // Example: with typeNo "X" and itemIndex 2, the flag goes to itemList[0], so item 2's own
        // isAnswer is left untouched.
        if (typeNo == strHH) {
            ((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[itemIndex].also {
                (it as ItemSame).isAnswer = isAnswerdB
            }
        } else {
            ((sameQuesDetail[index_A].tkModel.childList[index_B]) as ChildSame).itemList[0].also {
                (it as ItemSame).isAnswer = isAnswerdB
            }
        }
    }


    /**
     * Maps each button id to mode 1, 2 or 3. A null view or any other id matches nothing and
     * changes nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.BtnWordInput -> {
                showWhichAnswerType(1)
            }
            R.id.BtnAudioInput -> {
                showWhichAnswerType(2)
            }
            R.id.BtnPhotoInput -> {
                showWhichAnswerType(3)
            }
        }
    }

}
