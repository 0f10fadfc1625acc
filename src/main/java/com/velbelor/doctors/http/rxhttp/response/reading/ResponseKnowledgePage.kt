/*
 * One page response pairing the follow_list entries with the paging counters in paginate_info.
 */
package com.velbelor.doctors.http.rxhttp.response.reading

data class ResponseKnowledgePage(
    val follow_list: List<KnowledgePagFollow>,
    val paginate_info: KnowledgePagePaginateInfo
)
