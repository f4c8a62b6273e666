package com.aldevik.tribe.ui.talk.joincocktail

/**
 * Bus key shared by the poster and this fragment's observer; both sides must use the same string.
 */
const val LIVE_BUS_EVENT_FINAL_ROUND_FINISH = "final round finish"
