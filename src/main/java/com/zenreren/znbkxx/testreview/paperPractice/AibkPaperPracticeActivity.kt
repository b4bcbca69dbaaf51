/*
 * Runs one timed practice session on an exam paper: the paper model comes from JumpActivityHelp,
 * and its question types are laid out as ViewPager pages, one page per question plus a final
 * answer-sheet page. A Chronometer and a Handler-driven auto-save loop run during answering.
 * Pause, back and submit dialogs stop both of them, and resume them when the dialog is cancelled.
 * Each page change credits the elapsed time to the question being left. Saving and submitting
 * share the same path: first any local correction-question images are uploaded, then a JSON answer
 * payload is built from paperPracticeInfor and sent through MarkViewModel. The per-paper audio
 * position is persisted in MKUtils under the paper ID.
 */
package com.zenreren.znbkxx.testreview.paperPractice

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.androidbbq.livedatabus.LiveDataBus
import com.google.gson.Gson
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.znbkk.base.aboutAudioPlayer.AudioPlayer
import com.zenreren.znbkk.base.base.KBaseActivity
import com.zenreren.znbkk.base.base.KBaseFragmentPagerAdapter
import com.zenreren.znbkk.base.model.UserInfoBean
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.networkRequest.entity.ItemXPractice
import com.zenreren.znbkk.base.networkRequest.entity.PaperPracticeInfor
import com.zenreren.znbkk.base.networkRequest.entity.QuesAnswer
import com.zenreren.znbkk.base.networkRequest.viewModel.MarkViewModel
import com.zenreren.znbkk.base.utils.DensityUtils
import com.zenreren.znbkk.base.utils.ZenrerenMethod
import com.zenreren.znbkk.base.utils.ZenrerenUtils
import com.zenreren.znbkk.base.utils.LogUtil
import com.zenreren.znbkk.base.utils.MKUtils
import com.zenreren.znbkk.base.utils.MyToast
import com.zenreren.znbkk.base.utils.TimeUtils
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkxx.testreview.R
import com.zenreren.znbkxx.testreview.aboutDialog.DialogAnswerBack
import com.zenreren.znbkxx.testreview.aboutDialog.DialogAnswerPause
import com.zenreren.znbkxx.testreview.aboutDialog.DialogAnswerSubmit
import com.zenreren.znbkxx.testreview.aboutDialog.ShowDialogTools
import com.zenreren.znbkxx.testreview.aboutHelpView.WriteInputViewHelp
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.ComeFromType
import com.zenreren.znbkxx.testreview.aboutImageAndAudio.aibkImageHwOBS
import com.zenreren.znbkxx.testreview.aibkTools.DemoCreateJson
import com.zenreren.znbkxx.testreview.aibkTools.JumpActivityHelp
import com.zenreren.znbkxx.testreview.aibkTools.operationHelp
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeAnswerSheet.PracticeFragmentAnswerSheet
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeDXT.PracticeFragmentDxt
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeFHXZ.PracticeFragmentFhxz
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeGCT.PracticeCorrectMistakesFragment
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeJDT.NewPracticeFragmentJdt
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticePPT.NewPracticeFragmentPpt
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeTKT.NewPracticeFragmentTkt
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeWXXZ.PracticeFragmentWxxz
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeXZT.NewPracticeFragmentXzt
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeYDPP.PracticeFragmentYdpp
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZHT.PracticeFragmentZht
import com.zenreren.znbkxx.testreview.paperPractice.aibkPracticeZW.PracticeFragmentZw

import kotlinx.android.synthetic.main.aibk_activity_paper_practice.*

import org.json.JSONException
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.io.File
import java.util.Date

/**
 * Answering screen for one paper. Most fields are mutable session state shared by the dialogs, the
 * page listener and the save and submit callbacks, so changing one handler usually affects the
 * others.
 */
class AibkPaperPracticeActivity : KBaseActivity(), View.OnClickListener {

    /**
     * Read from the launch intent. It is forwarded to the paper model and chooses the upload
     * source type when images are submitted.
     */
    var isOneOnOne = false
    var permsLocation = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
    /**
     * Passed to every question fragment and into the answer payload. The value 8 alone enables the
     * mnt_player whole-paper audio.
     */
    private var layer = 0
    internal var paperName: String = ""
    internal var setName: String = ""
    internal var setId: String = ""
    internal var paperId: String = ""

    /**
     * Holds the text last measured when TvQuesInfor was tapped. It is only used to feed the
     * overflow dialog.
     */
    private var quesScoreInfor: String = ""

    /**
     * Shared paper model. initView and most methods dereference it with !!, so it must be loaded
     * (done in initData) before any of them run. Fragments get this same instance, so their
     * answers and the durations written here reach the payload.
     */
    internal var paperPracticeInfor: PaperPracticeInfor? = null

    // ViewModel
    private val mViewModel: MarkViewModel by viewModel()

    /**
     * Written on page change alongside parentVpIndex, but not read in the shown code.
     */
    private var currentVpParentIndex: Int = 0

    /**
     * Pager pages in order: one fragment per question that matched a branch in loadPaperView, then
     * the answer-sheet fragment last. Page position is the index here, and each question page
     * carries its type index in its "position" argument.
     */
    internal var fragmentList = mutableListOf<Fragment>()

    private var audioPlayer: AudioPlayer? = null

    /**
     * Index of the current question page. It drives the auto-advance listeners, toolPauseAudio's
     * fragment cast, and the CurrentIndex field of the payload. On the answer-sheet page it stays
     * on the last question (totalQuesCount - 1).
     */
    private var parentVpIndex: Int = 0

    /**
     * Page whose answering time is still being counted. setQuesUseDuration credits elapsed time to
     * this index, so it must be updated only after that call.
     */
    private var lastVpParentIndex: Int = 0

    /**
     * Set by showQuesTitleInfor: false when all sub-questions share one score, true when the long
     * per-item score list is shown.
     */
    private var isFullOneLine = false

    /**
     * Type index of the question on the current page, set by showQuesTitleInfor. toolPauseAudio,
     * the answer-sheet dialog and the submit callback read it.
     */
    private var typeListPosition: Int = 0

    /**
     * Callbacks stored while a save, submit or image upload is in flight. The lambdas also capture
     * them directly.
     */
    private var saveListener: OnSaveListener? = null
    private var submitListener: OnSubmitListener? = null
    private var saveGctImageListener: OnSaveGctImageListener? = null

    /**
     * True from the moment the auto-save runnable fires until the save or upload finishes or
     * fails. While true, submitting is refused with a toast.
     */
    private var isBackgroundSave = false
    /**
     * Flags that are 1 while the matching dialog is shown. They stop repeated taps or lifecycle
     * events from stacking dialogs. The pause dialog opens only when all three are 0.
     */
    private var isShowPauseDialog = 0
    private var isShowBackDialog = 0
    private var isShowSubmitDialog = 0

    companion object {
        /**
         * Starts the screen with the plain extras that initData reads back under the same keys.
         * The paper model itself is not put in the intent; it is taken from JumpActivityHelp.
         */
        fun launch(
            activity: Activity, layer: Int, setId: String, paperId: String,
            paperName: String, setName: String, isOneOnOne: Boolean
        ) {
            val intent = Intent(activity, AibkPaperPracticeActivity::class.java)
            intent.putExtra("Layer", layer)
            intent.putExtra("SetID", setId)
            intent.putExtra("PaperID", paperId)
            intent.putExtra("PaperName", paperName)
            intent.putExtra("SetName", setName)
            intent.putExtra("IsOneOnOne", isOneOnOne)
            activity.startActivity(intent)
        }
    }

