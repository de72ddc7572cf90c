/*
 * Hosts CutMyFragment in the subFragment container and hands it this activity's
 * CompositeDisposable, so subscriptions added to it are disposed when the activity is destroyed.
 * Two companion-level ArrayMaps, observableCache from Long keys to Observable<Long> and
 * disposableCache from those observables to a Disposable, are shared by all instances and emptied
 * in onDestroy.
 */
package com.brivatec.snowball.ui.cut

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import com.project.snowballs.snowballs.R
import com.brivatec.snowball.ui.base.BaseActivity
import com.brivatec.snowball.ui.fragment.CutMyFragment
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 我的砍价
 */
class CutMyActivity : BaseActivity() {
    val compositeDisposable = CompositeDisposable()
    override fun getLayoutId() = R.layout.activity_cut_my
    override fun initLoading(): View? =null

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every added Disposable but leaves the container usable, unlike dispose.
        compositeDisposable.clear()
        observableCache.clear()
        disposableCache.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragment = CutMyFragment(compositeDisposable)
        val trans = supportFragmentManager.beginTransaction()
        // commitAllowingStateLoss does not throw if the state has already been saved, but the
        // transaction may then be lost on restore.
        trans.replace(R.id.subFragment, fragment).commitAllowingStateLoss()
        initListener()
    }
    companion object {
        val observableCache = ArrayMap<Long, Observable<Long>>()
        val disposableCache = ArrayMap<Observable<Long>, Disposable>()
        fun start(context: Context) {
            val intent = Intent(context, CutMyActivity::class.java)
            context.startActivity(intent)
        }
    }

    private fun initListener(){
        this.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
    }
}
