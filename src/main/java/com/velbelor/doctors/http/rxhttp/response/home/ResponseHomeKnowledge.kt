/*
 * Pairs a page of HomeKnowledgeFollow items with HomeKnowledgePaginateInfo paging details.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class ResponseHomeKnowledge(val follow_list: List<HomeKnowledgeFollow>, val paginate_info: HomeKnowledgePaginateInfo)
