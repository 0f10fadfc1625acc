/*
 * Pairs a page of HomeSearchFollow results with HomeSearchPaginateInfo paging details.
 */
package com.velbelor.doctors.http.rxhttp.response.home

data class ResponseHomeSearch(val follow_list: List<HomeSearchFollow>,
                              val paginate_info: HomeSearchPaginateInfo)
