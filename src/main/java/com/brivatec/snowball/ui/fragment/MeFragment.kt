/*
 * Renders the user's profile screen. Cached user data is drawn first and then replaced when the
 * view model's result arrives. Taps on the profile areas open the matching screens, or the login
 * screen for some of them when no user is cached. onActivityCreated runs setup in a fixed order:
 * it measures the scroll range, builds the view model, then wires listeners, event-bus
 * subscriptions and the first render. clubState, clubId and verify come from server responses and
 * are later read by the club button and its two popups to choose between a toast, a club page,
 * club creation or a verification prompt.
 */
package com.brivatec.snowball.ui.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import com.jeremyliao.liveeventbus.LiveEventBus
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPicNoHolder
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.setNetClick
import com.brivatec.snowball.extension.setTextImpactFont
import com.brivatec.snowball.net.data.MeDataResult
import com.brivatec.snowball.ui.activity.MainTabActivity
import com.brivatec.snowball.ui.base.BaseFragment
import com.brivatec.snowball.ui.viewmodel.MeViewModel
import com.brivatec.snowball.ui.zgroup.activity.ClubDetailActivity
import com.brivatec.snowball.ui.zgroup.activity.CreateClubActivity
import com.brivatec.snowball.ui.zgroup.activity.FindClubActivity
import com.brivatec.snowball.ui.zlogin.activity.LoginActivity
import com.brivatec.snowball.ui.zme.LikeActivity
import com.brivatec.snowball.ui.zme.activity.FriendAllActivity
import com.brivatec.snowball.ui.zme.activity.InviteFriendsActivity
import com.brivatec.snowball.ui.zme.activity.MyCodeCardActivity
import com.brivatec.snowball.ui.zme.activity.MyMedalActivity
import com.brivatec.snowball.ui.zme.activity.MyMembersActivity
import com.brivatec.snowball.ui.zme.activity.OrderListActivity
import com.brivatec.snowball.ui.zme.activity.QrCodeActivity
import com.brivatec.snowball.ui.zme.activity.SettingActivity
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup

import io.reactivex.functions.Consumer

class MeFragment : BaseFragment() {

    /**
     * Assigned in onActivityCreated before initBus and initUserInfo run; both touch it, and
     * reading it before assignment would throw.
     */
    private lateinit var viewModel: MeViewModel

    /**
     * Set to 1 by the "messageNotice" bus event or by MainTabActivity.msgFalg at bus setup;
     * nothing in this class resets it to 0.
     */
    var msgFlag = 0
    /**
     * Starts at -1 and is overwritten only when the view-model result carries a non-null
     * clubState. The club button treats 0 and 2 specially; any other value, including -1, opens
     * the club detail page.
     */
    var clubState = -1
    /**
     * Starts at -1 and is overwritten on every view-model result. In showRemovePop, 0, 1 and 3 get
     * special handling; any other value, including -1, opens club creation directly.
     */
    var verify = -1
    /**
     * Any value of 0 or below, including this -3 starting value, is treated as having no club. The
     * club button refreshes it from getMeData before deciding.
     */
    var clubId = -3
    /**
     * Pixel scroll distance over which the top background fades in. It is computed from 40 + 96 dp
     * in onActivityCreated.
     */
    var totalTop = 0

    /**
     * Supplies no loading view to the base fragment.
     */
    override fun initLoading(): View? {
        return null
    }

