package com.ixvolix.bean

/** A filter entry (class, state or permission); classId "" = all. */
data class DramaClass(var classId: String = "", var name: String? = null, var choose: Boolean = false)

/** Which class tab and sub-position the home shortcut opens. */
data class ClassPosition(var position: Int = 0, var childPosition: Int = 0)
