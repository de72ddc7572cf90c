/*
 * Shows one video's detail screen: newInstance stores a video id in the arguments,
 * onActivityCreated asks the view model to fetch that video, and each emitted detail result is
 * passed to initVideo to fill the views and start playback. Follow taps call the data repository
 * directly and flip focusFlag after a 200 response, while like taps flip laudFlag and hand the id
 * to the view model. Follow subscriptions are collected in disposables and cleared when the view
 * is destroyed. viewModel is assigned before initListener runs, so the like handler can use it.
 */
package com.brivatec.snowball.ui.zhomepage.fragment

import android.app.Activity
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.project.snowballs.snowballs.R
import com.brivatec.snowball.extension.loadAvatarRound
import com.brivatec.snowball.extension.niceContext
import com.brivatec.snowball.extension.niceToast
import com.brivatec.snowball.SnowApp
import com.brivatec.snowball.net.data.ListVideoDetailResult
import com.brivatec.snowball.ui.zhomepage.viewmodel.MatrixStyleVideoDetailViewModel
import com.brivatec.snowball.utils.Util

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.matrix_style_video_detail_fragment.*

class MatrixStyleVideoDetailFragment : Fragment() {
    // Read by the follow click handlers at tap time, not when they are set up, so a flip after one
    // response changes the action sent by the next tap.
    var focusFlag: Int = 0
    private lateinit var viewModel: MatrixStyleVideoDetailViewModel
    // 0 means not liked and 1 means liked; initVideo sets it from the server and the like icon
    // flips it locally.
    var laudFlag: Int = 0
    // Holds the follow request subscriptions so onDestroyView can drop their callbacks before the
    // views they touch are gone.
    private val disposables = CompositeDisposable()

