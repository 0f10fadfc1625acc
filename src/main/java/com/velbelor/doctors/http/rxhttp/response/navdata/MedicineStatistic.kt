/*
 * A named ArrayList subclass holding MedicineStatisticItem entries, usable anywhere a list is.
 */
package com.velbelor.doctors.http.rxhttp.response.navdata

class  MedicineStatistic:java.util.ArrayList<MedicineStatisticItem>()
