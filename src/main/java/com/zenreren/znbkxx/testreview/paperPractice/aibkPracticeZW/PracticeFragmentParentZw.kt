/*
 * Hosts one question item and lets the student answer it as text, audio or photo, each through its
 * own child fragment in the FragmentWord, FragmentAudio or FragmentPhoto container. initView
 * builds all three children, choosing the genre-34 variants when the item's Type has genreID 34,
 * then restores the mode stored in writtingAnswerType. Each child reports edits through its
 * OnAnswerListener. The listener maps the item's sortIndex to a type index and a question index,
 * then writes isAnswer into that question's sortIndexList entry at index_C. Children and parent
 * all read and write the one shared paperPracticeInfor, and initView must set rootView before any
 * other method here runs.
 */
package com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.zenreren.znbkk.base.aboutAudioPlayer.KAudioTracker
import com.zenreren.znbkk.base.base.KBaseFragment
import com.zenreren.znbkk.base.networkRequest.entity.ItemPractice
import com.zenreren.znbkk.base.networkRequest.entity.ItemXPractice
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.Ques
import com.zenreren.znbkk.base.networkRequest.entity.Type
import com.zenreren.znbkk.base.widget.BamButton
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools
import com.zenreren.znbkxx.testreview.paperPractice.PracticeInforIndexHelp

/**
 * Built directly with the activity, the shared practice model and an index path. index_A picks the
 * entry in typeList, index_B and index_C go with it to PracticeInforIndexHelp, and itemIndex picks
 * the item in the returned itemList, 0 when omitted. The activity getter is named getActivity_2 on
 * the JVM so it does not clash with Fragment's own getActivity().
 */