    companion object {
        // The id stored here is read back both for the detail fetch and for each like or unlike
        // request.
        fun newInstance(videoId: String) = MatrixStyleVideoDetailFragment().apply {
            arguments = Bundle().apply {
                putString(VIDEOID, videoId)
            }
        }
        const val VIDEOID = "videoId"
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.matrix_style_video_detail_fragment, container, false)
    }

    override fun onDestroyView() {
        // clear() disposes the current subscriptions but keeps the container usable, so a
        // recreated view can add new ones.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(MatrixStyleVideoDetailViewModel::class.java)
        // Without an id argument no fetch is started.
        arguments?.getString(VIDEOID)?.let {
            viewModel.getVideoDetail(it)
        }
        // The observer is bound to the view's lifecycle, so updates stop once the view is
        // destroyed.
        viewModel.videodetail.observe(viewLifecycleOwner, Observer {
            initVideo(it.data)
        })
        initListener()
    }

    fun initVideo(listBean: ListVideoDetailResult.ListVideoDetailData) {
        // Alpha runs from 0 to 255, so 240 keeps this background nearly opaque and 50 makes the
        // comments background faint.
        val background = parent.background
        background.alpha = 240
        val commentsBackground = tvComments.background
        commentsBackground.alpha = 50
        videoView?.setVideoURI(Uri.parse(listBean.url))
        videoView?.start()
        tvPLCount.text = listBean.replyCount.toString()
        tvDZCount.text = listBean.laudCount
        tvTitle.text = listBean.title
        tvName.text = listBean.nickName
        // A focusFlag of 0 shows the followed state, and a tap sends action 2. Any other value
        // shows the unfollowed state, and a tap sends action 1. After a 200 response the state,
        // label and background swap, so the next tap sends the other action.
        focusFlag = if (listBean.focusFlag == 0) 0 else 1
        // Both branches attach the same click handler; only the initial label and background
        // differ.
        if (listBean.focusFlag == 0) {
            tvFocus.setBackgroundResource(R.drawable.bg_pink_coner)
            tvFocus.text = "已关注"
            tvFocus.setOnClickListener {
                // A null accountId makes the tap do nothing.
                listBean.accountId?.let {
                    SnowApp.instance.mDataRepository
                        .followOrDelete(if (focusFlag == 0) 2 else 1, it)
                        .subscribe(Consumer {
                            if (it.code == 200) {
                                focusFlag = if (focusFlag == 0) 1 else 0
                                tvFocus.setBackgroundResource(if (focusFlag == 0) R.drawable.bg_pink_coner else R.drawable.bg_background_gray)
                                tvFocus.text = if (focusFlag == 0) "已关注" else "关注"
                            } else {
                                // On a non-200 code the flag and label stay as they were, so a
                                // retry sends the same action.
                                niceToast(niceContext(), niceContext().getString(R.string.error_message))
                            }
                        }, Consumer {
                            // Any error from the request stream ends here rather than in the
                            // success branch.
                            niceToast(niceContext(), niceContext().getString(R.string.error_network))
                        }).let(disposables::add)
                }
            }
        } else {
            tvFocus.setBackgroundResource(R.drawable.bg_background_gray)
            tvFocus.text = "关注"
            tvFocus.setOnClickListener {
                listBean.accountId?.let {
                    SnowApp.instance.mDataRepository
                        .followOrDelete(if (focusFlag == 0) 2 else 1, it)
                        .subscribe(Consumer {
                            if (it.code == 200) {
                                focusFlag = if (focusFlag == 0) 1 else 0
                                tvFocus.setBackgroundResource(if (focusFlag == 0) R.drawable.bg_pink_coner else R.drawable.bg_background_gray)
                                tvFocus.text = if (focusFlag == 0) "已关注" else "关注"
                            } else {
                                niceToast(niceContext(), niceContext().getString(R.string.error_message))
                            }
                        }, Consumer {
                            niceToast(niceContext(), niceContext().getString(R.string.error_network))
                        }).let(disposables::add)
                }
            }
        }
        // A null headImg leaves the avatar view unchanged.
        listBean.headImg?.let {
            ivHead.loadAvatarRound(it, 18)
        }
        ivBack.setOnClickListener {
            (context as Activity).finish()
        }
        // The raw value is copied first, then normalised below. For example, 3 becomes 1 and null
        // becomes 0, so the like handler only ever sees 0 or 1.
        listBean.laudFlag?.let {
            laudFlag = it
        }
        if ((listBean.laudFlag ?: 0) != 0) {
            laudFlag = 1
            icLike.setImageResource(R.mipmap.ic_like_small)
        } else {
            laudFlag = 0
            icLike.setImageResource(R.mipmap.ic_like_un_small)
        }

    }

    fun initListener() {

        // The like listener is only attached inside this handler, so icLike taps do nothing until
        // the comments label has been tapped once. Each later tap replaces that listener.
        tvComments.setOnClickListener {
            cl_bottom.visibility = View.VISIBLE
            txt_input?.isFocusable = true
            txt_input?.requestFocus()
            Util.showSoftInput(txt_input, context)
            icLike.setOnClickListener {
                // The icon and flag change before giveLike or cancelLike reports back, and nothing
                // here rolls them back.
                if (laudFlag == 0) {
                    laudFlag = 1
                    icLike.setImageResource(R.mipmap.ic_like_small)
                    arguments?.getString(VIDEOID)?.let { viewModel.giveLike(it) }
                } else {
                    laudFlag = 0
                    icLike.setImageResource(R.mipmap.ic_like_un_small)
                    arguments?.getString(VIDEOID)?.let { viewModel.cancelLike(it) }

                }
            }
        }
        // The observer is attached to the input field's view tree, but the measurement below uses
        // the activity's decor view.
        val rootView = txt_input;
//在键盘由收起变成弹出的时候会调用这个方法
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                (context as Activity).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                val screenHeight = (context as Activity).getWindow().getDecorView().getRootView().getHeight();
                // This is the root view height minus the bottom of the visible frame. For example,
                // a 2000 px root with a visible bottom at 1200 gives 800 px covered by the
                // keyboard.
                val heightDifference = screenHeight - r.bottom;
            }
        })

    }
}
