/*
 * Named ArrayList of ResponseKnowledgeListItem that starts empty and stays mutable like any
 * ArrayList.
 */
package com.velbelor.doctors.http.rxhttp.response.reading

class ResponseKnowledgeList : ArrayList<ResponseKnowledgeListItem>()
