/*
 * Gives a list of ResponseDeviceProductItem its own concrete class; each override only calls
 * ArrayList, so behaviour is unchanged.
 */
package com.velbelor.doctors.http.rxhttp.response.navuser

class ResponseDeviceProduct : java.util.ArrayList<ResponseDeviceProductItem>() {
    /**
     * Matching uses data class equals over all five fields, including the mutable isBind.
     */
    override fun contains(element: ResponseDeviceProductItem): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: ResponseDeviceProductItem): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: ResponseDeviceProductItem): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: ResponseDeviceProductItem): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): ResponseDeviceProductItem {
        return super.removeAt(index)
    }
}
