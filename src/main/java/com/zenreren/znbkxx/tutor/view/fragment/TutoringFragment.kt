/*
 * Shows a tutoring summary screen. It binds the shared TutoringViewModel, with itself as
 * presenter, to the layout, and hosts two child pages in a ViewPager. onCreateView inflates the
 * binding, then initView styles the view and has initData fill the page list and call getList.
 * getList starts three requests tied to this fragment's lifecycle: each success passes data to the
 * progress view or a page, and each failure shows a toast. onResume calls getList again, so the
 * data reloads every time the screen resumes.
 */
package com.zenreren.znbkxx.tutor.view.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.zenreren.znbkk.base.adapter.BkPagerAdapter
import com.zenreren.znbkk.base.base.BaseFragment
import com.zenreren.znbkk.base.helper.Presenter
import com.zenreren.znbkk.base.net.bindLifeCycle
import com.zenreren.znbkk.base.utils.ToastUtils
import com.zenreren.znbkxx.tutor.R
import com.zenreren.znbkxx.tutor.databinding.FragmentTutoringBinding
import com.zenreren.znbkxx.tutor.view.dialog.ChangeDialog
import com.zenreren.znbkxx.tutor.viewmodel.TutoringViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TutoringFragment : BaseFragment(), Presenter {

    private lateinit var mBinding: FragmentTutoringBinding
    /**
     * Two gradient colors for vProgress, applied in initView.
     */
    private val COLORS = intArrayOf(0xFFF1CA62.toInt(), 0xFFEB8045.toInt())
    private val mViewModel by sharedViewModel<TutoringViewModel>()
    private val fragments = ArrayList<Fragment>()
    /**
     * Created once per fragment instance, so both pages stay the same objects through view
     * recreation and every getList refresh.
     */
    private var newWordFragment = NewWordFragment.newInstance()
    private var readWordFragment = ReadWordFragment.newInstance()
    override fun createLayout(): Int {
        return R.layout.fragment_tutoring
    }

    override fun onResume() {
        super.onResume()
        getList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // mBinding is lateinit and must be assigned here before initView reads it.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_tutoring, container, false)
        mBinding.presenter = this;
        mBinding.vm = mViewModel
        initView(mBinding.root)
        return mBinding.root
    }

    override fun initView(view: View) {
        mBinding.tvTitle.typeface = Typeface.createFromAsset(context?.assets, "fonts/cool_black.TTF")
        mBinding.vProgress.setGradientColors(COLORS)
        mBinding.vpTrain.offscreenPageLimit = 4
        mBinding.vpTrain.pageMargin = 20
        mBinding.vpTrain.adapter = BkPagerAdapter(childFragmentManager, fragments,null)
        initData()
    }

    private fun initData() {
        // Clearing first keeps the list at exactly two entries when the view is rebuilt, because
        // the same two page objects are added again.
        if (fragments.isNotEmpty()) fragments.clear()
        fragments.add(newWordFragment)
        fragments.add(readWordFragment)
        getList()
    }

    private fun getList() {
        // The success handler ignores response and reads three view model fields instead, so each
        // must be non-null by then or its !! throws.
        mViewModel.getWordCongnitionInfo("5").doOnSubscribe {
        }
            .bindLifeCycle(this)
            .subscribe({ response ->
                mBinding.vProgress.setValue(mViewModel.masteredWordCount.get()!!)
                newWordFragment.setListenWordsInfo(mViewModel.listenWordInfo.get()!!)
                readWordFragment.setReadWordsInfo(mViewModel.readWordInfo.get()!!)
            }, { error ->
                ToastUtils.showShort(error.message)
            })

        // This request and the next differ only in their argument and in which page receives
        // response.data; none of the three waits for another.
        mViewModel.getBriefWordList("L").doOnSubscribe {
        }
            .bindLifeCycle(this)
            .subscribe({ response ->
                newWordFragment.setBriefWordInfo(response.data)
            }, { error ->
                ToastUtils.showShort(error.message)
            })

        mViewModel.getBriefWordList("R").doOnSubscribe {
        }
            .bindLifeCycle(this)
            .subscribe({ response ->
                readWordFragment.setBriefWordInfo(response.data)
            }, { error ->
                ToastUtils.showShort(error.message)
            })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // A null or empty weekly change list gives a toast and an early return. totalWordInfo
            // itself must already be set, or the !! throws.
            R.id.tv_check_change -> {
                /**
                 * 跳转查看每周变化
                 */
                if (mViewModel.totalWordInfo.get()!!.wordChangeList.isNullOrEmpty()){
                    ToastUtils.showShort("暂无每周变化数据")
                    return
                }
                ChangeDialog.newInstance(-1, mViewModel.totalWordInfo.get()!!.wordChangeList!!)
                    .show(parentFragmentManager, "")
            }
        }
    }
}
