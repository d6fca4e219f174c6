package com.valnevio.ads.models

import com.valnevio.ads.helpers.SPrefsHelper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable so a config missing any key still parses; callers must supply their own
 * defaults.
 */
@JsonClass(generateAdapter = true)
data class GlobalSettings(

    /**
     * Количество повторений каждой рекламы при проигрывании плейлиста
     */
    @Json(name = "cycleAdCount")
    var cycleAdCount: Int?,

    /**
     * Минимальное время в секундах, в течение которого реклама не удаляется из LRU при наличии более новой рекламы данного приложения
     */
    @Json(name = "adMinLifetime")
    var adMinLifetime: Int?,

    /**
     * Максимальное количество рекламы данного приложения в LRU
     */
    @Json(name = "maxAdQueue")
    var maxAdQueue: Int?,

    /**
     * Максимальное время нахождения рекламы в LRU, в минутах
     */
    @Json(name = "maxWait")
    var maxWait: Int?,

    /**
     * Время, через которое будет отправлена отчетность (в сек)
     */
    @Json(name = "metricsPeriodicity")
    var metricsPeriodicity: Int?,

    /**
     * Время, через которое будет очередная проверка на наличие новой рекламы(в сек)
     */
    @Json(name = "fetchAdUpdate")
    var fetchAdUpdate: Int?,

    /**
     * Время, по прошествии которого, будет считаться что загрузка рекламы не удалась и новая загрузка не влияет на определение о частоте загрузки
     */
    @Json(name = "adLoadingTimeout")
    var adLoadingTimeout: Long?,

    /**
     * Количество неуспешных загрузок рекламы подряд, после которых возникает пауза загрузок
     */
    @Json(name = "adFailThreshold")
    var adFailThreshold: Int?,

    /**
     * Время таймаута(в минутах), после которого будет возможно продолжить загрузки после неудачной загрузки
     */
    @Json(name = "adFailThresholdTimeoutMinutes")
    var adFailThresholdTimeoutMinutes: Long?,

    /**
     * Время инициализации адсдк
     */
    @Json(name = "adSDKInitializationTimeout")
    var adSDKInitializationTimeout: Long?,

    /**
     * Уведомление о каждом клике в ads saver
     */
    @Json(name = "clicksMetered")
    var clicksMetered: Boolean?,

    /**
     * Время обновления кеша для лок скрина
     */
    @Json(name = "lockscreenCacheUpdateTime")
    var lockscreenCacheUpdateTime: Int?,

    /**
     * Длительность(мс), которую нужно показывать картинку, если не понятен тип рекламы
     */
    @Json(name = "lockscreenServiceDuration")
    var lockscreenServiceDuration: Int?,

    /**
     * Лимиты на размер закэшированной рекламы до полной загрузки всех данных
     */
    @Json(name = "rv_load_size")
    var rvLoadSize: Int?,

    /**
     * Лимиты на размер закэшированной рекламы до полной загрузки всех данных
     */
    @Json(name = "lockscreen_load_size")
    var lockscreenLoadSize: Int?,
) {
    /**
     * Each getter reads the stored config at call time, so a newly saved config applies on the
     * next call; when the config, its globalSettings or the field is null, a fixed default is used
     * instead.
     */
    companion object {
        /**
         * Falls back to 30, read as seconds per the field comment: reporting every 30 seconds
         * unless the server sets a value.
         */
        fun metricsPeriodicity(): Int {
            return SPrefsHelper.admixesConfig?.globalSettings?.metricsPeriodicity ?: 30
        }

        /**
         * Falls back to 10 seconds of guaranteed stay in the LRU before a newer ad of the same app
         * may evict it.
         */
        fun adMinLifetime(): Int {
            return SPrefsHelper.admixesConfig?.globalSettings?.adMinLifetime ?: 10
        }

        /**
         * Falls back to 5 repeats of each ad per playlist pass; a server value of 0 is passed
         * through unchanged, not replaced.
         */
        fun cycleAdCount(): Int {
            return SPrefsHelper.admixesConfig?.globalSettings?.cycleAdCount ?: 5
        }

        /**
         * Defaults to false, so per-click notifications stay off unless the config explicitly
         * enables them.
         */
        fun clicksMetered(): Boolean {
            return SPrefsHelper.admixesConfig?.globalSettings?.clicksMetered ?: false
        }
    }
}
