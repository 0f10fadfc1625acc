package com.velbelor.doctors.http.rxhttp.response.navuser

//仪器(商品)
data class ResponseDeviceProductItem(
    val describeUrl: String,//仪器描述
    val id: String,//仪器(可绑定设备)id
    val imageUrl: String,//商品图片
    val productName: String,//商品名称
    var isBind:Boolean//是否已绑定

)
