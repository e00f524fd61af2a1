/*
 * Lists the stored watch-face names in a plain ListView built in code, with no layout file; the
 * list is read only once, in onCreate.
 */
package com.telnevio.smartv3.ui.device.dial

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.telnevio.smartv3.model.WatchFaceInfo
import com.telnevio.smartv3.util.SpStores

/** The watch-face list: the names of the faces stored for the watch. */
class DialActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key ends with the JVM name of the WatchFaceInfo array class, so the code that stores
        // the list must build the key the same way; a null parse result shows an empty list.
        val faces = Gson().fromJson(SpStores.deviceSp.getString("WATCHFACE_LIST_${Array<WatchFaceInfo>::class.java.name}"), Array<WatchFaceInfo>::class.java)
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@DialActivity, android.R.layout.simple_list_item_1, faces.orEmpty().map { it.name })
        })
    }
}
