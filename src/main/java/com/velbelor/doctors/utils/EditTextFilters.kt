/*
 * Keeps an EditText's number to one decimal point and a limited count of fraction digits.
 * addDecimalLimiter installs a watcher that runs the text through decimalLimiter after each edit.
 * The watcher writes the result back only when it differs and then moves the cursor to the end.
 */
package com.velbelor.doctors.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * 限制小数点后几位
 * @param maxLimit 允许限制的最大小数位
 */
fun EditText.addDecimalLimiter(maxLimit: Int = 2) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            val value = this@addDecimalLimiter.text!!.toString()
            // Returning early on empty text also keeps decimalLimiter from reading inputValue[0]
            // on an empty string.
            if (value.isEmpty()) {
                return
            }
            val handlerValue = decimalLimiter(value, maxLimit)
            // The rewritten text passes through unchanged on the next afterTextChanged, so setText
            // does not retrigger the watcher endlessly.
            if (handlerValue != value) {
                this@addDecimalLimiter.setText(handlerValue)
                //s.length不是输入字符串的长度而是已输入的字符串的长度
                this@addDecimalLimiter.setSelection(this@addDecimalLimiter.text!!.length)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    })
}

/**
 * 限制小数点后几位
 * @param string 待处理的数字
 * @param maxLimit 允许限制的最大小数位
 */
fun EditText.decimalLimiter(string: String, maxLimit: Int): String {
    //如果第一个字符是 "." 则 前面补 0 变成 0.x
    var inputValue = string
    if (inputValue[0] == '.') {
        inputValue = "0$inputValue"
    }
    val size = inputValue.length
    //判断字符串中有几个 小数点
    if (inputValue.filter { ".".contains(it) }.count() > 1) {
        // Drops the just-typed extra point, found just before the cursor: "1.2." becomes "1.2".
        val typed = selectionStart - 1 + inputValue.length - string.length
        if (typed in inputValue.indices && inputValue[typed] == '.') {
            return inputValue.removeRange(typed, typed + 1)
        }
        // When the character before the cursor is not a point, the last character is dropped
        // instead.
        return inputValue.dropLast(1) //删掉最后一个字符
    }
    var newText = ""
    var pointFlag = false
    var countAfterPoint = 0
    // With "3.456" and a maxLimit of 2, the loop copies "3.45", then meets a third fraction digit
    // and returns "3.45" at once.
    for (i in 0 until size) {
        val item = inputValue[i]
        if (item == '.' || pointFlag) {
            if (item == '.') {
                pointFlag = true
                newText += item
                continue
            }
            countAfterPoint++
            if (countAfterPoint > maxLimit) {
                return newText
            }
        }
        newText += item
    }
    return newText
}
