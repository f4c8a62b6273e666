/*
 * Contract for screens that set up an EditText as a search field.
 */
package com.aldevik.tribe.common.ui

import android.widget.EditText

interface SearchBar {
    fun initSearch(searchEditText: EditText)
}
