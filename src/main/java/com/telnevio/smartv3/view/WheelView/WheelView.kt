/*
 * Draws a scrollable column of text and turns vertical drags into index changes. Touch events move
 * mOffset and step mPosition by whole rows, and onDraw paints the rows around mPosition shifted by
 * mOffset, with lines above and below the middle row. Only a released drag that ends on a new
 * index calls the listener; setInitPosition and setItems change the index without calling it. The
 * width comes from the widest item.
 */
package com.telnevio.smartv3.view.WheelView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import wheel.OnValueChangeListener

/**
 * A column of text items whose middle row is the selection. Dragging moves the selection one item
 * per row height; on release the listener hears the new index, if it changed.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {
    private var mItems: List<String> = emptyList()
    private var mVisibleCount = 7
    private var mPosition = 0
    private var mDownPosition = 0
    private var mListener: OnValueChangeListener? = null

    /** The part of the drag not yet turned into whole items, in pixels. */
    private var mOffset = 0f
    private var mLastY = 0f

    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, resources.displayMetrics)
    }
    /**
     * Each row is twice the text height: 18 sp at density 2.0 makes 36 px text and 72 px rows.
     */
    private val mItemHeight = mPaint.textSize * 2

    fun setItems(items: List<String>) {
        mItems = items
        // Keeps the index within the new list: at 8 with five items it becomes 4, and an empty
        // list gives 0.
        mPosition = mPosition.coerceIn(0, maxOf(items.size - 1, 0))
        invalidate()
    }

    /** Measures again, for items of another width. */
    fun refresh() {
        requestLayout()
        invalidate()
    }

    fun setInitPosition(index: Int) {
        mPosition = index.coerceIn(0, maxOf(mItems.size - 1, 0))
        invalidate()
    }

    fun setVisibleCount(count: Int) {
        mVisibleCount = count
        requestLayout()
    }

    fun setListener(listener: OnValueChangeListener) {
        mListener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The widest item plus one row height as margin; with no items, only the margin is left.
        val width = (mItems.maxOfOrNull { mPaint.measureText(it) } ?: 0f) + mItemHeight
        // Asks for one row per visible item, 72 × 7 = 504 px at the sizes above, within the
        // parent's limits.
        setMeasuredDimension(
            resolveSize(width.toInt(), widthMeasureSpec),
            resolveSize((mItemHeight * mVisibleCount).toInt(), heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        val centre = height / 2f
        // Shifts the baseline so that the middle of the text, not its baseline, sits on each row's
        // centre.
        val baseline = -(mPaint.ascent() + mPaint.descent()) / 2
        // Draws one extra row past each end of the window, so rows sliding in during a drag are
        // already drawn: with seven visible rows, i runs from -4 to 4.
        for (i in -(mVisibleCount / 2 + 1)..(mVisibleCount / 2 + 1)) {
            val item = mItems.getOrNull(mPosition + i) ?: continue
            mPaint.color = if (i == 0) Color.BLACK else Color.GRAY
            canvas.drawText(item, width / 2f, centre + i * mItemHeight + mOffset + baseline, mPaint)
        }
        mPaint.color = Color.LTGRAY
        for (y in floatArrayOf(centre - mItemHeight / 2, centre + mItemHeight / 2)) {
            canvas.drawLine(0f, y, width.toFloat(), y, mPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mLastY = event.y
                mDownPosition = mPosition
            }
            MotionEvent.ACTION_MOVE -> {
                mOffset += event.y - mLastY
                mLastY = event.y
                // Dragging up brings the later items to the middle.
                while (mOffset <= -mItemHeight / 2 && mPosition < mItems.size - 1) {
                    mPosition++
                    mOffset += mItemHeight
                }
                // A drag of 100 px down with 72 px rows moves one item back and leaves 28 px of
                // offset.
                while (mOffset >= mItemHeight / 2 && mPosition > 0) {
                    mPosition--
                    mOffset -= mItemHeight
                }
                // At either end of the list the loops stop, so this holds the drag to half a row
                // past the first or last item.
                mOffset = mOffset.coerceIn(-mItemHeight / 2, mItemHeight / 2)
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mOffset = 0f
                invalidate()
                // The snap back is immediate, and a drag that returns to its starting index calls
                // no listener.
                if (mPosition != mDownPosition) mListener?.onValueChanged(mPosition)
            }
        }
        // Consumes every event, including the first down, so the moves and the release keep
        // arriving here.
        return true
    }
}
