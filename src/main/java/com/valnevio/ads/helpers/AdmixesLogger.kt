package com.valnevio.ads.helpers

import android.os.Build
import android.util.Log

/**
 * Logger of the ads SDK, in the shape of timber.log.Timber but with a forest of its own, so that
 * planting or uprooting trees here (AdmixesAdsSDK.enableTestMode) never touches the host app's
 * Timber trees.
 *
 * Nothing is logged until a tree is planted: `Forest.plant(DebugTree())` sends every line to
 * Logcat. `AdmixesLogger.tag("X").d(...)` gives the next line of the calling thread the tag "X";
 * without it [DebugTree] tags a line with the simple name of the calling class.
 */
class AdmixesLogger private constructor() {

    /** Receives log lines; [log] does the writing. */
    abstract class Tree {
        /**
         * Per thread, so a tag set on one thread never labels a line logged from another.
         */
        internal val explicitTag = ThreadLocal<String>()

        /** The tag set by [Forest.tag] for this thread's next line (consumed on read). */
        internal open val tag: String?
            get() {
                val tag = explicitTag.get()
                // Cleared on read, so a tag applies to exactly one line. If nothing is logged, it
                // stays pending for the thread's next line.
                if (tag != null) explicitTag.remove()
                return tag
            }

        open fun d(message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, null, message, *args)
        open fun d(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.DEBUG, t, message, *args)
        open fun d(t: Throwable?) = prepareLog(Log.DEBUG, t, null)

        open fun w(message: String?, vararg args: Any?) = prepareLog(Log.WARN, null, message, *args)
        open fun w(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.WARN, t, message, *args)
        open fun w(t: Throwable?) = prepareLog(Log.WARN, t, null)

        open fun e(message: String?, vararg args: Any?) = prepareLog(Log.ERROR, null, message, *args)
        open fun e(t: Throwable?, message: String?, vararg args: Any?) = prepareLog(Log.ERROR, t, message, *args)
        open fun e(t: Throwable?) = prepareLog(Log.ERROR, t, null)

        /** Whether a line of [priority] with [tag] is written at all. */
        protected open fun isLoggable(tag: String?, priority: Int): Boolean = true

        private fun prepareLog(priority: Int, t: Throwable?, message: String?, vararg args: Any?) {
            // Read (and clear) the one-shot tag even when the line is dropped.
            val tag = tag
            if (!isLoggable(tag, priority)) return

            var text = message
            // With an empty message only the stack trace is logged. With neither a message nor a
            // throwable, nothing is logged.
            if (text.isNullOrEmpty()) {
                if (t == null) return
                text = stackTraceOf(t)
            } else {
                // Formatted only when args are given, so "50%" with no args is logged as it
                // stands.
                if (args.isNotEmpty()) text = text.format(*args)
                if (t != null) text += "\n" + stackTraceOf(t)
            }
            log(priority, tag, text, t)
        }

        private fun stackTraceOf(t: Throwable): String = Log.getStackTraceString(t)

        /** Writes one formatted line; [message] already holds [t]'s stack trace, if any. */
        protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)
    }

    /** Writes to Logcat, tagging a line with its explicit tag or the calling class's name. */
    open class DebugTree : Tree() {
        override val tag: String?
            get() = super.tag ?: Throwable().stackTrace
                .firstOrNull { !isLoggerFrame(it.className) }
                ?.let { createStackElementTag(it) }

        /** Frames of any logger (a [Tree], such as a forest or this tree) are not the caller. */
        private fun isLoggerFrame(className: String): Boolean =
            try {
                // Forests and AnalyticsLogger extend Tree too, so their frames are skipped and the
                // tag names the class that called the logger.
                Tree::class.java.isAssignableFrom(Class.forName(className))
            } catch (e: ClassNotFoundException) {
                false
            }

        /** Simple class name of [element], without anonymous-class suffixes like `$1`. */
        protected open fun createStackElementTag(element: StackTraceElement): String? {
            // "com.x.Foo$1$2" becomes "Foo$1$2", and the regex strips the numeric suffixes to
            // leave "Foo".
            var tag = element.className.substringAfterLast('.')
            val m = ANONYMOUS_CLASS.find(tag)
            if (m != null) tag = tag.substring(0, m.range.first)
            // Tags were limited to 23 characters before API 26.
            return if (tag.length <= MAX_TAG_LENGTH || Build.VERSION.SDK_INT >= 26) tag
            else tag.substring(0, MAX_TAG_LENGTH)
        }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Logcat truncates long entries, so long messages go out in chunks split at newlines.
            if (message.length < MAX_LOG_LENGTH) {
                Log.println(priority, tag, message)
                return
            }
            var i = 0
            val length = message.length
            while (i < length) {
                // A 9000-character line with no newline goes out as 4000, 4000 and 1000
                // characters.
                var newline = message.indexOf('\n', i)
                newline = if (newline != -1) newline else length
                do {
                    val end = minOf(newline, i + MAX_LOG_LENGTH)
                    Log.println(priority, tag, message.substring(i, end))
                    i = end
                } while (i < newline)
                // Skips the newline itself, so no chunk begins with it.
                i++
            }
        }

        private companion object {
            const val MAX_LOG_LENGTH = 4000
            const val MAX_TAG_LENGTH = 23
            val ANONYMOUS_CLASS = Regex("(\\$\\d+)+$")
        }
    }

    /** The ads SDK's planted trees. */
    companion object Forest : Grove()

    /** A forest of its own: planted trees, and logging on it logs on every one of them. */
    open class Grove : Tree() {
        private val trees = ArrayList<Tree>()

        /**
         * Copy-on-write: logging reads this snapshot without a lock, and plant and uprootAll
         * replace it under the lock on trees.
         */
        @Volatile
        private var treeArray = emptyArray<Tree>()

        override fun d(message: String?, vararg args: Any?) = treeArray.forEach { it.d(message, *args) }
        override fun d(t: Throwable?, message: String?, vararg args: Any?) = treeArray.forEach { it.d(t, message, *args) }
        override fun d(t: Throwable?) = treeArray.forEach { it.d(t) }

        override fun w(message: String?, vararg args: Any?) = treeArray.forEach { it.w(message, *args) }
        override fun w(t: Throwable?, message: String?, vararg args: Any?) = treeArray.forEach { it.w(t, message, *args) }
        override fun w(t: Throwable?) = treeArray.forEach { it.w(t) }

        override fun e(message: String?, vararg args: Any?) = treeArray.forEach { it.e(message, *args) }
        override fun e(t: Throwable?, message: String?, vararg args: Any?) = treeArray.forEach { it.e(t, message, *args) }
        override fun e(t: Throwable?) = treeArray.forEach { it.e(t) }

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            // Every d, w and e is overridden to delegate, so prepareLog never runs on a Grove.
            throw AssertionError() // Forest hands every call to its trees and never logs itself.
        }

        /** Tags the calling thread's next line with [tag] on every planted tree. */
        fun tag(tag: String): Tree {
            // Only trees planted at this moment get the tag. A tree planted later does not.
            for (tree in treeArray) tree.explicitTag.set(tag)
            return this
        }

        fun plant(tree: Tree) {
            // A forest planted in itself would hand each call back to itself without end.
            require(tree !== this) { "Cannot plant a forest into itself." }
            synchronized(trees) {
                trees.add(tree)
                treeArray = trees.toTypedArray()
            }
        }

        fun uprootAll() {
            synchronized(trees) {
                trees.clear()
                treeArray = emptyArray()
            }
        }
    }
}
