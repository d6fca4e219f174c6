/*
 * Declares an empty abstract class in the helpers package, with no members.
 */
package com.syverex.SmoreApp.helpers;

public abstract class Notifications$$ExternalSyntheticApiModelOutline0 {}
