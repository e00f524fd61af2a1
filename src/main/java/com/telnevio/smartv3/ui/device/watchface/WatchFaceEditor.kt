/*
 * Turns a background bitmap into the byte stream a watch face is sent as. setBackground must be
 * called before buildStream, or the lateinit read throws. Subclasses get the application in app.
 */
package com.telnevio.smartv3.ui.device.watchface

import android.app.Application
import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Builds a watch face for the watch's `WATCH_FACE` stream. The face is its background image:
 * width and height (2 bytes each), then the pixels row by row as RGB565, all little-endian.
 */
abstract class WatchFaceEditor(protected val app: Application) {
    private lateinit var background: Bitmap

    fun setBackground(bitmap: Bitmap) {
        background = bitmap
    }

    fun buildStream(): ByteArray {
        val width = background.width
        val height = background.height
        val pixels = IntArray(width * height)
        background.getPixels(pixels, 0, width, 0, 0, width, height)
        // Four header bytes plus two per pixel: a 240 by 240 background gives 4 + 57600 × 2 =
        // 115204 bytes.
        val stream = ByteBuffer.allocate(4 + pixels.size * 2).order(ByteOrder.LITTLE_ENDIAN)
        stream.putShort(width.toShort()).putShort(height.toShort())
        for (p in pixels) {
            // Keeps the top 5 red, 6 green and 5 blue bits and drops alpha: opaque red 0xFFFF0000
            // gives 0xF800.
            stream.putShort((p shr 8 and 0xF800 or (p shr 5 and 0x07E0) or (p shr 3 and 0x001F)).toShort())
        }
        return stream.array()
    }
}
