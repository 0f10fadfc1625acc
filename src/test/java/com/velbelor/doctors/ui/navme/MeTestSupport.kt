package com.velbelor.doctors.ui.navme

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velbelor.doctors.support.ApiServer
import com.velbelor.doctors.ui.navdata.DataTab
import com.velbelor.doctors.ui.activity.ImageSelectActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Helpers of the me-tab tests: the gallery hands back one picture, rows of a list are found once drawn. */
object MeTestSupport {

    /** Taps the add button; the picker it opens hands back one picture. */
    fun pick(activity: Activity, addButton: Int) {
        activity.findViewById<View>(addButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ImageSelectActivity::class.java.name, request.intent.component!!.className)
        val picture = File(activity.cacheDir, "picked.png")
        picture.writeBytes(ByteArray(64) { it.toByte() })
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("imageList", arrayListOf(picture.path)))
    }

    /** The view of a list row once the list holds at least position + 1 rows. */
    fun row(list: RecyclerView, position: Int): View {
        ApiServer.idleUntil { (list.adapter?.itemCount ?: 0) > position }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Whether the screen, as laid out, shows the row at position: it starts within the list's height. */
    fun shows(list: RecyclerView, position: Int): Boolean {
        ApiServer.idleUntil { (list.adapter?.itemCount ?: 0) > position && !list.isLayoutRequested }
        val row = list.findViewHolderForAdapterPosition(position)?.itemView
        return row != null && row.top < list.height
    }

    fun confirmDialog(id: Int) {
        DataTab.dialogWith(id).findViewById<View>(id).performClick()
    }
}
