/*
 * Declares an empty abstract class in this package, with no members.
 */
package com.syverex.SmoreApp.firstscreen;

public abstract class OverlayActivity$$ExternalSyntheticApiModelOutline0 {
}
