/*
 * Drives one event screen: a banner, a stamp-count bar whose button either shares or asks for
 * login, optional background audio, a video thumbnail and a four-tab pager fed with an
 * event-detail URL. Static event content is read from the navigation arguments. The stamp count
 * lives in a view model scoped to the nested event graph, so it outlives this fragment's view
 * while the graph stays on the back stack. onBindActivity seeds that view model only once and then
 * renders from it, while onSetupViews observes fresh stamp-count responses and the redemption flag
 * and redraws the bar on each new count.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import android.content.Context
import android.graphics.Color
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.base.ShareBaseFragment
import com.pelnotro.loyalty.databinding.FragmentKakaoEventBinding
import app.cart.checkout.EventLambda
import app.download.FileCache
import app.download.NavigationManager
import app.download.mediaFileCache
import app.download.SessionState
import app.kakao.ui.KakaoEventPagerAdapter
import app.ui.callbacks.FragmentActionTask
import app.ui.helpers.loadImage
import app.ui.helpers.logJson
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setCornerBackground
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setupTabs
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.callbacks.SingleButtonDialogFragmentArgs
import app.viewmodel.PlayerSourceAction
import app.viewmodel.PlayerViewModel
import app.viewmodel.RedemptionInfoViewModel
import app.viewmodel.RedemptionStoreStockViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.data.model.enumeration.RoundedCornerType
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kakao.ui.KakaoBackAction
import kakao.ui.KakaoEventArgs
import kakao.ui.KakaoPageChangeCallback
import kakao.ui.KakaoShareStampAction
import kakao.ui.YoutubeClickListener

class KakaoEventFragment : ShareBaseFragment(R.layout.fragment_kakao_event) {
    val binding by viewBindingOf(FragmentKakaoEventBinding::bind)

    /**
     * ViewModel 的生命周期为 NavBackStack
     */
    val activityViewModel: RedemptionInfoViewModel by navGraphViewModels(R.id.nested_nav_event_kakao)

    /**
     * ViewModel 的生命周期为 NavBackStack
     */
    private val storeStockViewModel: RedemptionStoreStockViewModel by navGraphViewModels(R.id.nested_nav_event_kakao)

    /**
     * Scoped to this fragment rather than to the nested graph like the two view models above, so
     * it can outlive the view, which is why onDestroyView releases its player.
     */
    private val audioViewModel: PlayerViewModel by viewModels()

    val navArgs: KakaoEventArgs by navArgs()

    private lateinit var pagerAdapter: KakaoEventPagerAdapter
    /**
     * Lazy because getString needs an attached context; the list order is the order of labels
     * handed to setupTabs.
     */
    private val tabTitles: List<String> by lazy {
        listOf(
            getString(R.string.kakao_campaigns),
            getString(R.string.kakao_marketing),
            getString(R.string.kakao_notices),
            getString(R.string.kakao_gift_shop)
        )
    }
    /**
     * Read in onBindActivity: when true and the session is logged in, it is cleared and
     * redeemSuccess is set, so that step runs once per login round trip.
     */
    var isWaitingForLogin: Boolean = false

    override fun onShareFinished() {
        // Sets the same flag that onSetupViews observes, so the EventLambda observer takes over
        // from here.
        activityViewModel.redeemSuccess.value = true
    }

    /**
     * Called from onBindActivity with the cached pendingStampCount and from the stamp-count
     * observer with each fresh value, so every styling step must be safe to repeat.
     */
    fun updateStampCount(count: Int) {
        if (!navArgs.activityData?.activityInfo?.stampCountBgColorCode.isNullOrEmpty()) {
            binding.viewStampCountBg.run {
                // The code stores colors without '#', so a code such as FF8800 becomes #FF8800;
                // Color.parseColor throws IllegalArgumentException for a malformed code.
                setBackgroundColor(
                    Color.parseColor("#" + navArgs.activityData?.activityInfo?.stampCountBgColorCode)
                )
                setCornerBackground(RoundedCornerType.Left(12))
            }
        }

        // One parsed color is shared by the title and the count text.
        if (!navArgs.activityData?.activityInfo?.stampCountTextColorCode.isNullOrEmpty()) {
            val textColor =
                Color.parseColor("#" + navArgs.activityData?.activityInfo?.stampCountTextColorCode)
            binding.tvStampCountTitle.setTextColor(textColor)
            binding.tvStampCount.setTextColor(textColor)
        }

        binding.tvStampCountTitle.text =
            pickByLanguage(
                navArgs.activityData?.activityInfo?.stampCountTextEn,
                navArgs.activityData?.activityInfo?.stampCountText
            )
        // The count is passed as a String, so for a count of 3 the resource's placeholder receives
        // "3".
        binding.tvStampCount.text = String.format(getString(R.string.kakao_e_stamp_count), count.toString())
        binding.ivStampIcon.loadImage(navArgs.activityData?.activityInfo?.stampIconImage)

        if (SessionState.isLoggedIn()) {
            binding.tvShare.text = getString(R.string.kakao_btn_share)
            // Sharing is possible only with at least one stamp; zero or a negative count disables
            // the button and dims it to half opacity.
            if (count > 0) {
                binding.tvShare.isEnabled = true
                binding.tvShare.alpha = 1f
            } else {
                binding.tvShare.isEnabled = false
                binding.tvShare.alpha = 0.5f
            }
            binding.groupIcon.showIfNotVisible()
            // -1 is ConstraintLayout's UNSET value, so these lines undo the packed chain that the
            // logged-out branch builds between title and button.
            binding.tvStampCountTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = -1
                horizontalChainStyle = -1
            }
            binding.tvShare.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToEnd = -1
                horizontalChainStyle = -1
            }
        } else {
            // Logged out, the same button becomes a login button that is enabled whatever the
            // count is, and the icons are hidden.
            binding.tvShare.text = getString(R.string.login_login)
            binding.tvShare.isEnabled = true
            binding.tvShare.alpha = 1f
            binding.groupIcon.setGone()
            // Chaining title and button both ways in packed style keeps the pair together once the
            // icon group is gone.
            binding.tvStampCountTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
                endToStart = binding.tvShare.id
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            }
            binding.tvShare.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToEnd = binding.tvStampCountTitle.id
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            }
        }
    }

    override fun onBindActivity() {
        binding.viewAppToolbar.setEventAction(AppToolbarEvent.BACK, KakaoBackAction(this))
        activityViewModel.run {
            // Seeding only when empty keeps a count refreshed by the observer when the view is
            // rebuilt, instead of resetting it to the navigation argument; with no activityData
            // the count starts at 0.
            if (activityInfoModel == null) {
                activityInfoModel = navArgs.activityData
                pendingStampCount = navArgs.activityData?.stampCount ?: 0
            }
        }

        binding.viewContentBg.setCornerBackground(RoundedCornerType.TopLeft(15))
        // When pickByLanguage yields null, no banner load is attempted at all.
        pickByLanguage(
            navArgs.activityData?.activityInfo?.mainImageEn,
            navArgs.activityData?.activityInfo?.mainImage
        )?.let { url ->
            binding.ivBanner.loadImage(
                url = url,
                fallbackUrl = pickByLanguage(
                    navArgs.activityData?.activityInfo?.mainImageEnMD5,
                    navArgs.activityData?.activityInfo?.mainImageMD5
                ),
                cacheDir = mediaFileCache
            )
        }

        // Uses the view-model count, not navArgs.stampCount, for the same reason as the seeding
        // above.
        updateStampCount(activityViewModel.pendingStampCount)

        // Without a music URL nothing is downloaded and the audio view is hidden.
        if (!navArgs.activityData?.activityInfo?.backgroundMusic.isNullOrEmpty()) {
            FileCache.downloadToCache(
                navArgs.activityData?.activityInfo?.backgroundMusic,
                navArgs.activityData?.activityInfo?.backgroundMusicMD5,
                PlayerSourceAction(false, audioViewModel)
            )
        } else {
            binding.viewAudio.setGone()
        }

        // Reads the view-model copy, which on first bind is the same object as
        // navArgs.activityData; a null info returns early and leaves ivVideo's visibility
        // untouched.
        with(activityViewModel.activityInfoModel?.activityInfo) {
            if (this == null) {
                return@with
            }
            // The thumbnail shows only when both a YouTube id and an image are present; either one
            // missing hides it.
            if (!eventDetailVideoYoutubeID.isNullOrEmpty()) {
                if (!eventDetailVideoImage.isNullOrEmpty()) {
                    binding.ivVideo.showIfNotVisible()
                    binding.ivVideo.loadImage(eventDetailVideoImage)
                } else {
                    binding.ivVideo.setGone()
                }
            } else {
                binding.ivVideo.setGone()
            }
        }

        // A scheduled URL entry needs both bounds present and parseable, and it wins only if now
        // lies within them inclusively; when the list is null or empty, or no entry matches, the
        // top-level URL pair is used.
        val appUrl = with(navArgs.activityData?.activityInfo) {
            val urlList = this?.eventDetailUrlList
            if (!urlList.isNullOrEmpty()) {
                // The pattern has no zone field, so the bounds are read in the device's default
                // time zone.
                val format: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                val now = System.currentTimeMillis()
                // The first entry whose effective period contains the current time wins
                for (url in urlList) {
                    val effectiveStart = url.effectiveStart ?: continue
                    val effectiveEnd = url.effectiveEnd ?: continue
                    val startDate = format.parse(effectiveStart) ?: continue
                    val endDate = format.parse(effectiveEnd) ?: continue
                    if (now < startDate.time || now > endDate.time) {
                        continue
                    }
                    return@with pickByLanguage(url.eventDetailUrlEn, url.eventDetailUrl)
                }
            }
            return@with pickByLanguage(this?.eventDetailUrlEn, this?.eventDetailUrl)
        }

        pagerAdapter =
            KakaoEventPagerAdapter(
                this,
                navArgs.activityData?.activityInfo?.ID,
                appUrl
            )
        binding.vpKakao.run {
            adapter = pagerAdapter
            // Swiping is turned off, so pages change only through the tabs or through code.
            isUserInputEnabled = false
            registerOnPageChangeCallback(KakaoPageChangeCallback(this@KakaoEventFragment))
        }

        setupTabs(binding.tabKakao, binding.vpKakao, tabTitles)
        // Results only arrive here when the sender posts under this exact key string.
        setFragmentResultListener("REQUEST_KEY_STAMP_QUANTITY", KakaoShareStampAction(this))

        // Handles a return from login: after the check the flag is cleared, so later binds do not
        // trigger redemption again.
        if (isWaitingForLogin && SessionState.isLoggedIn()) {
            isWaitingForLogin = false
            activityViewModel.redeemSuccess.value = true
        }
    }

    override fun onInitialize() {
        binding.tvShare.setOnClickAction { FragmentActionTask(this, 1)() }

        with(binding.ivVideo) {
            setOnClickListener(YoutubeClickListener(this@KakaoEventFragment))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing this fragment as the lifecycle owner ties the callback to it, so the callback is
        // removed automatically when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the player owned by the fragment-scoped view model, since that view model can
        // outlive this view.
        audioViewModel.player.release()
    }

    override fun onSetupViews() {
        super.onSetupViews()
        logJson("observeLiveData", this)
        // Observing with viewLifecycleOwner stops delivery with the view; on success the count is
        // stored before redrawing, so the next bind shows it, and missing response data counts as
        // 0.
        activityViewModel.stampCountWrapper.observable.observe(viewLifecycleOwner) { resources ->
            handleResponse(resources, activityViewModel.stampCountWrapper, null, {
                val count = resources.response?.data?.stampCount ?: 0
                activityViewModel.pendingStampCount = count
                updateStampCount(count)
            })
        }

        // Fires for both paths that set redeemSuccess: onShareFinished and the login return in
        // onBindActivity.
        activityViewModel.redeemSuccess.observe(viewLifecycleOwner, EventLambda(1, this)::invoke)
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    /**
     * Asks the member to log in first. The share button sets isWaitingForLogin, so the stamp
     * count is reloaded once the member is back.
     */
    fun showLoginRequiredDialog(redirection: RegisterRedirection) {
        val dialog = SingleButtonDialogFragment()
        dialog.arguments = SingleButtonDialogFragmentArgs(getString(R.string.luckyDraw_login_msg), null).toBundle()
        dialog.actionListener = object : SingleButtonDialogFragment.ActionListener {
            override fun onAction() {
                // Hands the caller's redirection unchanged to NavigationManager.toLogin when the
                // single button is pressed.
                NavigationManager.toLogin(redirection)
            }
        }
        dialog.show(childFragmentManager, null)
    }
}