    companion object {
        fun newInstance(): MeFragment {
            return MeFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_me_new, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Converted once here so the scroll listener compares raw scrollY pixels against a pixel
        // threshold.
        totalTop = requireContext().dpToPx(40 + 96)

        view!!.findViewById<ConstraintLayout>(R.id.me).setNetClick {}
        // Must precede initBus and initUserInfo, which observe and call this instance.
        viewModel = MeViewModel()
        // Listeners are attached before any data arrives, so taps work even while the profile
        // still shows cached or empty values.
        initListener()
        initBus()
        initUserInfo()
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Registers lifecycle-bound observers, so updates stop when the fragment's lifecycle ends.
     */
    private fun initBus() {
        // Any "refresh_user_info" event redraws from the cached user and triggers a new server
        // fetch.
        LiveEventBus.get().with("refresh_user_info").observe(this, Observer<Any> {
            initUserInfo()
        })

        LiveEventBus.get().with("messageNotice").observe(this, Observer<Any> {
            msgFlag = 1
        })
        // Catches a message notice that was flagged on the tab activity before this fragment
        // subscribed.
        if (MainTabActivity.msgFalg == 1) {
            msgFlag = 1
        }

        viewModel.medalListResult.observe(this, Observer {
            // The avatar is left unchanged when headImage is null, so the cached image from
            // initUserInfo stays visible.
            it.data.headImage?.let { it1 ->
                view!!.findViewById<ImageView>(R.id.ivAvatar).loadAvatarRound(
                    it1,
                    30
                )
            }
            view!!.findViewById<TextView>(R.id.txtName).text = it.data.nickName
            view!!.findViewById<TextView>(R.id.txtSign).text = it.data.signature
            // Each count is drawn only while a context is attached; if the fragment is detached,
            // the count is skipped rather than failing.
            context?.let { it1 ->
                it1.setTextImpactFont(
                    view!!.findViewById<TextView>(R.id.txtPublish),
                    it.data.feedCount.toString()
                )
            }
            context?.let { it1 ->
                it1.setTextImpactFont(
                    view!!.findViewById<TextView>(R.id.txtFollow),
                    it.data.attentionCount.toString()
                )
            }
            context?.let { it1 ->
                it1.setTextImpactFont(
                    view!!.findViewById<TextView>(R.id.txtFans),
                    it.data.fansCount.toString()
                )
            }
            context?.let { it1 ->
                it1.setTextImpactFont(
                    view!!.findViewById<TextView>(R.id.txtLike),
                    it.data.laudCount.toString()
                )
            }
            // Null club fields keep their previous values instead of resetting to the sentinels.
            it.data.clubState?.let { it1 ->
                clubState = it1
            }
            verify = it.data.verify
            it.data.clubId?.let { it1 ->
                clubId = it1
            }
            val userAuthIcon = it.data.userAuthIcon
            // The badge shows only for a non-null, non-empty icon string. An empty string hides
            // it, the same as null.
            if (userAuthIcon != null && userAuthIcon.length > 0) {
                view!!.findViewById<ImageView>(R.id.iv_certification).visibility = View.VISIBLE
                view!!.findViewById<ImageView>(R.id.iv_certification).loadPicNoHolder(it.data.userAuthIcon!!)
            } else {
                view!!.findViewById<ImageView>(R.id.iv_certification).visibility = View.GONE
            }
        })
    }

    private fun initUserInfo() {
        // Without a cached user nothing is drawn and no fetch starts; the layout keeps its
        // inflated defaults.
        if (SnowApp.instance.mDataRepository.user != null) {
            SnowApp.instance.mDataRepository.user?.let {
                it.headImage?.let { it1 ->
                    view!!.findViewById<ImageView>(R.id.ivAvatar).loadAvatarRound(
                        it1,
                        30
                    )
                }
                view!!.findViewById<TextView>(R.id.txtName).text = it.nickName
                view!!.findViewById<TextView>(R.id.txtSign).text = it.signature

                // Publish, follow and fans counts are reset to "0" until fresh data arrives; the
                // like count is not reset here.
                context?.let { it1 -> it1.setTextImpactFont(view!!.findViewById<TextView>(R.id.txtPublish), "0") }
                context?.let { it1 -> it1.setTextImpactFont(view!!.findViewById<TextView>(R.id.txtFollow), "0") }
                context?.let { it1 -> it1.setTextImpactFont(view!!.findViewById<TextView>(R.id.txtFans), "0") }

                // Starts the server request whose result the view-model observer in initBus
                // renders.
                viewModel.getMeUser()
            }

        }
    }

    /**
     * Maps scroll position to the top background's alpha. At or past totalTop it is 1, at or above
     * the top it is 0, and in between it is linear. For example, with totalTop = 408 px and
     * scrollY = 102, alpha is 102 / 408 = 0.25.
     */
    fun initClick() {
        val nestedScrollView = view!!.findViewById<NestedScrollView>(R.id.scrollView)
        nestedScrollView.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
                if (scrollY >= totalTop) {
                    view!!.findViewById<View>(R.id.topBg).alpha = 1f
                } else if (scrollY <= 0) {
                    view!!.findViewById<View>(R.id.topBg).alpha = 0f
                } else if (scrollY < totalTop) {
                    view!!.findViewById<View>(R.id.topBg).alpha = (scrollY.toDouble() / totalTop).toFloat()
                }
            })
    }

