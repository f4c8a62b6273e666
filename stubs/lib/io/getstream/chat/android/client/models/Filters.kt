// Stand-in for the Stream chat client's channel filters (io.getstream.chat.android.client.models),
// because the Stream chat SDK is not served by Maven Central here. A filter is a set of conditions
// on channel fields (type or members) that must all hold.
package io.getstream.chat.android.client.models

class FilterObject internal constructor(private val conditions: List<Pair<String, (List<Any?>) -> Boolean>>) {

    /** Adds the condition field == value. */
    fun put(field: String, value: Any): FilterObject =
        FilterObject(conditions + (field to { values: List<Any?> -> value in values }))

    internal fun matches(channel: Channel): Boolean =
        conditions.all { (field, test) -> test(fieldValues(channel, field)) }

    private fun fieldValues(channel: Channel, field: String): List<Any?> = when (field) {
        "type" -> listOf(channel.type)
        "members" -> channel.members.map { it.user.id }
        else -> throw IllegalArgumentException("cannot filter channels by $field")
    }
}

object Filters {
    /** Channels whose field holds any of the values. */
    fun `in`(field: String, vararg values: String): FilterObject =
        FilterObject(listOf(field to { fieldValues: List<Any?> -> fieldValues.any { value -> values.any { it == value } } }))
}
