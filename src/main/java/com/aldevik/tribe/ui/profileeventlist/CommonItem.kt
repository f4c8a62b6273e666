package com.aldevik.tribe.ui.profileeventlist

/**
 * Common base class for the data models in the list.
 */
open class CommonItem