class PracticeFragmentParentZw(
    @get:JvmName("getActivity_2")
    val activity: AppCompatActivity,
    val paperPracticeInfor: PaperPracticeInfor,
    val index_A: Int,
    val index_B: Int,
    val index_C: Int,
    val itemIndex:Int = 0
) : KBaseFragment(), View.OnClickListener {


    override fun createLayout() = R.layout.aibk_adapter_parent_zw

    override fun initView(inflate: View) {
        // Stored first because every later view lookup in this class goes through rootView!!.
        rootView = inflate



        // All three buttons share onClick, which tells them apart by view id.
        rootView!!.findViewById<BamButton>(R.id.BtnWordInput).setOnClickListener(this)
        rootView!!.findViewById<BamButton>(R.id.BtnAudioInput).setOnClickListener(this)
        rootView!!.findViewById<BamButton>(R.id.BtnPhotoInput).setOnClickListener(this)

        // The item comes from getChildAnswerBean, not getChildListBean, and is cast with as, so an
        // item that is not an ItemPractice throws ClassCastException. An item whose itemIndex is 3
        // is shown as "3. ".
        val itemChildBeanNew = (PracticeInforIndexHelp.getChildAnswerBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemPractice)
        rootView!!.findViewById<TextView>(R.id.TvQuesNumber).text = itemChildBeanNew.itemIndex.toString()+". "

        // Safe cast: when the entry is not a Type, genreID is null, null == 34 is false, and all
        // three blocks below take their else branches.
        val genreID = (paperPracticeInfor.typeList[index_A] as? Type)?.genreID
        // Genre 34 uses PracticeChildFragmentDhxxTxt, which is built without itemIndex and whose
        // listener rebuilds the joined answer text before judging it.
        if(genreID ==34){
            val childFragmentWord = PracticeChildFragmentDhxxTxt(
                activity,
                paperPracticeInfor,
                index_A,
                index_B,
                index_C
            )
            childFragmentWord?.clickListener = object : PracticeChildFragmentDhxxTxt.OnAnswerListener{
                override fun changeAnswerState(index:Int) {
                    // The item is read again on every callback, so the check sees whatever the
                    // child has just written into the model.
                    val itemChildBeanNew = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice)
                    val sortIndex = itemChildBeanNew.sortIndex
                    // sortIndex can lead to a different type and question than index_A and
                    // index_B. The answered state is written at the mapped position, with index_C
                    // kept.
                    val myIndexA = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, sortIndex)
                    val myIndexB = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, sortIndex)

                    // Runs before the check so that stuAnswerTxtWord and stuAnswer hold the
                    // freshly joined text. The check itself reads the two asks directly.
                    makeTxtContent(myIndexA,myIndexB)

                    //由sortIndex找到大题、小题下标，回写作答状态

                    val stuAnswerTxtWord = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,myIndexA,myIndexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[0].stuAnswer
                    // Indexes 0 and 1 assume at least two asks, and a shorter itemAskList throws
                    // IndexOutOfBoundsException. The item counts as answered when either ask is
                    // non-empty, so "" and "yes" give true.
                    val stuAnswerTxtWord1 = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,myIndexA,myIndexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[1].stuAnswer

                    ((paperPracticeInfor.typeList[myIndexA] as? Type)?.quesList?.get(myIndexB) as? Ques)?.sortIndexList?.get(index_C)?.isAnswer = stuAnswerTxtWord.isNotEmpty() || stuAnswerTxtWord1.isNotEmpty()


                }

            }
            // Each child is added once per initView call. commit only schedules the transaction,
            // while the container visibility is set separately by showWhichAnswerType.
            childFragmentManager.beginTransaction()
                .add(R.id.FragmentWord, childFragmentWord!!)
                .commit()
        }else{
            // Other genres pass itemIndex, so the child edits the same item this parent reads.
            val childFragmentWord = PracticeChildFragmentTxt(
                activity,
                paperPracticeInfor,
                index_A,
                index_B,
                index_C,
                itemIndex
            )
            childFragmentWord?.clickListener = object : PracticeChildFragmentTxt.OnAnswerListener{
                // This listener does not call makeTxtContent. It tests stuAnswerTxtWord as the
                // child left it, so an empty string means unanswered.
                override fun changeAnswerState() {
                    val itemChildBeanNew = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice)
                    val sortIndex = itemChildBeanNew.sortIndex
                    val myIndexA = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, sortIndex)
                    val myIndexB = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, sortIndex)

                    //由sortIndex找到大题、小题下标，回写作答状态

                    val stuAnswerTxtWord = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,myIndexA,myIndexB,index_C).itemList[itemIndex] as ItemXPractice).stuAnswerTxtWord

                    ((paperPracticeInfor.typeList[myIndexA] as? Type)?.quesList?.get(myIndexB) as? Ques)?.sortIndexList?.get(index_C)?.isAnswer = stuAnswerTxtWord.isNotEmpty()


                }

            }
            childFragmentManager.beginTransaction()
                .add(R.id.FragmentWord, childFragmentWord!!)
                .commit()
        }
        if(genreID ==34){
            // Kept in a field, unlike the text and image children, so that pauseAudio and the
            // audio case of showWhichAnswerType can reach it. There, a non-null value marks genre
            // 34.
            dhxxFragment2 = PracticeChildFragmentDhxxAudio(
                activity,
                paperPracticeInfor,
                index_A,
                index_B,
                index_C
            )
            dhxxFragment2?.clickListener = object : PracticeChildFragmentDhxxAudio.OnAnswerListener{
                override fun changeAnswerState() {
                    val itemChildBeanNew = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice)
                    val sortIndex = itemChildBeanNew.sortIndex
                    val myIndexA = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, sortIndex)
                    val myIndexB = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, sortIndex)

                    // makeAudioContent must run first. It rebuilds audioPath as the two ask paths
                    // joined by "|", so "a.mp3" and "b.mp3" give "a.mp3|b.mp3". The state below
                    // reads each ask's own path and audio answer.
                    makeAudioContent(myIndexA,myIndexB)

                    //由sortIndex找到大题、小题下标，回写作答状态

                    // Audio counts as answered when either ask has its own recording path or
                    // audio text.
                    val audioAsks = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,myIndexA,myIndexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList

                    ((paperPracticeInfor.typeList[myIndexA] as? Type)?.quesList?.get(myIndexB) as? Ques)?.sortIndexList?.get(index_C)?.isAnswer = audioAsks.take(2).any { !it.stuAudioPath.isNullOrEmpty() || !it.stuAudioAnswer.isNullOrEmpty() }

                }

            }
            childFragmentManager.beginTransaction()
                .add(R.id.FragmentAudio, dhxxFragment2!!)
                .commit()

        }else{
            // A new KAudioTracker is stored in audioTracker and handed to the audio child, so that
            // child's playback for this item goes through that tracker instance.
            audioTracker = KAudioTracker()
            zwFragment2 = PracticeChildFragmentAudio(
                activity,
                paperPracticeInfor,
                index_A,
                index_B,
                index_C,
                audioTracker!!,
                itemIndex = itemIndex
            )
            zwFragment2?.clickListener = object : PracticeChildFragmentAudio.OnAnswerListener{
                override fun changeAnswerState() {
                    val itemChildBeanNew = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice)
                    val sortIndex = itemChildBeanNew.sortIndex
                    val myIndexA = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, sortIndex)
                    val myIndexB = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, sortIndex)

                    //由sortIndex找到大题、小题下标，回写作答状态

                    val audioPath = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,myIndexA,myIndexB,index_C).itemList[itemIndex] as ItemXPractice).audioPath

                    val stuAnswerAudioWord = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,myIndexA,myIndexB,index_C).itemList[itemIndex] as ItemXPractice).stuAnswerAudioWord

                    ((paperPracticeInfor.typeList[myIndexA] as? Type)?.quesList?.get(myIndexB) as? Ques)?.sortIndexList?.get(index_C)?.isAnswer = (stuAnswerAudioWord.isEmpty() && audioPath.isEmpty()) == false

                }

            }
            childFragmentManager.beginTransaction()
                .add(R.id.FragmentAudio, zwFragment2!!)
                .commit()

        }
        if(genreID ==34){
            // The image rule is the same for both genres: the item counts as answered exactly when
            // its imagePath is non-empty.
            val childFragmentImg = PracticeChildFragmentDhxxImage(activity,paperPracticeInfor,index_A,index_B,index_C)
            childFragmentImg?.clickListener = object : PracticeChildFragmentDhxxImage.OnAnswerListener{
                override fun changeAnswerState() {
                    val itemChildBeanNew = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice)
                    val sortIndex = itemChildBeanNew.sortIndex
                    val myIndexA = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, sortIndex)
                    val myIndexB = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, sortIndex)

                    //由sortIndex找到大题、小题下标，回写作答状态

                    val imagePath = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,myIndexA,myIndexB,index_C).itemList[itemIndex] as ItemXPractice).imagePath

                    ((paperPracticeInfor.typeList[myIndexA] as? Type)?.quesList?.get(myIndexB) as? Ques)?.sortIndexList?.get(index_C)?.isAnswer = imagePath.isNotEmpty()


                }

            }
            childFragmentManager.beginTransaction()
                .add(R.id.FragmentPhoto, childFragmentImg!!)
                .commit()
        }else{
            val childFragmentImg = PracticeChildFragmentImage(activity,paperPracticeInfor,index_A,index_B,index_C,itemIndex)
            childFragmentImg?.clickListener = object : PracticeChildFragmentImage.OnAnswerListener{
                override fun changeAnswerState() {
                    val itemChildBeanNew = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice)
                    val sortIndex = itemChildBeanNew.sortIndex
                    val myIndexA = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, sortIndex)
                    val myIndexB = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, sortIndex)

                    //由sortIndex找到大题、小题下标，回写作答状态

                    val imagePath = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,myIndexA,myIndexB,index_C).itemList[itemIndex] as ItemXPractice).imagePath

                    ((paperPracticeInfor.typeList[myIndexA] as? Type)?.quesList?.get(myIndexB) as? Ques)?.sortIndexList?.get(index_C)?.isAnswer = imagePath.isNotEmpty()


                }

            }
            childFragmentManager.beginTransaction()
                .add(R.id.FragmentPhoto, childFragmentImg!!)
                .commit()
        }

        // Runs after all three children are added, so the stored writtingAnswerType decides which
        // container shows. It also recomputes the answered state when the item is selected, and a
        // stored 3 clears the text answers again on each initView.
        showWhichAnswerType((PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).writtingAnswerType)


    }

    /**
     * Joins the tip, prompt and text answer of the first two asks with "<br>". For example, T1,
     * Q1, A1, T2, Q2 and A2 give "T1<br>Q1<br>A1<br>T2<br>Q2<br>A2". The result is never empty,
     * because the five separators remain even when every part is blank.
     */
    private fun getMakeAnswer(indexA:Int,indexB:Int):String{
        return ((PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[0].askTip + "<br>"
                +(PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[0].ask + "<br>"
                +(PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[0].stuAnswer + "<br>"
                + (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[1].askTip + "<br>"
                +(PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[1].ask + "<br>"
                +(PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[1].stuAnswer)
    }

    /**
     * Same layout as getMakeAnswer, but with each ask's stuAudioAnswer in place of stuAnswer. It
     * also needs at least two asks.
     */
    private fun getMakeAudioAnswer(indexA:Int,indexB:Int):String{
        return (
            (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[0].askTip + "<br>"
                    +(PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[0].ask + "<br>"
                    +(PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[0].stuAudioAnswer + "<br>"
                    + (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[1].askTip + "<br>"
                    +(PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[1].ask + "<br>"
                    +(PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[1].stuAudioAnswer
        )
    }

    /**
     * Stores the joined text in both stuAnswerTxtWord and stuAnswer of the item at the given
     * indexes. getMakeAnswer is evaluated twice on the same data, giving equal strings.
     */
    fun makeTxtContent(indexA:Int,indexB:Int){
        (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).stuAnswerTxtWord = getMakeAnswer(indexA,indexB)
        (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).stuAnswer = getMakeAnswer(indexA,indexB)
    }
    /**
     * Writes the item's audioPath and stuAnswerAudioWord from its first two asks. The genre-34
     * audio listener calls it before judging the answer.
     */
    fun makeAudioContent(indexA:Int,indexB:Int){
        (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).audioPath = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[0].stuAudioPath +"|"+
                (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).itemAskList[1].stuAudioPath

        (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,indexA,indexB,index_C).itemList[itemIndex] as ItemXPractice).stuAnswerAudioWord = getMakeAudioAnswer(indexA,indexB)
    }

    /**
     * Switches to mode 1 (text), 2 (audio) or 3 (photo): it selects the matching button, shows
     * only that mode's container and stores the mode on the item. The answered state is recomputed
     * only when the selected flag, read from getChildAnswerBean, is true. Any other mode value
     * changes nothing.
     */
    private fun showWhichAnswerType(whichType: Int) {
        val isSelected = (PracticeInforIndexHelp.getChildAnswerBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemPractice).selected
        when (whichType) {
            1 -> {
                rootView!!.findViewById<BamButton>(R.id.BtnWordInput).isSelected = true
                rootView!!.findViewById<BamButton>(R.id.BtnAudioInput).isSelected = false
                rootView!!.findViewById<BamButton>(R.id.BtnPhotoInput).isSelected = false

                rootView!!.findViewById<FrameLayout>(R.id.FragmentWord).visibility  = View.VISIBLE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentAudio).visibility  = View.GONE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentPhoto).visibility  = View.GONE

                (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).writtingAnswerType = 1

                // Content is read at index_A and index_B, but isAnswer is written at the position
                // mapped from sortIndex, the same target the listeners use.
                val sortIndex = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).sortIndex
                val myIndexA = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, sortIndex)
                val myIndexB = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, sortIndex)

                val stuAnswerTxtWord = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).stuAnswerTxtWord

                if (isSelected) {
                    ((paperPracticeInfor.typeList[myIndexA] as? Type)?.quesList?.get(myIndexB) as? Ques)?.sortIndexList?.get(index_C)?.isAnswer = stuAnswerTxtWord.isNotEmpty()
                }

            }
            2 -> {
                rootView!!.findViewById<BamButton>(R.id.BtnWordInput).isSelected = false
                rootView!!.findViewById<BamButton>(R.id.BtnAudioInput).isSelected = true
                rootView!!.findViewById<BamButton>(R.id.BtnPhotoInput).isSelected = false

                rootView!!.findViewById<FrameLayout>(R.id.FragmentWord).visibility  = View.GONE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentAudio).visibility  = View.VISIBLE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentPhoto).visibility  = View.GONE

                (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).writtingAnswerType = 2

                val sortIndex = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).sortIndex
                val myIndexA = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, sortIndex)
                val myIndexB = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, sortIndex)

                // In mode 2, the genre-34 case ignores these two combined values and checks the
                // first two asks instead.
                val audioPath = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).audioPath

                val stuAnswerAudioWord = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).stuAnswerAudioWord

                // Same rule as the audio listeners: either the audio text or the path being
                // non-empty counts as answered; a dialogue reads each ask's own.
                if (isSelected) {
                    ((paperPracticeInfor.typeList[myIndexA] as? Type)?.quesList?.get(myIndexB) as? Ques)?.sortIndexList?.get(index_C)?.isAnswer = if (dhxxFragment2 != null) (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).itemAskList.take(2).any { !it.stuAudioPath.isNullOrEmpty() || !it.stuAudioAnswer.isNullOrEmpty() } else (stuAnswerAudioWord.isEmpty() && audioPath.isEmpty()) == false
                }
            
            }
            3 -> {
                rootView!!.findViewById<BamButton>(R.id.BtnWordInput).isSelected = false
                rootView!!.findViewById<BamButton>(R.id.BtnAudioInput).isSelected = false
                rootView!!.findViewById<BamButton>(R.id.BtnPhotoInput).isSelected = true

                rootView!!.findViewById<FrameLayout>(R.id.FragmentWord).visibility  = View.GONE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentAudio).visibility  = View.GONE
                rootView!!.findViewById<FrameLayout>(R.id.FragmentPhoto).visibility  = View.VISIBLE

                (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).writtingAnswerType = 3

                // Only mode 3 also stores the mode on the getChildAnswerBean result itself.
                PracticeInforIndexHelp.getChildAnswerBean(paperPracticeInfor,index_A,index_B,index_C).writtingAnswerType = 3


                val sortIndex = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).sortIndex
                val myIndexA = PracticeInforIndexHelp.SortIndex_return_IndexA(paperPracticeInfor, sortIndex)
                val myIndexB = PracticeInforIndexHelp.SortIndex_return_IndexB(paperPracticeInfor, sortIndex)

                // imagePath is read before the text answers are cleared. Clearing leaves it
                // untouched, so photo state is judged on the image alone.
                val imagePath = (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).imagePath

                //拍照时清空文字作答
                if (!(PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).itemAskList.isNullOrEmpty()){
                    (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).itemAskList.forEach {
                        it.stuAnswer = ""
                    }
                }
                (PracticeInforIndexHelp.getChildListBean(paperPracticeInfor,index_A,index_B,index_C).itemList[itemIndex] as ItemXPractice).stuAnswer = ""
                if (isSelected) {
                    ((paperPracticeInfor.typeList[myIndexA] as? Type)?.quesList?.get(myIndexB) as? Ques)?.sortIndexList?.get(index_C)?.isAnswer = imagePath.isNotEmpty()
                }
            }
            else -> {

            }
        }

    }

    /**
     * 按钮切换不同的答题形式
     */
    override fun onClick(v: View?) {
        // v is nullable. A null view or an unknown id matches no branch, and nothing happens.
        when (v?.id) {
            R.id.BtnWordInput -> {
                // The dialog is shown before switching on every press, even when the pressed mode
                // is already active.
                ShowDialogTools.showChangeAnswerTypeRecommend(activity)
                showWhichAnswerType(1)
            }
            R.id.BtnAudioInput -> {
                ShowDialogTools.showChangeAnswerTypeRecommend(activity)
                showWhichAnswerType(2)
            }
            R.id.BtnPhotoInput -> {
                ShowDialogTools.showChangeAnswerTypeRecommend(activity)
                showWhichAnswerType(3)
            }
        }

    }
    /**
     * initView assigns only one of the two audio children, depending on genre, so the safe call
     * skips the null one. Before initView, both are null.
     */
    override fun pauseAudio() {
        dhxxFragment2?.pauseAudio()
        zwFragment2?.pauseAudio()
    }

    /**
     * Set in initView. The !! lookups throw NullPointerException if any method that uses it runs
     * first.
     */
    private var rootView: View? = null

    /**
     * Both audio children start as null. Which one gets set depends on genreID when initView runs.
     */
    private var dhxxFragment2: PracticeChildFragmentDhxxAudio? = null
    private var zwFragment2: PracticeChildFragmentAudio? = null

}