    override fun setLayout(): Int = R.layout.aibk_activity_paper_practice

    /**
     * Sets up the timing baseline and the click handlers, restores any saved whole-paper audio
     * state, then builds the pager. It needs paperPracticeInfor from initData.
     */
    override fun initView() {
        // Start of the first timing slice. setQuesUseDuration measures from here.
        startDate = Date().time
        // Records an operation with code 0. Code 1 is recorded after a successful save and code 2
        // after a successful submit.
        operationHelp.saveOperation(this, mViewModel, 0)

        this.BtnBack.setOnClickListener(this)
        this.ChronometerTime.setOnClickListener(this)
        this.BtnAnswerSheet.setOnClickListener(this)
        this.TvQuesInfor.setOnClickListener(this)
        this.IvPlayOrPause.setOnClickListener(this)

        if (paperPracticeInfor!!.totalAudio != null && paperPracticeInfor!!.totalAudio!!.path.isNotEmpty()) {
            isTotalAudio = true

            // savePlayState stores "playFinish&position" under the paper ID. For example, a stored
            // "1&45000" restores playFinish = 1 and currentPosition = 45000. A missing or empty
            // value leaves both at 0.
            val playState = MKUtils.decodeString(paperId)
            if (!playState.isNullOrEmpty()) {
                this.playFinish = playState.split("&")[0].toInt()
                this.currentPosition = playState.split("&")[1].toInt()
            }
        }
        // Must run after the play state is restored, because loadPaperView uses playFinish to
        // decide whether mnt_player is visible.
        loadPaperView(paperPracticeInfor!!, paperName)

        // The first slice of time is credited to the question the saved session resumes at.
        lastVpParentIndex = paperPracticeInfor!!.currentIndex
    }

