/*
 * Keeps arbitrary objects under string keys in one lazily created shared instance. setData
 * replaces any earlier value for a key, and getData returns null for an unknown key.
 */
package com.aldevik.tribe.data

class DataHolder {
    private val dataList = HashMap<String, Any>()

    fun setData(key: String, o: Any) {
        dataList[key] = o
    }

    fun getData(key: String): Any? {
        return dataList[key]
    }

    companion object {

        @Volatile
        private var instance: DataHolder? = null

        private fun setInstance(dataHolder: DataHolder?) {
            Companion.instance = dataHolder
        }

        /**
         * The second null test, inside the lock, stops two racing callers from each creating an
         * instance.
         */
        fun getInstance(): DataHolder? {
            if (instance == null) {
                synchronized(DataHolder::class.java) {
                    if (instance == null) instance = DataHolder()
                }
            }
            return instance
        }
    }
}
