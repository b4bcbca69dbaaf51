package com.zenreren.znbkk.base.net

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The request runs on the io pool and answers on the main thread. */
fun <T> Single<T>.async(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/** The subscription is dropped when the owner is destroyed, so no answer reaches a dead screen. */
fun <T> Single<T>.bindLifeCycle(owner: LifecycleOwner): Single<T> = doOnSubscribe { d ->
    owner.lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                d.dispose()
            }
        }
    })
}
