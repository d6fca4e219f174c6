package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.tools.DeviceUuidFactory;
import com.valnevio.livedata.tools.Logger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Repository class responsible to provide device advertising id.
 */
public class AdvertisingId {

    /**
     * Retrieves advertising id from cache or, if advertising id does not exist in the cache, then queries google play services.
     * Uses device uuid i. e. DeviceUuid(context).toString().replace("-", "") if advertising id was not retrieved.
     * @return  MutableLiveData with advertising id
     */
    public static LiveData<String> get(){
        //BEWARE of synchronization

        synchronized (AdvertisingId.class) {
            // A fresh LiveData per call, so each caller observes its own result.
            final MutableLiveData<String> mediatorLiveData = new MutableLiveData<>();
            // A cached id short-circuits the lookup and is delivered at once.
            String advertisingId = ValnevioLiveDataSdk.getAdvertisingId();
            if (advertisingId == null) {
                final Context context = ValnevioLiveDataSdk.getContext();
                // The Play services lookup blocks, so it runs on the network executor, not the
                // calling thread.
                ValnevioLiveDataSdk.getExecutors().networkIO().execute(() -> {
                    AdvertisingIdClient.Info adInfo = null;
                    try {
                        adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    } catch (Exception e) {
                        // Any failure, such as missing Play services, falls through to the device
                        // uuid fallback.
                        Logger.e(e);
                    }

                    final String id = adInfo != null ? adInfo.getId() : null;
                    // Fallback strips dashes so it has the same shape as a dashless id.
                    final String resultId = id != null
                            ? id
                            : DeviceUuidFactory.getDeviceUuid(context).toString().replace("-", "");

                    // Same lock as the outer check, so the cache write does not interleave with a
                    // concurrent read.
                    synchronized (AdvertisingId.class) {
                        ValnevioLiveDataSdk.setAdvertisingId(resultId);
                    }
                    // postValue because this runs on a background thread; setValue would throw
                    // there.
                    mediatorLiveData.postValue(resultId);
                });
            }
            else {
                // setValue needs the main thread, so get() is expected to be called on it.
                mediatorLiveData.setValue(advertisingId);
            }

            return mediatorLiveData;
        }
    }
}
