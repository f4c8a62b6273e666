// Stand-in for the Stream chat client's extra-data holder (io.getstream.chat.android.client.models),
// because the Stream chat SDK is not served by Maven Central here. Custom fields of users, channels
// and messages live in extraData; a number read back takes the type of the caller's default, as a
// JSON number would.
package io.getstream.chat.android.client.models

interface CustomObject {
    var extraData: MutableMap<String, Any>

    @Suppress("UNCHECKED_CAST")
    fun <T> getExtraValue(key: String, default: T): T {
        val value = extraData[key] ?: return default
        if (default is Number && value is Number) {
            return when (default) {
                is Double -> value.toDouble()
                is Float -> value.toFloat()
                is Long -> value.toLong()
                is Int -> value.toInt()
                else -> value
            } as T
        }
        return if (default == null || (default as Any)::class.javaObjectType.isInstance(value)) value as T else default
    }

    fun putExtraValue(key: String, value: Any) {
        extraData[key] = value
    }
}
