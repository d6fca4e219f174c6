/*
 * An abstract source that supplies a list of ApiBase instances.
 */
package com.syverex.SmoreApp

import com.syverex.SmoreApp.interfaces.ApiBase

abstract class OptionalApiProvider {
    abstract fun provideApis():List<ApiBase>
}
