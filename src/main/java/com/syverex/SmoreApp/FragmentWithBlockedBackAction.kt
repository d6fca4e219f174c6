/*
 * Declares an empty marker type that implementers carry without adding any members.
 */
package com.syverex.SmoreApp

interface FragmentWithBlockedBackAction
