/*
 * Hosts the main screen: bottom tabs that switch fragments, an update prompt, a deep link into a
 * drama from intent extras, and a draggable card that resumes the last watched drama. initView
 * requests update info and user state from SplashViewModel and launches three collectors on
 * lifecycleScope, whose results open dialogs or start playback. The tab set depends on a
 * teenage-mode flag stored as JSON in preferences. refreshTabs rebuilds the tabs and the fragment
 * list together, and any TeenagerData event on EventBus triggers a rebuild. currentTab and the
 * fragment tags, which are index strings, must stay in step for switchTab to hide the previous
 * fragment.
 */
package com.talrivel.playlet

import android.content.Intent
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.WuLongJuChang.playlet.R
import com.bytedance.sdk.djx.DJXSdk
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.talrivel.core.base.BaseActivity
import com.talrivel.core.utils.AccountUtils
import com.talrivel.core.http.Result
import com.talrivel.core.utils.CommonUtils
import com.talrivel.playlet.choice.ChoiceTypeFragment
import com.talrivel.playlet.databinding.ActivityMainBinding
import com.talrivel.playlet.datasource.local.sharedpreferences.PreferenceStore
import com.talrivel.playlet.dialog.ExitDialog
import com.talrivel.playlet.dialog.UpdateDialog
import com.talrivel.playlet.eventbus.TeenagerData
import com.talrivel.playlet.home.HomeFragment
import com.talrivel.playlet.my.MyFragment
import com.talrivel.playlet.my.model.PlayRecord
import com.talrivel.playlet.playdetail.PlayDetailActivity
import com.talrivel.playlet.splash.SplashViewModel
import com.talrivel.playlet.utils.ToastUtils
import com.talrivel.playlet.utils.csj.FirstDramaCallback
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Stays registered with EventBus from initView until onDestroy, so updateProgress receives
 * TeenagerData posts only during that span.
 */
class MainActivity : BaseActivity<ActivityMainBinding>() {

    /**
     * The play record the continue card resumes; while it is null, tapping the card does nothing.
     */
    var myModel: PlayRecord.RecordList? = null
    var isReady = false
    /**
     * Raw screen coordinates of the last ACTION_DOWN on the continue card, truncated to Int;
     * ACTION_UP compares against them to tell a tap from a drag.
     */
    var touchStartX = 0
    var touchStartY = 0
    var touchLastX = 0
    var touchLastY = 0
    // The drag state DragTouchListener keeps
    var downX = 0
    var downY = 0
    var lastX = 0
    var lastY = 0
    /**
     * Kept in the same order as the bottom tabs, because both the tab listener's index and
     * currentTab index straight into this list.
     */
    private val fragments = arrayListOf<Fragment>()
    /**
     * Index of the visible tab, and also the tag its fragment was added under. Starting at 1 means
     * that outside teenage mode the first refresh opens the second tab, ChoiceTypeFragment, with
     * the dark bar style, since 1 differs from DEFAULT_TAB.
     */
    var currentTab = 1
    /**
     * Created once and reused by every refreshTabs call, unlike the other two fragments; the tab
     * listener recognises it by identity to choose the bar style.
     */
    private val homeFragment = HomeFragment()
    /**
     * Ids from the launching intent's DRAMA_ID and EPISODE_ID extras, empty when absent; while
     * episodeId is empty, the detail collector never opens anything.
     */
    private var dramaId = ""
    private var episodeId = ""
    private val viewModel by viewModels<SplashViewModel>()
    var isFirstLaunch = true

    override fun createBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        EventBus.getDefault().register(this)

        // 状态栏沉浸式设置
        ImmersionBar.with(this).apply {
            reset()
            transparentStatusBar()
            transparentNavigationBar()
            init()
        }

        // Starts the version query whose result reaches the updateFlowView collector launched
        // below.
        viewModel.queryUpdate()

        // The guide shows unless "user_guide" has been stored as false; the click stores it.
        if (PreferenceStore.getInstance().preferences.getBoolean("user_guide", true)) {
            binding.mainUserGuide.visibility = View.VISIBLE
        }

        binding.mainUserGuide.setOnClickListener(GuideOrExitClickListener(0))
        CommonUtils.loadGif(binding.mainUserGuideIcon, R.drawable.user_guide)

