// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, the old get().with(key) API that no
// registry serves): one LiveData per key. observe/observeForever see only values posted after
// they subscribe; observeSticky/observeStickyForever also get the last one. Every posted value is
// delivered, in the order posted, on the main thread (LiveData's own postValue keeps only the last
// of values posted close together).
package com.jeremyliao.liveeventbus

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class LiveEventBus private constructor() {

    private val bus = HashMap<String, Observable<*>>()

    fun with(key: String): Observable<Any> = with<Any>(key)

    @JvmName("withType")
    @Suppress("UNCHECKED_CAST")
    fun <T> with(key: String): Observable<T> =
        synchronized(bus) { bus.getOrPut(key) { Observable<Any?>() } } as Observable<T>

    fun <T> with(key: String, type: Class<T>): Observable<T> = with<T>(key)

    open class Observable<T> : MutableLiveData<T>() {
        private var version = 0
        private val wrappers = HashMap<Observer<in T>, Observer<T>>()

        override fun setValue(value: T?) {
            version++
            super.setValue(value)
        }

        override fun postValue(value: T?) {
            Handler(Looper.getMainLooper()).post { setValue(value) }
        }

        fun post(value: T?) = postValue(value)

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) =
            super.observe(owner, fresh(observer))

        override fun observeForever(observer: Observer<in T>) = super.observeForever(fresh(observer))

        fun observeSticky(owner: LifecycleOwner, observer: Observer<in T>) = super.observe(owner, observer)

        fun observeStickyForever(observer: Observer<in T>) = super.observeForever(observer)

        override fun removeObserver(observer: Observer<in T>) {
            val wrapper = wrappers.remove(observer)
            if (wrapper != null) {
                super.removeObserver(wrapper)
            } else {
                wrappers.values.removeAll { it === observer }
                super.removeObserver(observer)
            }
        }

        private fun fresh(observer: Observer<in T>): Observer<T> {
            val start = version
            val wrapper = Observer<T> { if (version > start) observer.onChanged(it) }
            wrappers[observer] = wrapper
            return wrapper
        }
    }

    companion object {
        private val INSTANCE = LiveEventBus()

        @JvmStatic
        fun get() = INSTANCE
    }
}