    private fun initListener() {
        initClick()

        // This handler and the other login-gated ones below read the cached user at tap time, so a
        // login or logout after setup is reflected.
        view!!.findViewById<View>(R.id.viewempty).setNetClick {
            if (SnowApp.instance.mDataRepository.user == null) {
                context?.let { it1 -> LoginActivity.startActivity(it1) }
            } else {
                context?.let { it1 ->
                    UserDetailActivity.start(
                        it1,
                        SnowApp.instance.mDataRepository.user?.accountId!!
                    )
                };
            }
        }

        view!!.findViewById<ImageView>(R.id.ivAvatar).setNetClick {
            if (SnowApp.instance.mDataRepository.user == null) {
                context?.let { it1 -> LoginActivity.startActivity(it1) }

            } else {
                context?.let { it1 ->
                    UserDetailActivity.start(
                        it1,
                        SnowApp.instance.mDataRepository.user?.accountId!!
                    )
                };
            }
        }

        view!!.findViewById<LinearLayout>(R.id.llLike).setNetClick {
            if (SnowApp.instance.mDataRepository.user == null) {
                context?.let { it1 -> LoginActivity.startActivity(it1) }

            } else {
                context?.let { it1 -> LikeActivity.start(it1) };
            }

        }

        view!!.findViewById<LinearLayout>(R.id.llFollow).setNetClick {
            if (SnowApp.instance.mDataRepository.user == null) {
                context?.let { it1 -> LoginActivity.startActivity(it1) }

            } else {
                context?.let { it1 -> FriendAllActivity.start(it1, FriendAllActivity.TYPE_FOLLOW) };
            }
        }

        view!!.findViewById<LinearLayout>(R.id.llFans).setNetClick {
            if (SnowApp.instance.mDataRepository.user == null) {
                context?.let { it1 -> LoginActivity.startActivity(it1) }

            } else {
                context?.let { it1 -> FriendAllActivity.start(it1, FriendAllActivity.TYPE_FANS) };
            }

        }

        view!!.findViewById<LinearLayout>(R.id.llPublish).setNetClick {
            if (SnowApp.instance.mDataRepository.user == null) {
                context?.let { it1 -> LoginActivity.startActivity(it1) }

            } else {
                // The extra true argument is what separates this from the plain profile taps
                // above, which open the same activity without it.
                context?.let { it1 ->
                    UserDetailActivity.start(it1, SnowApp.instance.mDataRepository.user?.accountId!!, true)
                };
            }
        }
        view!!.findViewById<TextView>(R.id.llOrder).setNetClick {
            if (SnowApp.instance.mDataRepository.user == null) {
                context?.let { it1 -> LoginActivity.startActivity(it1) }

            } else {
                context?.let { it1 -> OrderListActivity.start(it1) };
            }
        }
        // The medal, settings, members, invite, card and scan entries open their screens without
        // checking for a cached user.
        view!!.findViewById<TextView>(R.id.txt_medla).setNetClick {
            context?.let { it1 -> MyMedalActivity.startActivity(it1) };
        }
        view!!.findViewById<ImageView>(R.id.ivSetting).setNetClick {
            context?.let { it1 -> SettingActivity.startActivity(it1) };
        }
        view!!.findViewById<TextView>(R.id.txtItem1).setNetClick {
            context?.let { it1 -> MyMembersActivity.startActivity(it1) };

        }
        view!!.findViewById<ImageView>(R.id.txtItem6).setNetClick {

            context?.let { it1 -> InviteFriendsActivity.startActivity(it1) };
        }
        view!!.findViewById<TextView>(R.id.txtItem2).setNetClick {

            // Fetches fresh data on every tap instead of using the cached clubId, so a club
            // created or joined elsewhere is seen.
            SnowApp.instance.mDataRepository.getMeData()
                .subscribe(Consumer<MeDataResult> {
                    if (it.code == 200) {
                        // A missing clubId falls back to -3, which the next check treats as having
                        // no club.
                        clubId = it.data.clubId ?: -3
                        if (clubId <= 0) {
                            showRemovePop()
                        } else {
                            // clubState comes from the view-model result, not from this response,
                            // so it reflects the last profile load.
                            if (clubState == 0) {
                                context?.let { it1 ->
                                    it1.niceToast(
                                        "您创建的俱乐部正在审核 ，请耐心等待!"
                                    )
                                }
                            } else if (clubState == 2) {
                                // A rejected club shows a toast and then reopens creation,
                                // pre-filled with the existing clubId as a string.
                                context?.let { it1 ->
                                    it1.niceToast(
                                        "您创建的俱乐部审核失败，请重新创建审核!"
                                    )
                                }

                                context?.let { it1 -> CreateClubActivity.startActivity(it1, clubId.toString()) };
                            } else {
                                context?.let { it1 -> ClubDetailActivity.startActivityV2(it1, clubId.toString(), "我的俱乐部") };
                            }

                        }

                    } else {
                        // A non-200 code surfaces the server's own message.
                        niceContext().niceToast(it.message)
                    }


                }, Consumer<Throwable> {
                    // Any stream error shows the generic network error string.
                    niceContext().niceToast(niceContext().getString(R.string.error_network))


                })
        }
        view!!.findViewById<ImageView>(R.id.ivMyCard)
            .setNetClick {
                context?.let { it1 -> MyCodeCardActivity.startActivity(it1) };
            }
        view!!.findViewById<ImageView>(R.id.ivSaoyisao)
            .setNetClick {
                context?.let { it1 -> QrCodeActivity.startActivity(it1) };
            }


    }

