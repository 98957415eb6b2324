/*
 * Draws a pill-shaped on/off switch and slides its white knob between the two ends on a background
 * thread. A touch release or a call to toggle starts one worker thread. The worker moves switchX a
 * step every 33 ms and requests redraws with postInvalidate, while onDraw paints the track in a
 * colour picked from isChecked and draws the knob at switchX. The worker and the UI thread share
 * switchX, isChecked and thread. isChecked changes only when an animation reaches an end, and the
 * listener is then called on the hosting Activity's UI thread.
 */
package com.dam.baazdam.meditation.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageButton
import kotlin.math.min

class AdvancedSwitch : AppCompatImageButton {
    //region Code boilerplate
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }
    //endregion

    //region Properties
    private val defaultColor = "#DBDBDB"
    private val activeColor = "#FA9EAE"

    /**
     * Lower bounds in pixels that onMeasure applies after it caps the offered size at 65 by 42 dp.
     */
    private val MIN_WIDTH = pxFromDp(60f).toInt()
    private val MIN_HEIGHT = pxFromDp(40f).toInt()

    /**
     * Track geometry in pixels, set by init(): a left end cap centred at (backCircleCenterX,
     * backCircleCenterY), and a right cap whose centre lies backRadius plus rectWidth further
     * right.
     */
    private var backCircleCenterX = 0
    private var backCircleCenterY = 0
    private var backRadius = 0
    private var rectWidth = 0
    private var switchY = 0
    private var radius = 0

    /**
     * The running animation worker, or null when none runs; toggle uses it as the busy flag and
     * stopThread clears it.
     */
    private var thread: Thread? = null

    private var backPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor(defaultColor)
        style = Paint.Style.FILL
    }

    private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Knob centre x in pixels, kept between switchXMinVal and switchXMaxVal once an animation
     * settles.
     */
    private var switchX = 0
    private var switchXMinVal = 0
    private var switchXMaxVal = 0
    private var space = 0


    var listener: Listener? = null
    var isChecked = false
        private set
    //endregion

    private fun init() {
        backCircleCenterX = pxFromDp(21f).toInt()
        backCircleCenterY = pxFromDp(21f).toInt()
        rectWidth = pxFromDp(10f).toInt()
        space = pxFromDp(1f).toInt()
        backRadius = pxFromDp(15f).toInt()
        radius = pxFromDp(12f).toInt()
        // At density 1 the knob runs from 22 px, the left cap centre plus one space, to 45 px, the
        // right cap centre at 21 + 15 + 10 = 46 minus one space.
        switchXMinVal = backCircleCenterX + space
        switchXMaxVal = backCircleCenterX + backRadius + rectWidth - space
        switchX = switchXMinVal
        switchY = backCircleCenterY
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec mode is ignored, so an unspecified spec of size 0 falls through to the minimum
        // size.
        val width  = min(MeasureSpec.getSize(widthMeasureSpec).toFloat(), pxFromDp(65f)).toInt()
        val height = min(MeasureSpec.getSize(heightMeasureSpec).toFloat(), pxFromDp(42f)).toInt()
        setMeasuredDimension(width.coerceAtLeast(MIN_WIDTH), height.coerceAtLeast(MIN_HEIGHT))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Cleared on every draw so that only the painted track shows behind the knob.
        setBackgroundColor(Color.TRANSPARENT)
        backPaint.color = Color.parseColor(if(isChecked) activeColor else defaultColor)

        canvas.drawCircle(
            backCircleCenterX.toFloat(),
            backCircleCenterY.toFloat(),
            backRadius.toFloat(),
            backPaint
        )

        // The rectangle spans from the left cap's centre to the right cap's centre, so the three
        // shapes overlap into one pill outline.
        canvas.drawRect(
            RectF(
                backCircleCenterX.toFloat(),
                (backCircleCenterY - backRadius).toFloat(),
                (backCircleCenterX + backRadius + rectWidth).toFloat(),
                (backCircleCenterY + backRadius).toFloat()
            ),
            backPaint
        )
        canvas.drawCircle(
            (backCircleCenterX + backRadius + rectWidth).toFloat(),
            backCircleCenterY.toFloat(),
            backRadius.toFloat(),
            backPaint
        )

        // Drawn last so the knob sits on top of the track.
        canvas.drawCircle(switchX.toFloat(),
            switchY.toFloat(),
            radius.toFloat(),
            paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // super still runs so the button's own press and click handling keeps working; returning
        // true keeps the rest of the gesture coming here, and only the release toggles, wherever
        // the finger lifts.
        super.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP) {
            toggle()
        }
        return true
    }

    fun toggle() {
        // An animation is already running; starting the same thread again would throw
        if (thread != null) {
            return
        }
        initThread()
        thread?.start()
    }

    //region Thread related functions
    private fun initThread() {
        // The step is multiplicative. Traced at density 1 from 22: 26, 31, 37, 44, then 52 is
        // clamped to 45, so turning on takes five steps with four 33 ms pauses. Turning off goes
        // 37, 30, 25, 20, then clamps to 22.
        thread = Thread {
            try {
                while (true) {
                    when (isChecked) {
                        false -> {
                            switchX = (switchX * 1.2).toInt()
                            if (switchX >= switchXMaxVal) {
                                isChecked = true
                                switchX = switchXMaxVal
                                postInvalidate()
                                // The field is cleared before the listener is reached, so a toggle
                                // made from the listener can start a new animation.
                                stopThread()
                                runListener(true)
                                break
                            }
                        }
                        true -> {
                            switchX = (switchX / 1.2).toInt()
                            if (switchX <= switchXMinVal) {
                                isChecked = false
                                switchX = switchXMinVal
                                postInvalidate()
                                stopThread()
                                runListener(false)
                                break
                            }
                        }
                    }
                    postInvalidate()
                    Thread.sleep(33)
                }
            } catch (e: InterruptedException) {
                // Reached when setChecked without animation interrupts the worker during its
                // sleep; setChecked then places the knob itself.
                e.printStackTrace()
            }
        }
    }

    /**
     * Nothing happens when no listener is set or no Activity is found in the context chain.
     */
    private fun runListener(checked: Boolean) {
        listener?.run {
            runOnUiThread(
                Runnable {
                    this.onChecked(checked)
                }
            )
        }
    }

    private fun stopThread() {
        thread?.interrupt()
        thread = null
    }

    private fun runOnUiThread(runnable: Runnable) {
        getActivity()?.runOnUiThread(runnable)
    }

    /**
     * Unwraps ContextWrapper layers, such as a theme wrapper around the Activity, until an
     * Activity appears; returns null for an application context.
     */
    private fun getActivity(): Activity? {
        var context = context
        while (context is ContextWrapper) {
            if (context is Activity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }
    //endregion

    //region Methods
    private fun pxFromDp(dp: Float): Float {
        // For example, 21 dp at density 2.0 gives 42 px.
        return dp * context.resources.displayMetrics.density
    }

    fun setChecked(checked: Boolean, animate: Boolean = true) {
        // isChecked changes only when an animation ends, so during an animation this compares
        // against the state it started from.
        if (isChecked == checked) {
            return
        }
        if (animate) {
            toggle()
        } else {
            // Interrupts a running animation and waits for its thread to end before the knob is
            // placed directly; an animation that arrived first has already set the state.
            val running = thread
            stopThread()
            running?.join()
            if (isChecked == checked) return
            isChecked = checked
            switchX = if (checked) {
                switchXMaxVal
            } else {
                switchXMinVal
            }
            postInvalidate()
            // The listener hears about a direct change too, just as it does at the end of an
            // animation.
            runListener(checked)
        }
    }
    //endregion

    interface Listener {
        fun onChecked(checked: Boolean)
    }
}
