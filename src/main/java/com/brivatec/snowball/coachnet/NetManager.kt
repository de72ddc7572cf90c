/*
 * Supplies one shared Retrofit-backed NetApi for the app. The companion getter creates a
 * NetManager on first read and keeps the proxy it builds. Building the proxy forces the lazy
 * Retrofit, which in turn forces the lazy Gson and OkHttp client.
 */
package com.brivatec.snowball.coachnet

import com.brivatec.snowball.BuildConfig
import com.google.gson.Gson
import com.brivatec.snowball.net.Interceptors.AppendHeaderIntercepter
import com.brivatec.snowball.net.Interceptors.TokenInterceptor
import com.brivatec.snowball.net.NetURL
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.util.concurrent.TimeUnit

class NetManager {

	companion object {
		/**
		 * Cached proxy; stays null until netApi is first read.
		 */
		var mNetApi: NetApi?=null
		val netApi: NetApi
			get() {
				if (mNetApi == null) {
					mNetApi=NetManager()!!.createNetApi()
				}
				return mNetApi!!
			}
	}
	/**
	 * Timeouts in seconds, applied in createOkhttp.
	 */
	val CONNECT_TIMEOUT = 60L
	val READ_TIMEOUT = 100L
	val WRITE_TIMEOUT = 60L
	/**
	 * Lazy, so the order these three are declared in does not matter.
	 */
	private val mOkHttpClient: OkHttpClient by lazy { (createOkhttp()) }
	private val mRetrofit: Retrofit by lazy { (createRetrofit2()) }
	private val mGson: Gson by lazy { (Gson()) }

	val gson: Gson
		get() = mGson
	val retrofit: Retrofit
		get() = mRetrofit
	val okHttpClient: OkHttpClient
		get() = mOkHttpClient


	private fun createNetApi(): NetApi {
		return mRetrofit.create(NetApi::class.java)
	}

	private fun createRetrofit2():Retrofit {
		return Retrofit.Builder()
				.baseUrl(NetURL.API_HOST)
				.addConverterFactory(ScalarsConverterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(mGson))
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
				.client(mOkHttpClient)
				.build()
	}

	private fun createOkhttp():OkHttpClient {
		return OkHttpClient().newBuilder()
				.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
				.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
				.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
				.addInterceptor(TokenInterceptor())
				.addInterceptor(AppendHeaderIntercepter())
				.addInterceptor(HttpLoggingInterceptor().setLevel(if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE))
				.retryOnConnectionFailure(true)
				.build()
	}
}