    /**
     * Offers joining or creating a club when the user has none. The popup dims the background to
     * 0.5 and closes on outside taps.
     */
    fun showRemovePop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(BasePopup.OnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                run {
                    // API levels 12 to 18 get only the fullscreen flag, so 18 gets fullscreen
                    // alone. Every other level, such as 19 and above, also gets the
                    // immersive-sticky flag.
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else
                        basePopup.popupWindow.contentView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                }

            })
            .apply()
        val contentText = mJubaoPop.findViewById<TextView>(R.id.txtContent)
        contentText.text = "您还未加入任何俱乐部 ？"

        val rightText = mJubaoPop.findViewById<TextView>(R.id.txtRight)
        rightText.text = "加入俱乐部"
        // Starts club search first, then dismisses the popup.
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setNetClick {
            activity?.let { it1 -> FindClubActivity.startActivity(it1) };
            mJubaoPop.dismiss()
        }

        val leftText = mJubaoPop.findViewById<TextView>(R.id.txtLeft)
        leftText.text = "创建俱乐部"
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setNetClick {
            // Dismisses before branching so the verification popup or toast is not stacked on this
            // one.
            mJubaoPop.dismiss()
            // With verify 0, the user is prompted to verify identity. With 1 or 3, a status toast
            // is shown. With any other value, such as 2 or the initial -1, club creation opens
            // with an empty id, meaning a new club rather than a resubmission.
            if (verify == 0) {
                showSelfSetPop()
            } else if (verify == 1) {
                context?.let { it1 ->
                    it1.niceToast(
                        "实名认证尚在审核中，请耐心等待!"
                    )
                }
            } else if (verify == 3) {

                context?.let { it1 ->
                    it1.niceToast(
                        "您的实名认证失败，请联系客服或重新提交审核!"
                    )
                }
            } else
                context?.let { it1 -> CreateClubActivity.startActivity(it1, "") };
        }

        // Anchored to the root layout with zero offsets.
        mJubaoPop.showAtAnchorView(
            view!!.findViewById<ConstraintLayout>(R.id.me),
            0, 0, 0, 0
        )

    }

    /**
     * Shown when creating a club requires identity verification. Its popup setup and system-UI
     * flags are the same as in showRemovePop.
     */
    private fun showSelfSetPop() {
        val mJubaoPop = EasyPopup.create()
            .setContentView(context, R.layout.pop_center_dialog)
            .setFocusAndOutsideEnable(true)
            .setBackgroundDimEnable(true)
            .setDimValue(0.5f)
            .setOnRealWHAlreadyListener(BasePopup.OnRealWHAlreadyListener { basePopup, _, _, _, _ ->
                run {
                    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                        basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
                    } else
                        basePopup.popupWindow.contentView.systemUiVisibility =
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
                }

            })
            .apply()
        val contentText = mJubaoPop.findViewById<TextView>(R.id.txtContent)
        contentText.text = "系统检测您未实名认证，\n创建俱乐部需要实名认证"

        val rightText = mJubaoPop.findViewById<TextView>(R.id.txtRight)
        rightText.text = "去实名认证"
        mJubaoPop.findViewById<TextView>(R.id.txtRight).setNetClick {
            mJubaoPop.dismiss()
            // The true argument opens settings in the mode used for verification; the plain
            // settings entry passes no such flag.
            context?.let { it1 -> SettingActivity.startActivity(it1, true) };
        }

        val leftText = mJubaoPop.findViewById<TextView>(R.id.txtLeft)
        leftText.text = "取消"
        // The cancel button only closes the popup and leaves every field unchanged.
        mJubaoPop.findViewById<TextView>(R.id.txtLeft).setNetClick {
            mJubaoPop.dismiss()
        }

        mJubaoPop.showAtAnchorView(
            view!!.findViewById<ConstraintLayout>(R.id.me),
            0, 0, 0, 0
        )

    }
}
