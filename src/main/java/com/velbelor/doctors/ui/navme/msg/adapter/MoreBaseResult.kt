package com.velbelor.doctors.ui.navme.msg.adapter

/**
 * One row of the answer search chat: type 0 search results, 1 the user's question, 2 an answer,
 * 3 the home questions; q_count is the remaining question count shown on the row.
 */
data class MoreBaseResult(val type: Int, val data: Any, var q_count: Int)
