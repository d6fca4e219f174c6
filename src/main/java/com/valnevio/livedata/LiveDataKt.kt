/*
 * LiveData operators built on MediatorLiveData: each one wraps its source or sources with
 * addSource and decides which values to forward. Sources are only observed while the returned
 * mediator is active.
 */
@file:JvmName("LiveDataKt")

package com.valnevio.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import java.util.concurrent.atomic.AtomicReference
import timber.log.Timber

/**
 * Compares with equals, so a value equal to the current one is dropped even if it is a different
 * object.
 */
fun <X> LiveData<X>.distinctUntilChanged(): LiveData<X> {
    val mediator = MediatorLiveData<X>()

    mediator.value = mediator.value

    mediator.addSource(this) {
        if (mediator.value != it) {
            mediator.value = it
        }
    }

    return mediator
}

/**
 * Values rejected by the predicate are dropped, and the mediator keeps the last accepted value.
 */
fun <X> LiveData<X>.filter(filterFunction: (X) -> Boolean): LiveData<X> {
    val mediator = MediatorLiveData<X>()

    mediator.addSource(this) {
        if (filterFunction(it)) {
            mediator.value = it
        }
    }

    return mediator
}

fun <X> LiveData<X>.nonNull(): LiveData<X> {
    val mediator = MediatorLiveData<X>()

    mediator.addSource(this) {
        if (it != null) {
            mediator.value = it
        }
    }

    return mediator
}

/**
 * Uses postValue, so the first value is delivered on a later main-loop pass. Removing the source
 * then ignores every later emission.
 */
fun <X> LiveData<X>.firstNonNull(): LiveData<X> {
    val mediator = MediatorLiveData<X>()

    mediator.addSource(this) {
        if (it != null) {
            mediator.postValue(it)
            mediator.removeSource(this)
        }
    }

    return mediator
}

fun <X> LiveData<X>.doOnNext(onNext: (X) -> Unit): LiveData<X> {
    val mediator = MediatorLiveData<X>()

    mediator.addSource(this) {
        // The value is set before onNext runs, so onNext sees the mediator already updated.
        mediator.value = it
        onNext(it)
    }

    return mediator
}

fun <X, Y> List<LiveData<X>>.zip(zipFunction: (List<X>) -> Y): LiveData<Y> {
    val mediator = MediatorLiveData<Y>()

    // One holder per list index, and null means "not yet delivered", so a null emission never
    // counts. An empty list adds no sources and never emits.
    val valueHolders = this.map { AtomicReference<X>(null) }.toList()

    // Emits only once every source has delivered a value, then clears the holders
    fun performZipIfFilled() {
        if (valueHolders.none { it.get() == null }) {
            // getAndSet clears every holder, so each zip needs fresh values from all sources. With
            // sources A and B: A emits 1 and nothing is produced, then B emits 2 and the zip gets
            // [1,2]. If A then emits 3, it waits again for B. A null zip result is not emitted.
            zipFunction(valueHolders.map { it.getAndSet(null) })?.let {
                mediator.value = it
            }
        }
    }

    this.forEachIndexed { i, liveData ->
        mediator.addSource(liveData) {
            valueHolders[i].set(it)

            performZipIfFilled()
        }
    }

    return mediator
}

fun <A, B, R> LiveData<A>.combineLatest(
    second: LiveData<B>,
    combine: (left: A, right: B) -> R
): LiveData<R> {
    val result = MediatorLiveData<R>()

    // Keeps the latest value of each source. When first emits 1, nothing happens; when second
    // emits "a", combine(1,"a") runs; when first then emits 2, combine(2,"a") runs. A null from
    // either source blocks emission until a non-null value replaces it.
    val firstSource = AtomicReference<A>()
    val secondSource = AtomicReference<B>()

    val combineIfReady = {
        val firstValue = firstSource.get()
        val secondValue = secondSource.get()

        Timber.d("CombineLatest: firstValue: $firstValue, secondValue: $secondValue")

        if (firstValue != null && secondValue != null) {
            result.value = combine(firstValue, secondValue)
        }
    }

    result.addSource(this) {
        Timber.d("CombineLatest: First: $it")

        firstSource.set(it)

        combineIfReady()
    }

    result.addSource(second) {
        Timber.d("CombineLatest: Second: $it")
        secondSource.set(it)

        combineIfReady()
    }

    return result
}
