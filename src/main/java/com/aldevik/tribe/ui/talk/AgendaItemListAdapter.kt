package com.aldevik.tribe.ui.talk

private const val COLUMN_NUMBER = 12
private const val ITEM_NUMBER_PER_ROW = 4
/**
 * Eight speakers fill two rows of ITEM_NUMBER_PER_ROW.
 */
private const val MAX_SPEAKERS_DISPLAY_SIZE = 8
private const val DEBUG_TAG = "AgendaItemListAdapter"
