/*
 * Gives a list of ResponseDeviceTypeItem its own concrete class; each override only calls
 * ArrayList, adding no behaviour.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

class ResponseDeviceType : java.util.ArrayList<ResponseDeviceTypeItem>() {
    /**
     * Matching compares id, imageUrl and name through data class equals.
     */
    override fun contains(element: ResponseDeviceTypeItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ResponseDeviceTypeItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ResponseDeviceTypeItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ResponseDeviceTypeItem): Boolean {
        return super.remove(element)
    }

    /**
     * As in ArrayList, later items shift down one index after removal.
     */
    override fun removeAt(index: Int): ResponseDeviceTypeItem {
        return super.removeAt(index)
    }
}
