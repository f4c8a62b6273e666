/*
 * Holds one snapshot of who is present, muted, active and sharing, with counts derived from those
 * fields.
 */
package com.aldevik.tribe.video.agora

data class AgoraWindowState(
    val muted: MutableSet<Int> = LinkedHashSet(),
    val present: Set<Int> = setOf(),
    val activeId: Int = 0,
    var shareId: Int? = null,
    var shareVideoId: Int? = null
) {

    /**
     * Present users that are not muted
     */
    val streams: Set<Int> by lazy {
        // Computed lazily once and then cached. Example: present {1, 2, 3} and muted {2} give
        // streams {1, 3}.
        present.filter {
            !muted.contains(it)
        }.toSet()
    }

    val hasShare: Boolean get() = shareId != null
    val streamCount: Int get() = streams.size
    val presentCount: Int get() = present.size
    val hasShareVideo: Boolean get() = shareVideoId != null
}
