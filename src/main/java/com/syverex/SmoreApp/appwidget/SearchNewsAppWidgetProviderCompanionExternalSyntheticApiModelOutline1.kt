/*
 * Declares an empty abstract class that has no members and no behaviour.
 */
package com.syverex.SmoreApp.appwidget

abstract class SearchNewsAppWidgetProviderCompanionExternalSyntheticApiModelOutline1 {
}
