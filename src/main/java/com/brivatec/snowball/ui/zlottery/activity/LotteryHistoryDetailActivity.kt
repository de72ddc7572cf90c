/*
 * Shows the outcome of one past lottery entry. It loads the entry's detail through the view model
 * and renders the prize, whether the user took part, whether they won, and every draw code as a
 * row of digit images. The id arrives through start(), which puts it in both the intent extra and
 * the companion field. onCreate registers the observers and then requests the detail.
 * liveDetailData drives all rendering. Submitting the recipient popup calls lotteryFix, and the
 * liveFixData observer then reloads the detail so the screen shows the saved recipient.
 */
package com.brivatec.snowball.ui.zlottery.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.dpToPx
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.loadPic
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.extension.screenWidth
import com.brivatec.snowball.net.data.LotteryDetailResult
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.base.WebActivity
import com.brivatec.snowball.ui.zlottery.viewmodel.LotteryHistoryDetailViewModel
import com.brivatec.snowball.ui.zme.activity.UserDetailActivity
import com.zyyoona7.popup.BasePopup
import com.zyyoona7.popup.EasyPopup
import com.zyyoona7.popup.YGravity
import kotlinx.android.synthetic.main.activity_lottery_history_detail.*

/**
 * 抽奖详情
 *
 */

class LotteryHistoryDetailActivity : BaseActivity() {

	// RID keeps the last id passed to start() for the whole process; onCreate falls back to it
	// only when the intent has no "rid" extra.
	companion object {
		/**
		 *  lotteryID
		 */
		var RID = ""
		/**
		 * Writes the id both to RID and to the "rid" extra, so either source yields the same id
		 * when the activity starts.
		 */
		fun start(context: Context, rid: String) {
			RID = rid
			context.startActivity(Intent(context, LotteryHistoryDetailActivity::class.java).putExtra("rid", rid))
		}
	}

	// Assigned in onCreate; any use before that throws UninitializedPropertyAccessException.
	lateinit var viewModel: LotteryHistoryDetailViewModel

	// Lottery id for this screen; every detail request and reload uses it.
	private var rid = ""

	override fun getLayoutId() = R.layout.activity_lottery_history_detail

