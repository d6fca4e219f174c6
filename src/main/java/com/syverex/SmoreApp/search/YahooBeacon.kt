/*
 * Root URL that YahooBeaconRetrofitClient resolves the beacon endpoint path against.
 */
package com.syverex.SmoreApp.search

const val BASE_URL = "https://search.yahoo.com/beacon/"