        dramaId = intent.getStringExtra("DRAMA_ID").orEmpty()
        episodeId = intent.getStringExtra("EPISODE_ID").orEmpty()

        // Must run after dramaId is read, because refreshTabs calls getDetail with it when not in
        // teenage mode.
        refreshTabs()
        lifecycleScope.launch {
            launch {
                // Opens the episode named by episodeId once the drama detail arrives; Loading and
                // Failure are ignored. value.first is the drama and is skipped when null;
                // value.second holds its episodes, and every episode with a matching id triggers a
                // launch.
                viewModel.detailFlowView.collect { dramaDetailAndEpisodes ->
                    if (dramaDetailAndEpisodes is Result.Loading) {

                    } else if (dramaDetailAndEpisodes is Result.Success) {
                        dramaDetailAndEpisodes.value.first?.let {
                            dramaDetailAndEpisodes.value.second.forEach { episode ->
                                if (episodeId.isNotEmpty() && episode.episodeId == episodeId) {
                                    // videoSource 0 plays through PlayDetailActivity starting at
                                    // the episode's index. Any other value asks the DJX SDK for
                                    // the drama by its csjVideoId and hands the drama and episode
                                    // to LaunchDramaCallback.
                                    if (it.videoSource == 0) {
                                        PlayDetailActivity.start(
                                            context,
                                            dramaId,
                                            it.name,
                                            it.info,
                                            it.quantityNum,
                                            "",
                                            it.filingsNo ?: "",
                                            false,
                                            episode.index,
                                        )
                                    } else {
                                        // This local shadows the dramaId field, so the SDK request
                                        // uses csjVideoId rather than the intent extra.
                                        val dramaId = it.csjVideoId
                                        DJXSdk.service().requestDrama(
                                            listOf(dramaId),
                                            FirstDramaCallback(
                                                LaunchDramaCallback(
                                                    this@MainActivity,
                                                    it,
                                                    episode
                                                )
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    } else if (dramaDetailAndEpisodes is Result.Failure) {
                    }
                }
            }
            launch {
                // For the four manufacturer strings, matched exactly and case-sensitively, that
                // maker's entry decides whenever its version is non-blank; otherwise the ordinary
                // entry is tried. Any other Build.MANUFACTURER value goes straight to the ordinary
                // entry.
                viewModel.updateFlowView.collect {
                    if (it is Result.Loading) {

                    } else if (it is Result.Success) {
                        // The installed versionName is the left side of every isUpToDate call
                        // below.
                        val packageManager = App.instance.packageManager
                        val packageInfo =
                            packageManager.getPackageInfo(App.instance.packageName, 0)
                        val appVersionName = packageInfo.versionName  // 当前应用版本
                        val versionModel = it.value

                        // The defaults describe the manufacturer path: isIncrement stays true and
                        // channelUpdate false unless a branch changes them. packageUrl is read
                        // from the ordinary entry and never reassigned, so the dialog gets the
                        // ordinary download link even for a manufacturer update.
                        var showUpdate = true
                        var forceUpdate = ""
                        var versionName = ""
                        var desc = ""
                        var packageUrl = versionModel.ordinary.dowLink
                        var isIncrement = true
                        var channelUpdate = false

                        when (Build.MANUFACTURER) {
                            "Xiaomi" -> {
                                // A non-blank maker version decides alone. If isUpToDate returns
                                // true for it, showUpdate becomes false and the ordinary entry is
                                // never consulted, even when it lists a different version.
                                if (versionModel.xiaomi.version.isNotBlank()) {
                                    if (!ToastUtils.isUpToDate(
                                            appVersionName!!, versionModel.xiaomi.version ?: "0"
                                        )
                                    ) {
                                        forceUpdate = versionModel.xiaomi.force
                                        versionName = versionModel.xiaomi.version
                                        desc = versionModel.xiaomi.describe
                                        // Only a manufacturer entry whose appStore is exactly "Y"
                                        // turns channelUpdate on. The ordinary fallback leaves it
                                        // false.
                                        channelUpdate = versionModel.xiaomi.appStore == "Y"
                                    } else {
                                        showUpdate = false
                                    }
                                } else if (versionModel.ordinary.version
                                        .isNotBlank() && (!ToastUtils.isUpToDate(
                                        appVersionName!!, versionModel.ordinary.version ?: "0"
                                    ))
                                ) {
                                    // This is the fallback when the maker entry has a blank
                                    // version. The ordinary entry is used if isUpToDate rejects
                                    // it, and isIncrement turns false, which reaches the dialog
                                    // through setTips. Example: on a Xiaomi device with a blank
                                    // xiaomi.version, the dialog gets ordinary's force, version
                                    // and describe, isIncrement false and channelUpdate false.
                                    forceUpdate = versionModel.ordinary.force
                                    versionName = versionModel.ordinary.version
                                    desc = versionModel.ordinary.describe
                                    isIncrement = false
                                } else {
                                    showUpdate = false
                                }
                            }

                            "OPPO" -> {
                                // Follows the same rules as the Xiaomi branch, reading the oppo
                                // entry.
                                if (versionModel.oppo.version.isNotBlank()) {
                                    if (!ToastUtils.isUpToDate(
                                            appVersionName!!, versionModel.oppo.version ?: "0"
                                        )
                                    ) {
                                        forceUpdate = versionModel.oppo.force
                                        versionName = versionModel.oppo.version
                                        desc = versionModel.oppo.describe
                                        channelUpdate = versionModel.oppo.appStore == "Y"
                                    } else {
                                        showUpdate = false
                                    }
                                } else if (versionModel.ordinary.version
                                        .isNotBlank() && (!ToastUtils.isUpToDate(
                                        appVersionName!!, versionModel.ordinary.version ?: "0"
                                    ))
                                ) {
                                    forceUpdate = versionModel.ordinary.force
                                    versionName = versionModel.ordinary.version
                                    desc = versionModel.ordinary.describe
                                    isIncrement = false
                                } else {
                                    showUpdate = false
                                }
                            }

                            "vivo" -> {
                                // Follows the same rules as the Xiaomi branch, reading the vivo
                                // entry.
                                if (versionModel.vivo.version.isNotBlank()) {
                                    if (!ToastUtils.isUpToDate(
                                            appVersionName!!, versionModel.vivo.version ?: "0"
                                        )
                                    ) {
                                        forceUpdate = versionModel.vivo.force
                                        versionName = versionModel.vivo.version
                                        desc = versionModel.vivo.describe
                                        channelUpdate = versionModel.vivo.appStore == "Y"
                                    } else {
                                        showUpdate = false
                                    }
                                } else if (versionModel.ordinary.version
                                        .isNotBlank() && (!ToastUtils.isUpToDate(
                                        appVersionName!!, versionModel.ordinary.version ?: "0"
                                    ))
                                ) {
                                    forceUpdate = versionModel.ordinary.force
                                    versionName = versionModel.ordinary.version
                                    desc = versionModel.ordinary.describe
                                    isIncrement = false
                                } else {
                                    showUpdate = false
                                }
                            }

                            "HUAWEI" -> {
                                // Follows the same rules as the Xiaomi branch, reading the huawei
                                // entry.
                                if (versionModel.huawei.version.isNotBlank()) {
                                    if (!ToastUtils.isUpToDate(
                                            appVersionName!!, versionModel.huawei.version ?: "0"
                                        )
                                    ) {
                                        forceUpdate = versionModel.huawei.force
                                        versionName = versionModel.huawei.version
                                        desc = versionModel.huawei.describe
                                        channelUpdate = versionModel.huawei.appStore == "Y"
                                    } else {
                                        showUpdate = false
                                    }
                                } else if (versionModel.ordinary.version
                                        .isNotBlank() && (!ToastUtils.isUpToDate(
                                        appVersionName!!, versionModel.ordinary.version ?: "0"
                                    ))
                                ) {
                                    forceUpdate = versionModel.ordinary.force
                                    versionName = versionModel.ordinary.version
                                    desc = versionModel.ordinary.describe
                                    isIncrement = false
                                } else {
                                    showUpdate = false
                                }
                            }

                            else -> {
                                // Only the ordinary entry counts here, so channelUpdate stays
                                // false, and isIncrement is false whenever a dialog shows.
                                if (versionModel.ordinary.version
                                        .isNotBlank() && (!ToastUtils.isUpToDate(
                                        appVersionName!!, versionModel.ordinary.version ?: "0"
                                    ))
                                ) {
                                    forceUpdate = versionModel.ordinary.force
                                    versionName = versionModel.ordinary.version
                                    desc = versionModel.ordinary.describe
                                    isIncrement = false
                                } else {
                                    showUpdate = false
                                }
                            }
                        }
                        // Each update result emitted builds a new dialog under the tag
                        // DIALOG_UPDATE.
                        if (showUpdate) {
                            val dialog = UpdateDialog.newInstance(supportFragmentManager)
                            dialog.setForceUpdate(forceUpdate)
                            dialog.setVersionName(versionName)
                            dialog.setDescribe(desc)
                            dialog.setJudge(channelUpdate)
                            dialog.setApkUrl(packageUrl)
                            dialog.setTips(isIncrement)
                            dialog.show(dialog.manager, "DIALOG_UPDATE")
                        }

                    } else if (it is Result.Failure) {

                    }
                }
            }
            launch {
                collectState()
            }
        }

        // handle system back
        onBackPressedDispatcher.addCallback {
            // Every back press shows ExitDialog instead of finishing, because an enabled callback
            // replaces the default back handling.
            val dialog = ExitDialog.newInstance(supportFragmentManager)
            dialog.show(dialog.manager, "DIALOG_EXIT")
        }

        viewModel.getMemberState()
        viewModel.initUser()

        binding.recommendContinueClose.setOnClickListener(com.talrivel.core.base.ClickHandler(1, this))
        binding.recommendContinue.setOnClickListener {
            // Taps reach this listener both from a normal click and from performClick in the touch
            // listener below.
            val record = myModel ?: return@setOnClickListener
            // Own dramas resume at the recorded episode and position; SDK dramas are looked up first.
            if (record.videoDrama.videoSource == 0) {
                // The start position is lastSpeedNum times 1000 as a Long when finishState is 0,
                // and 0 otherwise. For example, lastSpeedNum 42 with finishState 0 passes 42000,
                // while a record with any other finishState restarts the episode from 0.
                PlayDetailActivity.start(
                    context,
                    record.dramaId,
                    record.videoDrama.name,
                    record.videoDrama.info,
                    record.videoDrama.quantityNum,
                    "",
                    record.videoDrama.filingsNo ?: "",
                    false,
                    record.videoEpisode.index,
                    if (record.finishState == 0) record.lastSpeedNum * 1000L else 0L
                )
            } else {
                // DramaClickHandler receives the activity and is wrapped in FirstDramaCallback,
                // the same wrapping the deep-link path uses.
                DJXSdk.service().requestDrama(listOf(record.videoDrama.csjVideoId), FirstDramaCallback(DramaClickHandler(this)))
            }
        }

        // 拖动“继续观看”悬浮入口，松手后贴边
        binding.recommendContinue.setOnTouchListener(object : View.OnTouchListener {
            // Offset from the finger to the card's top-left corner, fixed at ACTION_DOWN, so the
            // card keeps the point where it was grabbed.
            var dX: Float = 0f
            var dY: Float = 0f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Without a ViewGroup parent there are no bounds to clamp to, so the event is left
                // unhandled.
                val container = v.parent as? ViewGroup ?: return false

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Example: a card at x 100 touched at rawX 150 gives dX -50; moving the
                        // finger to rawX 400 puts the card at 350 before clamping.
                        dX = v.x - event.rawX
                        dY = v.y - event.rawY
                        touchStartX = event.rawX.toInt()
                        touchStartY = event.rawY.toInt()
                        // Returning true on DOWN is what makes the view receive the MOVE and UP
                        // events that follow.
                        return true
                    }

                    MotionEvent.ACTION_MOVE -> {
                        var newX = event.rawX + dX
                        var newY = event.rawY + dY
                        // 限制不能拖出父布局
                        val maxX = container.width - v.width
                        val maxY = container.height - v.height
                        // Clamps to the range from 0 to the parent size minus the card size, so
                        // with a 1080-wide parent and a 200-wide card, x stays within 0..880.
                        newX = newX.coerceIn(0f, maxX.toFloat())
                        newY = newY.coerceIn(0f, maxY.toFloat())
                        // Duration 0 moves the card at once to follow the finger; x and y are
                        // absolute positions inside the parent.
                        v.animate().x(newX).y(newY).setDuration(0).start()
                        return true
                    }

                    MotionEvent.ACTION_UP -> {
                        val center = container.width / 2f
                        // Snaps to whichever side holds the card's centre, where v.width / 2 is
                        // integer division. Example: with a parent of 1080 and a card of 200, x
                        // 300 gives a centre of 400, under 540, so the card goes to 0; x 500 gives
                        // 600, so it goes to 880.
                        val targetX = if (v.x + v.width / 2 < center) 0f else container.width - v.width.toFloat()
                        val targetY = v.y.coerceIn(0f, (container.height - v.height).toFloat())
                        v.animate().x(targetX).y(targetY).setDuration(200).start()
                        // Only a release where the finger has not moved reports a click; after a
                        // drag the card just snaps to the edge.
                        if (event.rawX.toInt() == touchStartX && event.rawY.toInt() == touchStartY) {
                            v.performClick()
                        }
                        // Because this listener consumes DOWN, MOVE and UP, the view's own click
                        // detection never runs, and performClick above is the only way a touch
                        // reaches the click listener.
                        return true
                    }
                }

                // Other actions such as ACTION_CANCEL are not handled, so a cancelled drag leaves
                // the card where it was last moved, without snapping.
                return false
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the subscription made in initView, so EventBus stops delivering events to this
        // activity.
        EventBus.getDefault().unregister(this)
    }

    /**
     * A new launch intent replaces both ids and requests the detail at once, without the
     * teenage-mode check that refreshTabs applies; the detail collector then opens the matching
     * episode.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        dramaId = intent.getStringExtra("DRAMA_ID").orEmpty()
        episodeId = intent.getStringExtra("EPISODE_ID").orEmpty()
        viewModel.getDetail(dramaId)
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so logging out hides the card on return; while logged in,
        // getContinue is requested again each time.
        if (!AccountUtils.isLogin) {
            binding.recommendContinue.visibility = View.GONE
        } else {
            viewModel.getContinue()
        }
    }

    /**
     * Runs on the main thread for every TeenagerData post. The event's content is ignored and the
     * mode is read back from preferences, so the stored flag must already be written when the
     * event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateProgress(event: TeenagerData) {
        refreshTabs()
    }

    /**
     * Suspends for as long as playRecordFlow keeps emitting, which is why initView runs it in its
     * own child coroutine beside the other two collectors.
     */
    private suspend fun collectState() {
        val continueStateFlow = viewModel.playRecordFlow
        continueStateFlow.collect(RecordStateCollector(this@MainActivity))
    }

    /* ----------------------------- 切换 Tab 基础函数 ----------------------------- */

    private fun refreshTabs() {
        // Teenage mode drops the home tab and forces index 0, which then names the choice tab.
        // Outside it, only DEFAULT_TAB, the home tab, gets the transparent bar.
        if (!isTeenageMode()) {
            if (currentTab == DEFAULT_TAB) {
                setTransparentNavStyle()
            } else {
                setDarkNavStyle()
            }
        } else {
            currentTab = 0
            setDarkNavStyle()
        }
        binding.bottomNavView.setTab(currentTab)
        binding.bottomNavView.clearTabs()
        if (!isTeenageMode()) {
            binding.bottomNavView.addTab(
                R.drawable.icon_bottom_nav_home, R.drawable.icon_bottom_nav_home_none, "首页"
            )
        }
        binding.bottomNavView.addTab(
            R.drawable.icon_bottom_nav_choice, R.drawable.icon_bottom_nav_choice_none, "选剧"
        )
        binding.bottomNavView.addTab(
            R.drawable.icon_bottom_nav_my, R.drawable.icon_bottom_nav_my_none, "我的"
        )
        // The listener's index is a position among the tabs added above, and fragments is rebuilt
        // below in that same order.
        binding.bottomNavView.setTabChangeListener(itemClick = {
            when (fragments[it]) {
                // Switching to home calls homeFragment.onResume() directly. Other tabs turn
                // keep-screen-on off and use the dark bar.
                homeFragment -> {
                    homeFragment.onResume()
                    if (!isTeenageMode()) {
                        setTransparentNavStyle()
                    } else {
                        setDarkNavStyle()
                    }
                }

                else -> {
                    setKeepScreenOn(false)
                    setDarkNavStyle()
                }
            }
            switchTab(it)
        })
        binding.bottomNavView.build()
        // The list must match the order of the tabs added above, because the click index is used
        // directly as the list index. ChoiceTypeFragment and MyFragment are created anew on every
        // refresh, while homeFragment is kept.
        // The previous set is removed from the screen first.
        supportFragmentManager.beginTransaction().apply { fragments.forEach { remove(it) } }.commitNowAllowingStateLoss()
        // commitNow on the line above completes the removal before switchTab runs, so
        // findFragmentByTag cannot return a fragment from the old set.
        fragments.clear()
        if (!isTeenageMode()) {
            fragments.add(homeFragment)
        }
        fragments.add(ChoiceTypeFragment())
        fragments.add(MyFragment())
        // Adds the fragment at currentTab under its index tag; the old current fragment was
        // already removed, so there is nothing left to hide.
        switchTab(currentTab)

        // The deep link is requested again after every rebuild outside teenage mode, so a later
        // TeenagerData event can ask for the same drama detail again.
        if (!isTeenageMode() && dramaId.isNotBlank()) {
            viewModel.getDetail(dramaId)
        }
    }

    /**
     * Reads the JSON stored under is_teenage and returns its isTeenager flag; a missing or empty
     * value gives false. It parses afresh on each call, so every check sees the value currently
     * stored.
     */
    private fun isTeenageMode(): Boolean {
        val isTeenagerJson = PreferenceStore.getInstance().preferences.getString("is_teenage", "")
        if (!isTeenagerJson.isNullOrEmpty()) {
            return Gson().fromJson(isTeenagerJson, TeenagerData::class.java).isTeenager
        }
        return false
    }

    /**
     * The previous fragment is found by the tag it was added under, which is currentTab's value at
     * that time, so currentTab may change only after the transaction, as here. Example: on tab 1,
     * tapping tab 2 hides the fragment tagged 1, adds MyFragment under tag 2 if it is not yet
     * added, and sets currentTab to 2.
     */
    private fun switchTab(index: Int) {
        val tag = currentTab.toString()
        val current = supportFragmentManager.findFragmentByTag(tag)
        val target = fragments[index]

        supportFragmentManager.beginTransaction().apply {
            if (current != null) hide(current)
            if (!target.isAdded) add(R.id.main_container, target, index.toString())
            show(target)
            // The commit is queued rather than run immediately, and it is allowed after the state
            // has been saved.
            commitAllowingStateLoss()
        }

        currentTab = index
        // MyFragment gets dark status bar text; every other tab gets light text over a transparent
        // navigation bar.
        if (target is MyFragment) {       // 我的
            ImmersionBar.with(this).apply {
                reset()
                transparentStatusBar()
                statusBarDarkFont(true)
                init()
            }
        } else {
            ImmersionBar.with(this).apply {
                reset()
                transparentStatusBar()
                statusBarDarkFont(false)
                transparentNavigationBar()
                init()
            }
        }
    }

    /**
     * Used for every tab except home outside teenage mode: color_313131 active text on a white
     * bar.
     */
    private fun setDarkNavStyle() {
        binding.bottomNavView.setActiveTextColor(ContextCompat.getColor(
            context, R.color.color_313131
        ))
        binding.bottomNavView.setBackgroundColor(
            ContextCompat.getColor(context, R.color.color_white)
        )
    }

    /**
     * Used only for the home tab outside teenage mode: white active text on a transparent bar over
     * the content.
     */
    private fun setTransparentNavStyle() {
        binding.bottomNavView.setActiveTextColor(ContextCompat.getColor(
            context, R.color.color_white
        ))
        binding.bottomNavView.setBackgroundColor(
            ContextCompat.getColor(
                context, android.R.color.transparent
            )
        )
    }

    companion object {
        /**
         * Index of the home tab outside teenage mode, and the only index for which refreshTabs
         * chooses the transparent bar.
         */
        const val DEFAULT_TAB = 0
    }
}
