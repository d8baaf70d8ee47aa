/*
 * Picks the build variant by searching BuildVariant for an entry value, and derives the debug and
 * tester checks from that choice.
 */
package com.quaberio.iptvstreamerpro.utils

object BuildTypeUtils {

    enum class BuildVariant(val value: String) {
        IS_DEBUG("isdebug"),
        RELEASE("release"),
        PUBLISH("publish"),
        IS_TESTER("isTester"),
         IS_APK("isAPK"),

        ;
    }

    /**
     * The search matches PUBLISH, so isDebugBuild and isTesterBuild both return false, and the !!
     * cannot throw while that entry keeps the value "publish".
     */
    fun getPublishVariant(): BuildVariant = BuildVariant.values().firstOrNull { it.value == "publish" }!!

    fun isDebugBuild(): Boolean = getPublishVariant() == BuildVariant.IS_DEBUG

    fun isTesterBuild(): Boolean = getPublishVariant() == BuildVariant.IS_TESTER
}