	override fun initLoading() = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Observers are registered in initBus before getLotteryDetail is called, and the second
		// argument "2" matches the reload call in initBus, so the first load and every reload use
		// the same request.
		viewModel = ViewModelProviders.of(this).get(LotteryHistoryDetailViewModel::class.java)
		rid = intent.getStringExtra("rid") ?: RID
		initBus()
		initListener()
		viewModel.getLotteryDetail(rid, "2")
	}

	private fun initBus() {
		// Each fix result triggers a reload of the detail, which runs the whole rendering below
		// again.
		viewModel.liveFixData.observe(this,
			Observer { viewModel.getLotteryDetail(rid, "2") })

		viewModel.liveDetailData.observe(this, Observer { detail ->
			if (detail != null) {
				// A null raffle leaves these fields with null text, so they show as empty.
				txtSize.text = detail.raffle?.size
				txtColor.text = detail.raffle?.colour
				txtName.text = detail.raffle?.awardBrand + " " + detail.raffle?.awardName
				detail.raffle?.let {
                    it.awardUrl?.let { icCover.loadPic(it) }
                }
				txtPrice2.text = detail.raffle?.luckyDrawPrice.toString()
				txtPriceHigh.text = " ¥ ${detail.raffle?.prizesPrice}"
				// OR-ing the flag adds strike-through and keeps the paint's other flags.
				txtPriceHigh.paint.flags = txtPriceHigh.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG

				//用户是否参与抽奖
				if (detail.raffle?.isJoin != 1) {
					llEnterYes.visibility = View.GONE
					llEnterNo.visibility = View.VISIBLE
					txtStart.visibility = View.GONE
					detail.raffle?.headImage?.let {
						llLotteryOk.findViewById<View>(R.id.ivAvatar).loadAvatarRound(it, 20)
					}

					// The avatar opens the profile of the raffle's uid, the same user whose
					// headImage was loaded just above.
					llLotteryOk.findViewById<ImageView>(R.id.ivAvatar).setOnClickListener {
						UserDetailActivity.start(this, detail.raffle?.uid.toString())
					}

					// The winning code is drawn with type 1's icon and isHit false, so its digits
					// use the plain images, not the red ones.
					insertNum(1, false, detail.raffle?.winningCode ?: "",
						llLotteryOk.findViewById(R.id.llNums))
				} else {
					llEnterYes.visibility = View.VISIBLE
					llEnterNo.visibility = View.GONE

					// Comparing with true makes a null isHit count as not winning.
					if (detail.raffle?.isHit == true) {
						//中奖
						txtStart.visibility = View.VISIBLE
						llWin.visibility = View.GONE
						txtResultTitle.text = "恭喜您中奖了！"
						txtResultTitle.setTextColor(Color.parseColor("#FF0000"))
						// A winner who already saved a recipient gets a read-only popup filled
						// from viewModel.peopleAddress. Otherwise the popup opens empty and
						// editable so the recipient can be entered.
						if (detail.raffle?.isWinningPrizes == true) {
							viewModel.peopleAddress = detail.raffle?.winningPrize
							txtStart.text = "查看收件人信息"
							// peopleAddress is read when the click happens, not when the listener
							// is set.
							txtStart.setOnClickListener {
								showAddPop(viewModel.peopleAddress)
							}
						} else {
							txtStart.text = "填写收件人信息"
							txtStart.setOnClickListener { showAddPop(null) }
						}
					} else {
						//未中奖
						txtStart.visibility = View.GONE
						txtResultTitle.text = "您未中奖，谢谢参与"
						txtResultTitle.setTextColor(Color.parseColor("#999999"))

						llWin.visibility = View.VISIBLE
						// The avatar and its click listener are set only when headImage is
						// present; without it the view keeps its previous image and listener.
						detail.raffle?.let {
                            it.headImage?.let {
                                ivWinAvatar.loadAvatarRound(it, 20)
								ivWinAvatar.setOnClickListener {
									UserDetailActivity.start(this, detail.raffle?.uid.toString())
								}
                            }
                        }
						txtWinName.text = "中奖号码: ${detail.raffle?.winningCode}"
					}

					// Clearing first means a reload after a fix rebuilds the rows and does not add
					// duplicates.
					llContent.removeAllViews()
					detail.raffleList?.forEach { data ->
						val itemView = LayoutInflater.from(this).inflate(R.layout.item_list_lottery, null)
						data.headImage?.let {
							itemView.findViewById<View>(R.id.ivAvatar).loadAvatarRound(it, 20)
						}
						itemView.findViewById<TextView>(R.id.txtUserName).text = data.nickName
                        // Types other than 1 to 4, including null, leave the tag text as the item
                        // layout defines it.
                        when (data.type) {
                            1 -> itemView.findViewById<TextView>(R.id.txtUserTag).text = "抽奖码"
                            2 -> itemView.findViewById<TextView>(R.id.txtUserTag).text = "赞助码"
                            3 -> itemView.findViewById<TextView>(R.id.txtUserTag).text = "分享码"
                            4 -> itemView.findViewById<TextView>(R.id.txtUserTag).text = "抽奖码"
                        }

						// Only sponsor rows (type 2) open a profile, and they use the benefactor
						// id, not the row owner's.
						if (data.type == 2) {
							itemView.findViewById<ImageView>(R.id.ivAvatar).setOnClickListener {
								UserDetailActivity.start(this, data.benefactor.toString())
							}
						}

						// A null type becomes 0, so the row gets a type view with no image. A null
						// isHit uses the plain digit images.
						insertNum(data.type ?: 0, data.isHit ?: false,
							data.lotteryCode ?: "",
							itemView.findViewById(R.id.llNums))

						llContent.addView(itemView)
					}

				}

			}
		})
	}

	// Walks code from the last character to the first and inserts each digit at index 0, so the
	// digits end in their original order. The type icon is inserted at index 0 last and so sits
	// leftmost. Example: code "305", type 2 gives [icon_a, 3, 0, 5]. Characters that are not
	// digits are skipped. An empty code adds only the type icon. Existing children of lin stay
	// after the new views, and every view added gets a 10dp right margin.
	fun insertNum(type: Int, isHit: Boolean, code: String, lin: LinearLayout) {
		for (index in code.length - 1 downTo 0) {
			when (code[index].toString()) {
				"0" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_0
						} else {
							R.mipmap.icon_lottery_0
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}

				"1" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_1
						} else {
							R.mipmap.icon_lottery_1
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}

				"2" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_2
						} else {
							R.mipmap.icon_lottery_2
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}

				"3" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_3
						} else {
							R.mipmap.icon_lottery_3
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}

				"4" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_4
						} else {
							R.mipmap.icon_lottery_4
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}

				"5" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_5
						} else {
							R.mipmap.icon_lottery_5
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}

				"6" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_6
						} else {
							R.mipmap.icon_lottery_6
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}

				"7" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_7
						} else {
							R.mipmap.icon_lottery_7
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}

				"8" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_8
						} else {
							R.mipmap.icon_lottery_8
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}

				"9" -> {
					val numImg = ImageView(this@LotteryHistoryDetailActivity).also {
						it.setImageResource(if (isHit) {
							R.mipmap.icon_lottery_red_9
						} else {
							R.mipmap.icon_lottery_9
						})
					}
					val imgParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
					imgParams.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)
					lin.addView(numImg, 0, imgParams)
				}
			}

		}

		// For a type outside 1 to 4 this ImageView has no image, but it is still added and still
		// takes up its margin.
		val typeImg = ImageView(this@LotteryHistoryDetailActivity)
		when (type) {
			1 -> typeImg.setImageResource(R.mipmap.icon_lottery_n)
			2 -> typeImg.setImageResource(R.mipmap.icon_lottery_a)
			3 -> typeImg.setImageResource(R.mipmap.icon_lottery_s)
			4 -> typeImg.setImageResource(R.mipmap.icon_lottery_c)
		}

		val lp = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
		lp.rightMargin = dpToPx(this@LotteryHistoryDetailActivity, 10)

		lin.addView(typeImg, 0, lp)
	}

	/**
	 * 监听
	 */
	private fun initListener() {
		ivBack.setOnClickListener {
			finish()
		}
		// Opens the rules page in WebActivity with its title.
		flRule.setOnClickListener {
			WebActivity.start(this, "http://rules.example/snowShare/rule.html", "规则说明")
		}
	}

	/**
	 * 填写收件地址弹窗
	 */
	fun showAddPop(address: LotteryDetailResult.WinningPrize? = null) {
		// The popup spans the full screen width, dims the background to 0.5, and takes focus so
		// that touching outside it can close it.
		val mAddPop = EasyPopup.create().apply {
			setContentView(this@LotteryHistoryDetailActivity, R.layout.pop_fix_address)
			setFocusAndOutsideEnable(true)
			setBackgroundDimEnable(true)
			setWidth(screenWidth(this@LotteryHistoryDetailActivity))
			setDimValue(0.5f)
			setOnRealWHAlreadyListener(object : BasePopup.OnRealWHAlreadyListener {
				override fun onRealWHAlready(basePopup: BasePopup<*>, realWidth: Int,
											 realHeight: Int, relativeX: Int,
											 relativeY: Int) {
					// Runs once the popup knows its real size. On API 12 to 18 only the fullscreen
					// flag is set; on other levels sticky immersive mode is added.
					if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
						basePopup.popupWindow.contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
					} else {
						basePopup.popupWindow.contentView.systemUiVisibility =
							View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN
					}
				}
			})
		}.apply()

		// Cuts the name back to 15 characters. Setting the text calls this watcher again, but the
		// new length is at most 15, so it stops there.
		mAddPop.findViewById<TextView>(R.id.edtName).addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				if (s != null && s.isNotEmpty()) {
					if (s.length > 15) {
						mAddPop.findViewById<TextView>(R.id.edtName)
							.text = s.subSequence(0, 15)
					}
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})

		// The same cut as for the name, at 11 characters for the phone.
		mAddPop.findViewById<TextView>(R.id.edtPhone).addTextChangedListener(object : TextWatcher {
			override fun afterTextChanged(s: Editable?) {
				if (s != null && s.isNotEmpty()) {
					if (s.length > 11) {
						mAddPop.findViewById<TextView>(R.id.edtPhone)
							.text = s.subSequence(0, 11)
					}
				}
			}

			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
		})

		mAddPop.findViewById<TextView>(R.id.txtRight).setOnClickListener {

			val name = mAddPop.findViewById<TextView>(R.id.edtName).text  //姓名
			val address = mAddPop.findViewById<TextView>(R.id.edtAddress).text //收件地址
			val phone = mAddPop.findViewById<TextView>(R.id.edtPhone).text  //手机号
			val emailNum = mAddPop.findViewById<TextView>(R.id.edtNo).text  //邮编

			// The name must have 2 to 15 characters, the phone exactly 11, and address and
			// postcode must not be empty. For example, a one-character name or a 10-digit phone
			// shows the toast and keeps the popup open.
			if (name.length < 2 || name.length > 15 || phone.length != 11 || address.isEmpty() || emailNum.isEmpty()) {
				niceToast(niceContext(), "填入信息不正确")
			} else {
				// The popup closes before the request is sent, and the saved data shows up through
				// the liveFixData reload, not in this popup. The raffle id comes from the view
				// model, not from rid.
				mAddPop.dismiss()
				viewModel.lotteryFix(
					viewModel.raffle_id, name.toString(), phone.toString(), address.toString(), emailNum.toString()
				)
			}
		}

		// With an existing recipient, all four fields are filled and disabled, and the confirm
		// button is hidden, so the popup cannot submit again.
		address?.also {
			mAddPop.findViewById<TextView>(R.id.edtName).text = it.recipients
			mAddPop.findViewById<TextView>(R.id.edtPhone).text = it.phone
			mAddPop.findViewById<TextView>(R.id.edtAddress).text = it.address
			mAddPop.findViewById<TextView>(R.id.edtNo).text = it.postcodes
			mAddPop.findViewById<EditText>(R.id.edtName).isEnabled = false
			mAddPop.findViewById<EditText>(R.id.edtPhone).isEnabled = false
			mAddPop.findViewById<EditText>(R.id.edtAddress).isEnabled = false
			mAddPop.findViewById<EditText>(R.id.edtNo).isEnabled = false


			mAddPop.findViewById<TextView>(R.id.txtRight).visibility = View.GONE
		}

		//弹窗
		mAddPop.showAtAnchorView(rootView, YGravity.ALIGN_BOTTOM, 0, 0, 0)
	}
}
