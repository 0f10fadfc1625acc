/*
 * Holds one page of knowledge illness follow entries plus its pagination info.
 */
package com.velbelor.doctors.http.rxhttp.response.reading

data class ResponseKnowledgeillnessPage(val follow_list: List<KnowledgeillnessFollow>,
                                        val paginate_info: KnowledgeillnessPaginateInfo
)
