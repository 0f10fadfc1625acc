/*
 * A concrete ArrayList subclass, so reflection can still see its element type.
 */
package com.velbelor.doctors.http.rxhttp.response

class ResponseResultInducement : ArrayList<ResponseResultInducementItem>()
