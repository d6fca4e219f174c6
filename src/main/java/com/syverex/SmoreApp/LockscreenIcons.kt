package com.syverex.SmoreApp

/** Icons for LockScreen overlay */
class LockscreenIcons : AbstractLockscreenIcons()
