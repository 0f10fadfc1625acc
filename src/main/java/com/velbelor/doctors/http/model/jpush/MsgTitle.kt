/*
 * Immutable data holder that groups a list of DrugRemindSublistVO entries with id, platform,
 * registrationId, remindedTime, startedAt and userId fields.
 */
package com.velbelor.doctors.http.model.jpush

data class MsgTitle(
     val drugRemindSublistVOList: List<DrugRemindSublistVO>,
     val id: Int,
     val platform: String,
     val registrationId: String,
     val remindedTime: String,
     val startedAt: Long,
     val userId: Int
)
