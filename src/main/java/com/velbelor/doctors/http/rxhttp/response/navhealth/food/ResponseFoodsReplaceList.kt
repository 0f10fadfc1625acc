package com.velbelor.doctors.http.rxhttp.response.navhealth.food

import java.util.ArrayList

/**
 * 替换食物集合
 */
class ResponseFoodsReplaceList:ArrayList<ResponseFoodsReplaceListItem>()
