/*
 * Draws a horizontal row of page-indicator dots and fills the dot at currentPageIndex in a
 * stronger pink. initialize converts the dp sizes to pixels and records the display width once.
 * countCircle must then be called to set the dot count and centre the row, because nothing is
 * drawn while count is 0. setCurrentPage moves the highlight and requests a redraw through
 * postInvalidate, which also works from a non-UI thread.
 */
package com.dam.baazdam.meditation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.appcompat.widget.AppCompatImageView

class CircleIndicator : AppCompatImageView {
    private var count = 0
    var currentPageIndex = 0
        get() = field
    /**
     * These start as dp values and hold pixels after initialize() converts them in place.
     */
    private var CIRCLE_RADIUS = 5f
    private var CIRCLE_SPACE = 15f
    private var STROKE_WIDTH = 2f
    private var offsetX = 0f
    private var circlesWidth = 0f
    private var screenWidth = 0f
    private lateinit var context: Context
    private lateinit var fillPaint: Paint
    private lateinit var outlinePaint: Paint

    companion object{
        fun convertDpToPixel(dp: Float, context: Context): Float {
            // densityDpi divided by 160 is the pixel-per-dp factor; at 480 dpi it is 3, so 5 dp
            // becomes 15 px.
            val density = context.resources.displayMetrics.densityDpi.toFloat()
            return dp * (density / DisplayMetrics.DENSITY_DEFAULT)
        }

        /**
         * The inverse of convertDpToPixel: at 480 dpi, 15 px gives back 5 dp.
         */
        fun convertPixelsToDp(px: Float, context: Context): Float {
            val density = context.resources.displayMetrics.densityDpi.toFloat()
            return px / (density / DisplayMetrics.DENSITY_DEFAULT)
        }
    }

    constructor(context: Context) : super(context) {
        this.context = context
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        initialize()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.context = context
        initialize()
    }

    private fun initialize() {
        CIRCLE_RADIUS = convertDpToPixel(CIRCLE_RADIUS, context)
        CIRCLE_SPACE = convertDpToPixel(CIRCLE_SPACE, context)
        STROKE_WIDTH = convertDpToPixel(STROKE_WIDTH, context)

        fillPaint = Paint()
        // FILL_AND_STROKE adds half the stroke width around the radius, so the current dot draws
        // at radius 6 instead of 5 px at density 1; with FILL, the other paint's stroke width has
        // no effect.
        fillPaint.style = Paint.Style.FILL_AND_STROKE
        fillPaint.strokeWidth = STROKE_WIDTH
        fillPaint.color = Color.parseColor("#FB9AB8")
        fillPaint.isAntiAlias = true

        outlinePaint = Paint()
        outlinePaint.style = Paint.Style.FILL
        outlinePaint.color = Color.parseColor("#FAD2E1")
        outlinePaint.strokeWidth = STROKE_WIDTH
        outlinePaint.isAntiAlias = true

        // calcCirclesWidth centres the row on the full display width, not on the view's own width.
        screenWidth = resources.displayMetrics.widthPixels.toFloat()
    }

    /**
     * Setting currentPageIndex directly does not redraw, so this is the way to move the highlight
     * visibly.
     */
    fun setCurrentPage(value: Int) {
        currentPageIndex = value
        postInvalidate()
    }

    /**
     * This only recomputes the centring offset; it does not request a redraw by itself.
     */
    fun countCircle(value: Int) {
        count = value
        calcCirclesWidth()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Every dot's centre sits 20 dp below the view's top.
        val offsetY = convertDpToPixel(20f, context)
        for (i in 0 until count) {
            // An index outside 0 until count leaves every dot unhighlighted.
            val paint = if (i == currentPageIndex) fillPaint else outlinePaint
            canvas.drawCircle(
                offsetX + i * (CIRCLE_SPACE + CIRCLE_RADIUS + STROKE_WIDTH),
                offsetY,
                CIRCLE_RADIUS,
                paint
            )
        }
    }

    fun calcCirclesWidth() {
        // The distance from the first dot's centre to the last's, in the drawn step. At density 1
        // with 5 dots: 4 × 22 = 88 px, so offsetX = (1080 - 88) / 2 = 496 on a 1080 px screen.
        circlesWidth = (count - 1) * (CIRCLE_SPACE + CIRCLE_RADIUS + STROKE_WIDTH)
        offsetX = (screenWidth - circlesWidth) / 2
    }
}
