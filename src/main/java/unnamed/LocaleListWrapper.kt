package unnamed

import android.os.LocaleList

/** The platform LocaleList inside AppLocales (androidx.core's LocaleListPlatformWrapper): equal when the lists are. */
class LocaleListWrapper(@JvmField val list: LocaleList) {
    override fun equals(other: Any?): Boolean = other is LocaleListWrapper && list == other.list

    override fun hashCode(): Int = list.hashCode()

    override fun toString(): String = list.toString()
}
