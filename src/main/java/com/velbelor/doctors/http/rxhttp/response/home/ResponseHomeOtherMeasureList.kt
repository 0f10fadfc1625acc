/*
 * A growable list of ResponseHomeOtherMeasureListItem records.
 */
package com.velbelor.doctors.http.rxhttp.response.home

class ResponseHomeOtherMeasureList : ArrayList<ResponseHomeOtherMeasureListItem>(){
    /**
     * Delegates to removeAt and returns the removed item; an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public fun remove_2(index: Int): ResponseHomeOtherMeasureListItem {
        return removeAt(index)
    }
}