    override fun initData() {
        // The model comes from a holder rather than the intent, so it is null if nothing was
        // stored there before launch.
        paperPracticeInfor = JumpActivityHelp.getPaperPracticeInfor()

        paperName = intent.getStringExtra("PaperName") ?: ""
        setName = intent.getStringExtra("SetName") ?: ""
        setId = intent.getStringExtra("SetID") ?: ""
        paperId = intent.getStringExtra("PaperID") ?: ""
        layer = intent.getIntExtra("Layer", 0)
        isOneOnOne = intent.getBooleanExtra("IsOneOnOne", false)

        // Copies the one-on-one flag into the model so fragments and payload builders that only
        // see the model can read it.
        paperPracticeInfor?.setOneOnOne(isOneOnOne);
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.BtnBack -> {
                showBackDialog()
            }

            R.id.ChronometerTime -> {
                showAnswerPauseDialog()
            }

            // Credits the time spent on the current question before the sheet opens, so the sheet
            // shows up-to-date durations.
            R.id.BtnAnswerSheet -> {
                setQuesUseDuration()
                showAnswerSheetDialog()
            }

            // Opens the full-text dialog only when the header text is wider than the view minus
            // 20dp of padding. When it fits, the tap does nothing.
            R.id.TvQuesInfor -> {
                quesScoreInfor = TvQuesInfor.text.toString()
                val textPaint = TvQuesInfor.paint
                textPaint.textSize = TvQuesInfor.textSize
                val competeWidth = textPaint.measureText(quesScoreInfor).toInt()
                val textViewWidth = TvQuesInfor.width - DensityUtils.dp2px(this, 20F);

                if (competeWidth > textViewWidth) {
                    ShowDialogTools.showQuesScoreInofrDialog(
                        this, quesScoreInfor
                    )
                }
            }

            // Each tap builds a new AudioPlayer bound to the shared seek bar and time labels,
            // replacing the earlier reference. Nothing happens when the paper has no total audio.
            R.id.IvPlayOrPause -> {
                if (paperPracticeInfor!!.totalAudio != null) {
                    val paperAudioPath = paperPracticeInfor!!.totalAudio!!.path
                    audioPlayer = AudioPlayer(
                        this, IvPlayOrPause, SeekBarProgress, TvAudioCurrentTime,
                        TvAudioTotalTime, paperAudioPath
                    ) {
                    }
                }
            }
        }
    }
    /**
     * 保存录音播放状态
     */
    private fun savePlayState() {
        // Runs from onDestroy. It writes "playFinish&currentPosition" of mnt_player under the
        // paper ID, which initView parses back by splitting on "&". Nothing is written when there
        // is no total audio or its path is empty.
        if (paperPracticeInfor!!.totalAudio != null) {
            if (paperPracticeInfor!!.totalAudio!!.path.isNotEmpty()) {
                MKUtils.encode(paperId,playFinish.toString() + "&" + mnt_player.getCurrentPosition())
            }
        }
    }

    /**
     * 答题暂停对话框内容，点击`暂停答题`按钮触发
     */
    private fun showAnswerPauseDialog() {
        // Audio is paused even when another dialog is already open and no pause dialog will
        // appear.
        audioPlayer?.pauseAudio()
        mnt_player.pauseMusic()

        // Clock, auto-save and fragment audio are stopped only when this call actually opens the
        // dialog, so an open back or submit dialog keeps its own stopped state.
        if (isShowPauseDialog == 0 && isShowBackDialog == 0 && isShowSubmitDialog == 0) {

            cancelAnsy()
            ChronometerTime.stop()

            toolPauseAudio()

            // Saves quietly in the background (isAnsy = true, doModel = 0) while paused.
            // Correction images are uploaded first, then the time is credited and the answers are
            // saved without finishing the activity.
            saveGctImageObject(true, object : OnSaveGctImageListener {
                override fun saveGctImageSuccess() {
                    setQuesUseDuration()
                    doModel = 0
                    isAnsy = true
                    saveOrSubmit()
                }
            })
            //----------------------------------点击"暂停答题" 或 点击屏幕暂停------------------------------------------
            val dialog = DialogAnswerPause(this)
            dialog.show()
            isShowPauseDialog = 1

            dialog.setClickDialogListener(object : DialogAnswerPause.onClickDialogListener {
                override fun onClickContinue() {
                    isShowPauseDialog = 0
                    dialog.dismiss()

                    // Re-bases the chronometer from its displayed text so counting resumes from
                    // the shown value instead of including the paused time.
                    ChronometerTime.base =
                        TimeUtils.convertStrTimeToLong(ChronometerTime.text.toString())
                    ChronometerTime.start()
                    startAnsy()
                    mnt_player.restart()
                }
            })
        }
    }

    /**
     * 离开答题对话框内容，点击`离开答题`按钮触发
     */
    private fun showBackDialog() {
        // Unlike the pause dialog, this is gated only on its own flag.
        mnt_player.pauseMusic()
        if (isShowBackDialog == 0) {

            // Credits the current question's time before anything else, so that quitting saves an
            // up-to-date duration.
            setQuesUseDuration()

            cancelAnsy()
            ChronometerTime.stop()

            toolPauseAudio()

            audioPlayer?.pauseAudio()
            //--------------------------------- 点击"离开答题" ------------------------------------
            val dialog = DialogAnswerBack(this)
            dialog.show()
            isShowBackDialog = 1

            dialog.setClickDialogListener(object : DialogAnswerBack.onClickDialogListener {
                override fun onClickCancel() {
                    isShowBackDialog = 0
                    dialog.dismiss()

                    ChronometerTime.base =
                        TimeUtils.convertStrTimeToLong(ChronometerTime.text.toString())
                    ChronometerTime.start()
                    startAnsy()
                    mnt_player.restart()
                }

                // Quit saves in the foreground (isAnsy = false). After the images upload, doSave
                // shows the loader, and on success it posts the list refresh, sets isExit and
                // finishes. The dialog closes at once, before the upload or save completes.
                override fun onClickQuit() {
                    saveGctImageObject(false, object : OnSaveGctImageListener {
                        override fun saveGctImageSuccess() {
                            doModel = 0
                            isAnsy = false
                            saveOrSubmit()
                        }
                    })
                    isShowBackDialog = 0
                    dialog.dismiss()
                    cancelAnsy()
                }
            })
        }
    }

    /**
     * 提交确认对话框内容，点击`提交`按钮触发
     */
    internal fun showSubmitDialog() {
        // Timers stop on entry. Every path that does not submit restarts them (the
        // all-answered-but-saving toast, or Cancel in the confirmation dialog).
        cancelAnsy()
        ChronometerTime.stop()
        mnt_player.pauseMusic()

        // isAnswer ends false if any sub-question in any type has isAnswer unset. That false value
        // selects the confirmation dialog instead of submitting at once.
        var isAnswer = true
        for (typeListBean in paperPracticeInfor!!.typeList) {
            for (queList in typeListBean.quesList) {
                for (sortIndexListBean in queList.sortIndexList) {
                    if (!sortIndexListBean.isAnswer) {
                        isAnswer = false
                        break
                    }
                }
            }
        }
        if (isAnswer) {
            // A running background save blocks the submit. The session resumes and the user must
            // tap submit again.
            if (isBackgroundSave) {
                ToastUtils.showShort("正在自动保存中，请稍后再提交")
                ChronometerTime.base =
                    TimeUtils.convertStrTimeToLong(ChronometerTime.text.toString())
                ChronometerTime.start()
                startAnsy()
            } else {
                doSubmit()
            }
        } else {

            //----------------------------------点击"提交" ------------------------------------
            val dialog = DialogAnswerSubmit(this)
            dialog.show()
            isShowSubmitDialog = 1

            dialog.setClickDialogListener(object : DialogAnswerSubmit.onClickDialogListener {
                override fun onClickCancel() {
                    isShowSubmitDialog = 0
                    dialog.dismiss()

                    ChronometerTime.base =
                        TimeUtils.convertStrTimeToLong(ChronometerTime.text.toString())
                    ChronometerTime.start()
                    startAnsy()
                }

                // In the dialog, a running background save only shows the toast, and the dialog
                // stays open for another try.
                override fun onClickSubmit() {
                    if (isBackgroundSave) {
                        ToastUtils.showShort("正在自动保存中，请稍后再提交")
                    } else {
                        dialog.dismiss()
                        doSubmit()
                    }
                }
            })
        }
    }

    /**
     * Posts true on the "os_update_paper_list" bus key so that observers elsewhere refresh their
     * paper lists. doSave calls it only before a foreground exit.
     */
    fun updateOsPaperList() {
        LiveDataBus.with("os_update_paper_list")
            .setValue(true);
    }

    /**
     * 答题卡对话框
     */
    private fun showAnswerSheetDialog() {
        // Pauses the current page's audio before the modal sheet opens. The sheet gets
        // typeListPosition to start from the current type.
        toolPauseAudio()
        AibkPracticeAnswerSheetDialog(
            this, this,
            paperPracticeInfor!!, typeListPosition
        )
            .apply {
                show()
                setClickDialogListener(object : AibkPracticeAnswerSheetDialog.OnClickDialogListener {
                    override fun onClickSubmit() {
                        this@apply.dismiss()
                        showSubmitDialog()
                    }

                    // Picking a question jumps the pager there. The page listener then credits
                    // time and updates the header.
                    override fun onClickQues(position: Int) {
                        this@apply.dismiss()
                        VpPractice.setCurrentItem(position, true)
                    }
                })
            }
    }

    /**
     * Returning to the screen with a paper whose state is not 5, and which is not exiting: the
     * pause dialog opens unless the user was away taking a photo. In that case the chronometer
     * resumes from its shown time. The isPhoto flag is cleared in both branches.
     */
    override fun onRestart() {
        super.onRestart()
        if (paperPracticeInfor!!.state != 5 && !isExit) {
            if (!PracticeInforIndexHelp.isPhoto) {
                runOnUiThread { showAnswerPauseDialog() }
            } else {
                Log.e("onStoponStop", "===============计时器开始运行了================")
                ChronometerTime.base = TimeUtils.convertStrTimeToLong(ChronometerTime.text.toString())
                ChronometerTime.start()
            }
            PracticeInforIndexHelp.isPhoto = false
        }
    }

    /**
     * The chronometer is stopped only for the photo case. In the other case the pause dialog
     * opened on restart stops it.
     */
    override fun onStop() {
        super.onStop()
        if (PracticeInforIndexHelp.isPhoto) {
            ChronometerTime.stop()
        }
    }

    override fun onPause() {
        super.onPause()
        mnt_player.pauseMusic()
    }

    /**
     * Persists the audio play state and stops the auto-save loop, so the runnable does not fire
     * after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mnt_player.releaseMusic()
        savePlayState()
        audioPlayer?.pauseAudio()
        cancelAnsy()
    }

    /**
     * Builds the whole answering UI. It sets the header, starts the clock and the auto-save loop,
     * creates one page per question in typeList and quesList order plus the answer sheet, attaches
     * the adapter, starts the layer-8 whole-paper audio, and finally jumps to the saved
     * currentIndex.
     */
    private fun loadPaperView(paperPracticeInfor: PaperPracticeInfor, paperName: String) {

        LlToolsView.visibility = View.VISIBLE
        TvPaperName.visibility = View.VISIBLE
        if (setName.isEmpty()) {
            TvPaperName.text = paperName
        } else {
            // With a set name the title reads "paperName(setName)"; without one it is the paper
            // name alone.
            TvPaperName.text = "$paperName($setName)"
        }
        TvQuesInfor.visibility = View.VISIBLE
        // The clock starts from the duration already saved on the paper, so a resumed session
        // continues counting from the earlier total.
        ChronometerTime.base =
            TimeUtils.convertStrTimeToLong(TimeUtils.secToTime(paperPracticeInfor.duration))
        ChronometerTime.start()
        startAnsy()

        // parentVpSize is the total number of questions across all types. The auto-advance
        // listeners compare parentVpIndex with it.
        val typeListCount = paperPracticeInfor.typeList.size
        var parentVpSize = 0
        paperPracticeInfor.typeList
            .forEach {
                parentVpSize += it.quesList.size
            }
        // Question count plus one for the answer-sheet page.
        val totalParentVpSize = parentVpSize + 1

        // Cleared so that calling it again does not duplicate pages.
        fragmentList.clear()
        for (i in 0 until typeListCount) {
            val typeList = paperPracticeInfor.typeList[i]
            val typeNo = typeList.typeNo
            //对应不同题型编号的fragment页面
            val genreID = typeList.genreID // PPT -> 65 ; 听力题 -> 94 ; 跟读题 -> 93;18
            val quesListCount = typeList.quesList.size
            val levelType = typeList.levelType // !=0 -> 小题有独立音频
            // One page per question j of type i. Each page gets the type index i as its "position"
            // argument, which showMntAudio and showTotalAudio use to look up the type's levelType.
            for (j in 0 until quesListCount) {
                // PPT 题型
                if (genreID == 65) {
                    val fragment = NewPracticeFragmentPpt(
                        this,
                        paperPracticeInfor, i, j,
                        isTotalAudio, layer
                    )
                    // Auto-advance after answering. If parentVpIndex equals the question count,
                    // the pager moves one beyond; otherwise the index is incremented and the pager
                    // moves to it, both after 300 ms. For example, with 3 questions, advancing
                    // from page 1 sets the index to 2 and shows page 2, and advancing from page 2
                    // shows page 3, the answer sheet.
                    fragment.setClickParentListener(object :
                        NewPracticeFragmentPpt.OnClickParentListener {
                        override fun onClick() {
                            if (parentVpIndex == parentVpSize) {
                                Handler().postDelayed({
                                    VpPractice.setCurrentItem(parentVpIndex + 1, true)
                                }, 300)
                            } else {
                                ++parentVpIndex
                                Handler().postDelayed({
                                    VpPractice.setCurrentItem(parentVpIndex, true)
                                }, 300)
                            }
                        }
                    })
                    val bundle = Bundle()
                    bundle.putInt("position", i)
                    fragment.arguments = bundle
                    fragmentList.add(fragment)
                } else if (genreID == 94) {
                    //听力题
                    val fragment = NewPracticeFragmentJdt(
                        this, paperPracticeInfor,
                        i, j, isTotalAudio, layer
                    )
                    val bundle = Bundle()
                    bundle.putInt("position", i)
                    fragment.arguments = bundle
                    fragmentList.add(fragment)
                } else if (genreID == 18 || genreID == 93) {
                    val fragment = NewPracticeFragmentTkt(
                        this,
                        paperPracticeInfor, i, j, isTotalAudio, layer
                    )
                    val bundle = Bundle()
                    bundle.putInt("position", i)
                    fragment.arguments = bundle
                    fragmentList.add(fragment)
                }
                // a question whose genre already gave it a page gets no second one by its type
                if (genreID != 65 && genreID != 94 && genreID != 18 && genreID != 93) when (typeNo) {
                    // 短文填空题
                    "A" -> {
                        val fragment = PracticeFragmentDxt(
                            this,//不用获取音频动态长度，不用添加音频监听
                            paperPracticeInfor, i, j
                        )
                        fragment.setClickParentListener(object :
                            PracticeFragmentDxt.OnClickParentListener {

                            override fun onClick() {
                                // Only this branch also checks that the index is below the
                                // question count plus one before advancing.
                                if (parentVpIndex < totalParentVpSize)
                                    if (parentVpIndex == parentVpSize) {
                                        Handler().postDelayed({
                                            VpPractice.setCurrentItem(parentVpIndex + 1, true)
                                        }, 300)
                                    } else {
                                        ++parentVpIndex
                                        Handler().postDelayed({
                                            VpPractice.setCurrentItem(parentVpIndex, true)
                                        }, 300)
                                    }
                            }
                        })

                        val bundle = Bundle()
                        bundle.putInt("position", i)
                        fragment.arguments = bundle

                        fragmentList.add(fragment)
                    }
                    "C" -> {
                        val fragment = PracticeFragmentWxxz(
                            this,//不用获取音频动态长度，不用添加音频监听
                            paperPracticeInfor, i, j
                        )
                        fragment.setClickParentListener(object :
                            PracticeFragmentWxxz.OnClickParentListener {
                            override fun onClick() {
                                if (parentVpIndex == parentVpSize) {
                                    Handler().postDelayed({
                                        VpPractice.setCurrentItem(parentVpIndex + 1, true)
                                    }, 300)
                                } else {
                                    ++parentVpIndex
                                    Handler().postDelayed({
                                        VpPractice.setCurrentItem(parentVpIndex, true)
                                    }, 300)
                                }
                            }
                        })

                        val bundle = Bundle()
                        bundle.putInt("position", i)
                        fragment.arguments = bundle

                        fragmentList.add(fragment)
                    }
                    "D", "E", "F" -> {
                        //单选、多选、不定项选择题
                        val fragment = NewPracticeFragmentXzt(
                            this,
                            paperPracticeInfor, i, j, isTotalAudio, layer
                        )
                        fragment.setClickParentListener(object :
                            NewPracticeFragmentXzt.OnClickParentListener {

                            override fun onClick() {
                                if (parentVpIndex == parentVpSize) {
                                    Handler().postDelayed({
                                        VpPractice.setCurrentItem(parentVpIndex + 1, true)
                                    }, 300)
                                } else {
                                    ++parentVpIndex
                                    Handler().postDelayed({
                                        VpPractice.setCurrentItem(parentVpIndex, true)
                                    }, 300)
                                }
                            }
                        })
                        val bundle = Bundle()
                        bundle.putInt("position", i)
                        fragment.arguments = bundle
                        fragmentList.add(fragment)
                    }
                    "N", "S", "b", "Q" -> {
                        val fragment = NewPracticeFragmentTkt(
                            this,
                            paperPracticeInfor, i, j, isTotalAudio, layer
                        )
                        val bundle = Bundle()
                        bundle.putInt("position", i)
                        fragment.arguments = bundle
                        fragmentList.add(fragment)
                    }
                    "G", "V", "g", "X", "d" -> {
                        // Inside this type group, genres 80, 81 and 95 get the Tkt page; every
                        // other genre gets the short-answer Jdt page. toolPauseAudio repeats this
                        // split when it casts the page.
                        if (genreID == 80 || genreID == 81 || genreID == 95) {
                            val fragment = NewPracticeFragmentTkt(
                                this,
                                paperPracticeInfor, i, j, isTotalAudio, layer
                            )
                            val bundle = Bundle()
                            bundle.putInt("position", i)
                            fragment.arguments = bundle
                            fragmentList.add(fragment)
                        } else {
                            //简答题
                            val fragment = NewPracticeFragmentJdt(
                                this, paperPracticeInfor,
                                i, j, isTotalAudio, layer
                            )
                            val bundle = Bundle()
                            bundle.putInt("position", i)
                            fragment.arguments = bundle
                            fragmentList.add(fragment)
                        }
                    }
                    "H" -> {
                        // Type "H" gets a page only for genre 78 or 85. Any other genre, like any
                        // typeNo not listed in this when, adds no page for that question.
                        if (genreID == 78) {
                            //发音分类题
                            val fragment = PracticeFragmentFhxz(
                                this, paperPracticeInfor, i, j
                            )
                            val bundle = Bundle()
                            bundle.putInt("position", i)
                            fragment.arguments = bundle
                            fragmentList.add(fragment)
                        } else if (genreID == 85) {
                            //组合题
                            val fragment = PracticeFragmentZht(
                                this, paperPracticeInfor, i, j
                            )
                            val bundle = Bundle()
                            bundle.putInt("position", i)
                            fragment.arguments = bundle
                            fragmentList.add(fragment)
                        }
                    }
                    //改错题
                    "U" -> {
                        // The only page that receives paperId. Its images are the "U" answers that
                        // saveGctImageObject and submitGctImageObject upload.
                        val fragment = PracticeCorrectMistakesFragment(
                            this,
                            paperPracticeInfor, i, j, paperId
                        )
                        val bundle = Bundle()
                        bundle.putInt("position", i)
                        fragment.arguments = bundle
                        fragmentList.add(fragment)
                    }
                    "f" -> {
                        val fragment = PracticeFragmentZw(
                            this,
                            paperPracticeInfor, i, j
                        )
                        val bundle = Bundle()
                        bundle.putInt("position", i)
                        fragment.arguments = bundle
                        fragmentList.add(fragment)
                    }
                    // 阅读匹配
                    "P" -> {
                        val fragment =
                            PracticeFragmentYdpp(this, paperPracticeInfor, i, j)
                        val bundle = Bundle();
                        bundle.putInt("position", i);
                        fragment.arguments = bundle;
                        fragmentList.add(fragment);
                    }
                    "m", "x" -> {
                        //技术绘图题.实验探究题
                        val fragment = NewPracticeFragmentPpt(
                            this,
                            paperPracticeInfor, i, j, isTotalAudio, layer
                        )
                        fragment.setClickParentListener(object :
                            NewPracticeFragmentPpt.OnClickParentListener {

                            override fun onClick() {
                                if (parentVpIndex == parentVpSize) {
                                    Handler().postDelayed({
                                        VpPractice.setCurrentItem(parentVpIndex + 1, true)
                                    }, 300)
                                } else {
                                    ++parentVpIndex
                                    Handler().postDelayed({
                                        VpPractice.setCurrentItem(parentVpIndex, true)
                                    }, 300)
                                }
                            }
                        })
                        val bundle = Bundle()
                        bundle.putInt("position", i)
                        fragment.arguments = bundle
                        fragmentList.add(fragment)

                    }
                    "k" -> {
                        val fragment =
                            PracticeFragmentZht(
                                this, paperPracticeInfor, i, j
                            )
                        val bundle = Bundle();
                        bundle.putInt("position", i);
                        fragment.arguments = bundle;
                        fragmentList.add(fragment)
                    }
                }
            }
        }

        //----------------------- 答题卡页面 -----------------------
        val answerSheetFragment = PracticeFragmentAnswerSheet(this, paperPracticeInfor)
        // Same actions as the sheet dialog, but as the last pager page. Submit first credits the
        // current question's time.
        answerSheetFragment.setClickFragmentAnswerSheetListener(
            object : PracticeFragmentAnswerSheet.OnClickFragmentAnswerSheetListener {
                override fun onClickSubmit() {
                    setQuesUseDuration()
                    showSubmitDialog()
                }

                override fun onClickQues(position: Int) {
                    VpPractice.setCurrentItem(position, true)
                }
            }
        )
        fragmentList.add(answerSheetFragment)

        //ViewPage 适配器
        val adapter =
            KBaseFragmentPagerAdapter(
                supportFragmentManager,
                fragmentList
            )
        this.VpPractice.adapter = adapter
        // The whole-paper player starts automatically only for layer 8. It is shown until its
        // finish listener sets playFinish to 1; after that savePlayState stores 1 and later
        // sessions keep it hidden.
        if (paperPracticeInfor.totalAudio != null && paperPracticeInfor.totalAudio!!.path.isNotEmpty()) {

            if (layer == 8) {
                if (playFinish == 0) {
                    mnt_player.visibility = View.VISIBLE
                } else {
                    mnt_player.visibility = View.GONE
                }
                mnt_player.setMediaPath(paperPracticeInfor.totalAudio!!.path)
                mnt_player.prepareAsyncAndPlay()

                mnt_player.setFinishListener {
                    playFinish = 1
                }
            }
        }
        // Sets the audio visibility for page 0 before the listener is attached. The setCurrentItem
        // below then sets it for the resumed page.
        showMntAudio(0)

        this.VpPractice.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }


            // Runs on every page change, including the jump below. It updates the header, credits
            // time to the page being left, hides or shows the whole-paper audio, and pauses the
            // current page's tool audio.
            override fun onPageSelected(position: Int) {
                showQuesTitleInfor(paperPracticeInfor, position)
                var totalQuesCount = 0
                paperPracticeInfor.typeList
                    .forEach {
                        totalQuesCount += it.quesList.size
                    }
                // For a question page, the time is credited to lastVpParentIndex before it moves
                // to the new page. For the answer sheet, the previous page keeps accumulating and
                // parentVpIndex stays on the last question.
                if (position < totalQuesCount) {
                    parentVpIndex = position
                    currentVpParentIndex = position
                    setQuesUseDuration()
                    lastVpParentIndex = position
                } else {
                    parentVpIndex = totalQuesCount - 1
                }

                showMntAudio(position)

                toolPauseAudio()

            }
        })

        // Resumes at the saved index. The header is also set directly, because selecting the
        // already-current page 0 fires no page-selected event.
        parentVpIndex = paperPracticeInfor.currentIndex
        this.VpPractice.setCurrentItem(parentVpIndex, true)
        showQuesTitleInfor(paperPracticeInfor, parentVpIndex)
    }

    var currentPosition = 0
    private var playFinish = 0
    private var isTotalAudio = false
    /**
     * mnt_player is visible only when the paper audio path is non-empty, layer is 8, playback has
     * not finished, and the page's type has levelType 0. A page without an arguments bundle hides
     * it. With no total audio at all, visibility is left unchanged.
     */
    private fun showMntAudio(position: Int) {
        if (paperPracticeInfor!!.totalAudio != null) {
            if (paperPracticeInfor!!.totalAudio!!.path.isNotEmpty() && layer == 8) {
                if (playFinish == 0) {
                    mnt_player.visibility = View.VISIBLE
                } else {
                    mnt_player.visibility = View.GONE
                }
                val bundle: Bundle? = fragmentList.get(position).arguments
                val fragmentPosition = bundle?.getInt("position")
                if (fragmentPosition != null) {
                    if (paperPracticeInfor!!.typeList.get(fragmentPosition).levelType == 0) {
                        if (playFinish == 0) {
                            mnt_player.visibility = View.VISIBLE
                        } else {
                            mnt_player.visibility = View.GONE
                        }
                    } else {
                        mnt_player.visibility = View.GONE
                    }
                } else {
                    mnt_player.visibility = View.GONE
                }
                return
            }

            mnt_player.visibility = View.GONE
        }
    }


    /**
     * Controls the ll_player bar used by the tap-created AudioPlayer. It is hidden and paused when
     * the path is empty or layer is 8, because mnt_player covers layer 8. Otherwise it is shown
     * and started only for types with levelType 0. If the paper has no total audio, only the
     * levelType check runs.
     */
    private fun showTotalAudio(position: Int) {
        if (paperPracticeInfor!!.totalAudio != null) {
            if (paperPracticeInfor!!.totalAudio!!.path.isEmpty() || layer == 8) {
                this.ll_player.visibility = View.GONE
                audioPlayer?.pauseAudio()
                return
            } else {
                this.ll_player.visibility = View.VISIBLE
            }
        }

        val bundle = fragmentList.get(position).arguments

        val fragmentPosition = bundle?.getInt("position")
        if (fragmentPosition != null) {
            if (paperPracticeInfor!!.typeList.get(fragmentPosition).levelType == 0) {
                this.ll_player.visibility = View.VISIBLE
                audioPlayer?.start()
            } else {
                this.ll_player.visibility = View.GONE
                audioPlayer?.pauseAudio()
            }
        }
    }

    /**
     * Set just before finishing after a save or a non-report submit. onRestart reads it so no
     * pause dialog opens during the exit.
     */
    internal var isExit = false

    private var startDate = 0L //答题开始时间

    /**
     * 获取当前小题做答时间，设置到 paperPracticeInfor 保存数据中
     */
    internal fun setQuesUseDuration() {
        // Adds the result of ZenrerenMethod.addTime for startDate to quesDetailList[q].duration.
        // The question q is the one mapped from lastVpParentIndex by PracticeInforIndexHelp.
        // startDate is then reset, so each call credits only the slice since the previous call.
        val duringTime = ZenrerenMethod.addTime(startDate)
        val currentTypeListPosition =
            PracticeInforIndexHelp.ParentVpIndex_return_TypeListPosition(paperPracticeInfor!!, lastVpParentIndex)
        val currentQuesPosition =
            PracticeInforIndexHelp.ParentVpIndex_return_QuesListPosition(paperPracticeInfor!!, lastVpParentIndex)
        paperPracticeInfor!!.typeList.get(currentTypeListPosition).quesDetailList
            .get(currentQuesPosition).duration += duringTime
        startDate = Date().time
    }

    /**
     * 显示测试题基本信息
     */
    private fun showQuesTitleInfor(paperPracticeInfor: PaperPracticeInfor, quesPosition: Int) {

        // Builds the header for the type containing the given page. It shows the Chinese ordinal
        // of typeIndex, the genre name (falling back to typeName when empty), the question count
        // and the sub-question count, followed by either one shared score or a per-item score
        // list. On the answer-sheet page it hides the tool bar and the header instead.
        var totalQuesCount = 0
        paperPracticeInfor.typeList
            .forEach {
                totalQuesCount += it.quesList.size
            }
        if (quesPosition < totalQuesCount) {
            this.LlToolsView.visibility = View.VISIBLE
            this.TvQuesInfor.visibility = View.VISIBLE
            typeListPosition =
                PracticeInforIndexHelp.ParentVpIndex_return_TypeListPosition(paperPracticeInfor, quesPosition)
            val typeIndex: Int =
                paperPracticeInfor.typeList.get(typeListPosition).typeIndex
            val typeIndexString = ZenrerenMethod.numberToChinese(typeIndex)
            var genreName = paperPracticeInfor.typeList.get(typeListPosition).genreName
            val typeName = paperPracticeInfor.typeList.get(typeListPosition).typeName
            if (genreName.isEmpty()) {
                genreName = typeName
            }

            var quesTotalScore = 0.0
            val childQuesAnswerListSize: Int = paperPracticeInfor.typeList.get(typeListPosition)
                .quesList.size

            val queList = paperPracticeInfor.typeList.get(typeListPosition)
                .quesList

            var subQuesCount = 0
            for (question in queList) {
                subQuesCount += question.sortIndexList.size
                for (sortIndexItem in question.sortIndexList) {
                    quesTotalScore += sortIndexItem.score
                }
            }

            // isSame stays true only if every sub-question score equals the value from
            // getCorrectRateInt for the type's total score and sub-question count. That value is
            // then shown as the single per-item score.
            val correctRate = ZenrerenMethod.getCorrectRateInt(quesTotalScore, subQuesCount)
            var isSame = true
            outer@ for (question in queList) {
                for (sortIndexItem in question.sortIndexList) {
                    if (sortIndexItem.score != correctRate) {
                        isSame = false
                        break@outer
                    }
                }
            }

            if (isSame) {

                isFullOneLine = false
                val quesScore = ZenrerenMethod.killlingDouble(correctRate)

                // When the question and sub-question counts match, each question has one
                // sub-question on average, and the shorter string without the sub-question count
                // is used.
                if (childQuesAnswerListSize == subQuesCount) {
                    this.TvQuesInfor.text = Html.fromHtml(
                        this.resources.getString(
                            R.string.aibk_practice_ques_infor_short_x,
                            typeIndexString,
                            genreName,
                            childQuesAnswerListSize,
                            quesScore
                        )
                    )
                } else {
                    this.TvQuesInfor.text = Html.fromHtml(
                        this.resources.getString(
                            R.string.aibk_practice_ques_infor_short,
                            typeIndexString,
                            genreName,
                            childQuesAnswerListSize,
                            subQuesCount,
                            quesScore
                        )
                    )
                }
            } else {
                this.isFullOneLine = true
                var quesScore = ""
                // Each entry is the aibk_single_ques_infor string for sortIndex and score, joined
                // with commas. For example, two sub-questions give "s1,s2", where s1 and s2 are
                // the formatted strings for each sub-question.
                for (queItem in queList) {
                    for (sortIndexItem in queItem.sortIndexList) {
                        val title = sortIndexItem.sortIndex
                        val actScore = sortIndexItem.score
                        val realScore = ZenrerenMethod.killlingDouble(actScore)
                        val totalScore =
                            resources.getString(R.string.aibk_single_ques_infor, title, realScore)
                        quesScore =
                            if (quesScore.isEmpty()) "$totalScore" else "$quesScore,$totalScore"
                    }
                }
                this.TvQuesInfor.text = Html.fromHtml(
                    this.resources.getString(
                        R.string.aibk_practice_ques_infor_long,
                        typeIndexString,
                        genreName,
                        childQuesAnswerListSize,
                        subQuesCount,
                        quesScore
                    )
                )
            }
        } else {
            this.LlToolsView.visibility = View.GONE
            this.TvQuesInfor.visibility = View.GONE
        }
    }

    interface OnSaveListener {
        fun saveSuccess()
    }

    interface OnSubmitListener {
        fun submitSuccess()
    }

    interface OnSaveGctImageListener {
        fun saveGctImageSuccess()
    }

    /**
     * Builds the JSON body used for both saving and submitting. It contains the user, school, set
     * and paper identity fields, the total duration, the current page, and TestQuesList. The
     * answer entries come from DemoCreateJson per question. It also writes the summed duration
     * back into paperPracticeInfor.duration. quesDetailList must have at least as many entries as
     * quesList in each type.
     */
    @Throws(JSONException::class)
    fun getPaperStuAnswerList(
        paperPracticeInfor: PaperPracticeInfor,
        layer: Int,
        isSubmitPaper: Boolean
    ): String {
        val map: HashMap<String, Any> =
            HashMap<String, Any>()
        map["Token"] = CurrentUser.getToken()
        map["SchoolID"] = CurrentUser.SchoolID
        map["UserID"] = CurrentUser.getUserID()
        map["SetID"] = setId
        map["PaperID"] = paperId
        map["Layer"] = layer
        map["StageNo"] = UserInfoBean.stageNo
        map["SubjectID"] = UserInfoBean.SubjectID
        // The page index sent is parentVpIndex, which is why a resumed session reopens at the last
        // question page seen.
        val currentVpIndex = parentVpIndex

        // Only positive durations count. For example, per-question durations 0, 5 and 3 give a
        // Duration of 8.
        var totalDuration = 0
        paperPracticeInfor.typeList.forEachIndexed { _, typeListBean ->

            var quesCount = typeListBean.quesList.size
            for (i in 0 until quesCount) {
                //获取每个小题耗时
                val duration = typeListBean.quesDetailList.get(i).duration
                if (duration > 0) {
                    totalDuration += duration
                }
            }
        }
        paperPracticeInfor.duration = totalDuration

        map["Duration"] = totalDuration
        map["CurrentIndex"] = currentVpIndex
        // Overwrites the SchoolID written at the top with the value returned by
        // CurrentUser.getSchoolID().
        map["SchoolID"] = CurrentUser.getSchoolID()
        map["GlobalGrade"] = CurrentUser.getGlobalGrade()
        map["CourseClassID"] = UserInfoBean.courseClassID

        val testQuesList = mutableListOf<Any>()

        paperPracticeInfor.typeList.forEachIndexed { typeListIndex, typeListBean ->

            val quesListSize = typeListBean.quesList.size
            for (i in 0 until quesListSize) {

                //获取每个小题耗时
                val duration = typeListBean.quesDetailList.get(i).duration
                // A submit sends every question. A save sends only questions with positive time,
                // so with durations 0, 5 and 3 a save carries two entries.
                if (isSubmitPaper) {
                    //提交功能，提交所有题
                    testQuesList.add(
                        DemoCreateJson.getSingleQuesStuAnswer(
                            paperPracticeInfor, typeListIndex, i
                        )
                    )
                } else {
                    if (duration > 0) {
                        //如果耗时>0 则作为参数保存到服务器
                        testQuesList.add(
                            DemoCreateJson.getSingleQuesStuAnswer(
                                paperPracticeInfor, typeListIndex, i
                            )
                        )
                    }
                }
            }
            // The same list object is put into the map on each type iteration. If typeList is
            // empty, the key is never added.
            map["TestQuesList"] = testQuesList
        }

        // Token is left out of the log
        LogUtil.e("提交内容", "=====提交内容======" + Gson().toJson(map - "Token"))
        return Gson().toJson(map)
    }

    /**
     * Finds correction-question (typeNo "U") answers whose first child image is a file under the
     * app's external files directory. The paths are joined with "|" for one upload, and the
     * matching model item's imagePath is rewritten to its object-storage path. The listener runs
     * at once when there are no such images, and only after a successful upload otherwise. When
     * isAnsy is true, no loader is shown and a failed upload clears isBackgroundSave.
     */
    private fun saveGctImageObject(
        isAnsy: Boolean,
        saveGctImageListener: OnSaveGctImageListener
    ) {
        this.saveGctImageListener = saveGctImageListener
        // 获取图片集合
        var gctImagePathAll = ""

        paperPracticeInfor!!.typeList
            ?.forEachIndexed { typeListIndex, typeListBean ->

                for (i in 0 until typeListBean.quesAnswerList.size) {
                    if (typeListBean.typeNo.equals("U")) {
                        val imagePath =
                            typeListBean.quesAnswerList.get(i).childAnswerList.get(0).imagePath
                        if (imagePath.length > 0) {
                            if (imagePath.contains(
                                    this.getExternalFilesDir("")!!.absolutePath.toString()
                                )
                            ) {
                                gctImagePathAll =
                                    if (gctImagePathAll.isEmpty()) "$imagePath" else "$gctImagePathAll|$imagePath";
                                // Keeps only the file name after the last "/". For example,
                                // ".../files/a1.jpg" becomes sysOBSRelativePath + "/pictures/" +
                                // schoolID + "/a1.jpg" in the model.
                                val firstPart = imagePath.substring(imagePath.lastIndexOf("/") + 1)
                                val objectPath =
                                    UserInfoBean.sysOBSRelativePath + "/pictures/" + CurrentUser.getSchoolID() + "/" + firstPart

                                (PracticeInforIndexHelp.getChildListBean(
                                    paperPracticeInfor!!, typeListIndex, i, 0
                                ).itemList.get(0) as ItemXPractice).imagePath = objectPath
                            }
                        }
                    }
                }
            }

        if (gctImagePathAll.isEmpty()) {
            saveGctImageListener.saveGctImageSuccess()
        } else {
            if (!isAnsy)
                startLoad("正在保存")
            runOnUiThread {
                aibkImageHwOBS.upLoadGctImage(
                    this, paperId, gctImagePathAll,
                    object : aibkImageHwOBS.OnUpLoadListener {
                        override fun upLoadSuccess() {
                            saveGctImageListener.saveGctImageSuccess()
                        }

                        // After a failure the listener is never called, so the pending save or
                        // quit does not continue.
                        override fun upLoadFaile() {
                            isBackgroundSave = false
                            if (!isAnsy)
                                stopLoad()
                        }
                    }
                    , ComeFromType.HIGH
                )
            }
        }
    }

    /**
     * Same image collection and path rewrite as saveGctImageObject, but for submitting. The loader
     * is always shown, and the upload source is OS for one-on-one sessions and HIGH otherwise.
     */
    private fun submitGctImageObject(saveGctImageListener: OnSaveGctImageListener) {
        this.saveGctImageListener = saveGctImageListener
        // 获取图片集合
        var gctImagePathAll = ""
        paperPracticeInfor!!.typeList.forEachIndexed { typeListIndex, typeListBean ->
            for (i in 0 until typeListBean.quesAnswerList.size) {
                if (typeListBean.typeNo.equals("U")) {
                    val imagePath =
                        typeListBean.quesAnswerList.get(i).childAnswerList.get(0).imagePath
                    if (imagePath.length > 0) {
                        if (imagePath.contains(
                                this.getExternalFilesDir("")!!.absolutePath.toString()
                            )
                        ) {
                            gctImagePathAll =
                                if (gctImagePathAll.isEmpty()) "$imagePath" else "$gctImagePathAll|$imagePath";
                            val firstPart = imagePath.substring(imagePath.lastIndexOf("/") + 1)
                            val objectPath =
                                UserInfoBean.sysOBSRelativePath + "/pictures/" + CurrentUser.getSchoolID() + "/" + firstPart

                            (PracticeInforIndexHelp.getChildListBean(
                                paperPracticeInfor!!, typeListIndex, i, 0
                            ).itemList.get(0) as ItemXPractice).imagePath = objectPath
                        }
                    }
                }
            }
        }

        if (gctImagePathAll.isEmpty()) {
            saveGctImageListener.saveGctImageSuccess()
        } else {
            startLoad("正在保存")
            runOnUiThread {
                aibkImageHwOBS.upLoadGctImage(
                    this, paperId, gctImagePathAll,
                    object : aibkImageHwOBS.OnUpLoadListener {
                        override fun upLoadSuccess() {
                            saveGctImageListener.saveGctImageSuccess()
                        }

                        // On failure only the loader is cleared. The submit stops here and the
                        // timers stay stopped.
                        override fun upLoadFaile() {
                            stopLoad()
                        }
                    }
                    , if (isOneOnOne) ComeFromType.OS else ComeFromType.HIGH
                )
            }
        }
    }

    /**
     * Sends the submit payload. On code 1 it records operation 2 and deletes the local answer
     * resource folder named by user ID and paper ID at once. The loader is stopped and the success
     * callback called 1 second later. Any other code, or an error, shows the message and stops the
     * loader.
     */
    private fun submitPaperStuAnswer(
        paperStuAnswer: String,
        submitListener: OnSubmitListener
    ) {
        this.submitListener = submitListener

        runOnUiThread {
            mViewModel.submitPaperStuAnswer(paperStuAnswer)
                .doOnSubscribe {
                }.bindLifeCycle(this)
                .subscribe({ listData ->
                    if (listData.code == 1) {
                        Handler().postDelayed({
                            stopLoad()
                            submitListener.submitSuccess()
                        }, 1000)
                        operationHelp.saveOperation(this, mViewModel, 2)
                        //清除答题资源缓存目录 . 用户ID+试卷ID作为目录名
                        ZenrerenUtils.deleteDir(Environment.getExternalStorageDirectory().path + File.separator + "Android/data/com.zenreren.znbkxx/" + CurrentUser.UserID + File.separator + paperId + File.separator)

                    } else {
                        MyToast.showToast(listData.message)
                        stopLoad()
                    }
                }, { throwable ->
                    MyToast.showToast(throwable.message)
                    stopLoad()
                })
        }
    }

    /**
     * Pauses the audio of the current question page. It casts fragmentList[parentVpIndex] to the
     * page class that loadPaperView created for the current type, so the conditions must keep
     * matching that construction. Types with no audio branch, such as "D", are left alone.
     */
    private fun toolPauseAudio() {
        paperPracticeInfor?.let {
            val typeNo = it.typeList[typeListPosition].typeNo
            val genreID = it.typeList[typeListPosition].genreID
            // Checked in order, so the first matching branch picks the cast. PPT genre or "x"
            // comes first, then E and F, then short-answer and listening pages, then the Tkt
            // pages, then "f", then "H" with genre 78.
            when {
                genreID == 65 || typeNo == "x" -> //PPT||实验探究
                    (fragmentList[parentVpIndex] as NewPracticeFragmentPpt).pauseAudio()
                typeNo == "E" || typeNo == "F" -> {
                    val fragment = fragmentList[parentVpIndex] as NewPracticeFragmentXzt
                    fragment.pauseAudio()
                    fragment.pauseChildAudio()
                }
                (typeNo == "G" && genreID != 80 && genreID != 81 && genreID != 95) || genreID == 94 -> //听力
                    (fragmentList[parentVpIndex] as NewPracticeFragmentJdt).pauseAudio()
                genreID == 93 || typeNo == "S" || genreID == 18 -> {
                    //跟读||情景对话||口型题
                    (fragmentList[parentVpIndex] as NewPracticeFragmentTkt).pauseAudio()
                }
                typeNo == "f" -> {
                    val fragment = fragmentList[parentVpIndex] as PracticeFragmentZw
                    fragment.pauseAudio()
                    fragment.audioTrackerStop()
                }
                typeNo == "H" && genreID == 78 -> {
                    val fragment = fragmentList[parentVpIndex] as PracticeFragmentFhxz
                    fragment.pauseAudio()
                    fragment.audioTrackerStop()
                }
            }
        }
    }

    /**
     * Back first closes an open handwriting input panel. Only when no panel is open does it go
     * through the back-confirmation dialog.
     */
    override fun onBackPressed() {
        if (LlPracticeWriteInputView.visibility == View.VISIBLE) {
            WriteInputViewHelp.viewBottomOut(this, LlPracticeSubQuesView, LlPracticeWriteInputView)
        } else {
            showBackDialog()
        }
    }

    /**
     * Single entry point for the save callbacks: doModel 0 saves, and any other value, including
     * the initial -1, submits.
     */
    fun saveOrSubmit() {
        if (doModel == 0) {
            doSave()
        } else {
            doSubmit()
        }
    }

    var doModel = -1

    /**
     * Submit order: show the loader, upload correction images, credit the current question's time,
     * build the full payload, submit. After success it opens the report and finishes when the
     * current type has no answers or its first answer has a non-empty score. Otherwise it sets
     * isExit and finishes without the report.
     */
    fun doSubmit() {
        startLoad("正在提交...")
        submitGctImageObject(object : OnSaveGctImageListener {
            override fun saveGctImageSuccess() {
                setQuesUseDuration()
                submitPaperStuAnswer(getPaperStuAnswerList(paperPracticeInfor!!, layer, true),
                    object : OnSubmitListener {
                        override fun submitSuccess() {
                            val quesAnswerList: MutableList<QuesAnswer> =
                                paperPracticeInfor!!.typeList[typeListPosition].quesAnswerList
                            if (quesAnswerList.size == 0 || quesAnswerList[0].stuScore != "") {
                                // 提交答案后更新到报告
                                JumpActivityHelp.jumpStudentPracticeReport(
                                    this@AibkPaperPracticeActivity,
                                    paperId, setName, paperName
                                )
                                finish()
                            } else {
                                //设置标识位，以便后退时，判断是否需要保存答案
                                isExit = true
                                finish()
                            }
                        }
                    })
            }
        })
    }

    /**
     * Read by doSave and passed on to savePaperStuAnswer. True means a quiet save that keeps the
     * screen open; false means a foreground save that exits on success.
     */
    var isAnsy = false
    /**
     * Builds the save payload, which holds only questions with positive time, and sends it. On
     * success it always clears isBackgroundSave. For a foreground save it also refreshes the paper
     * lists and finishes.
     */
    fun doSave() {
        savePaperStuAnswer(isAnsy, getPaperStuAnswerList(paperPracticeInfor!!, layer, false),
            object : OnSaveListener {
                override fun saveSuccess() {
                    isBackgroundSave = false
                    if (!isAnsy) {
                        updateOsPaperList()
                        isExit = true
                        finish()
                    }
                }
            })
    }

    /**
     * On code 1 it stops the loader (foreground only), calls the success callback and records
     * operation 1. On any other code, the message and loader handling happen only for a foreground
     * save. isBackgroundSave is cleared in every outcome. The error branch shows its toast even
     * for background saves.
     */
    private fun savePaperStuAnswer(
        isAnsy: Boolean,
        paperStuAnswer: String,
        saveListener: OnSaveListener
    ) {
        this.saveListener = saveListener
        runOnUiThread {
            mViewModel.savePaperStuAnswer(paperStuAnswer)
                .doOnSubscribe { }.bindLifeCycle(this)
                .subscribe({ listData ->
                    if (listData.code == 1) {
                        if (!isAnsy)
                            stopLoad()
                        saveListener.saveSuccess()
                        operationHelp.saveOperation(this, mViewModel, 1)
                    } else {
                        if (!isAnsy) {
                            MyToast.showToast(listData.message)
                            stopLoad()
                        }
                    }
                    isBackgroundSave = false
                }, { throwable ->
                    MyToast.showToast(throwable.message)
                    isBackgroundSave = false
                })
        }
    }

    var count: Int = 0

    private val mHandler: Handler = Handler()
    /**
     * Auto-save tick: it marks a background save, uploads images, saves quietly, and reschedules
     * itself. It repeats every minute until cancelAnsy removes it.
     */
    private val runnable: Runnable = Runnable {
        isBackgroundSave = true
        count++
        Log.e("AAtask", "=======自动保存执行次数==========${count}")
        saveGctImageObject(true, object : OnSaveGctImageListener {
            override fun saveGctImageSuccess() {
                doModel = 0
                isAnsy = true
                saveOrSubmit()
            }
        })
        startAnsy()
    }

    internal fun startAnsy() {
        // Each call queues the runnable again, so callers cancel before resuming to keep one
        // pending run.
        mHandler.postDelayed(runnable, 1 * 60 * 1000) //延时1分钟,1000=1秒
    }

    internal fun cancelAnsy() {
        // Removes every pending run of the runnable, including any queued more than once.
        mHandler.removeCallbacks(runnable)
    }
}
