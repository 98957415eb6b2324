/*
 * Draws small white dots that drift down the view while brightening and dimming, like twinkling
 * stars. onSizeChanged creates the stars, onDraw paints them, and a runnable that reposts itself
 * moves them. Attaching to the window starts that runnable and detaching stops it. The stars list
 * is the state these paths share, and they all run on the UI thread.
 */
package com.dam.baazdam.meditation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

class StarryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val stars = mutableListOf<Star>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val numStars = 70 // increase/decrease as you want
    private val starMinSize = 2f
    private val starMaxSize = 5f

    init {
        paint.color = Color.WHITE
        paint.style = Paint.Style.FILL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(updateRunnable)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(updateRunnable)
    }

    /**
     * Each size change replaces every star with a new one placed within the new bounds. Radius
     * falls between 2 and 5, alpha between 100 and 254, and speed between 0.3 and 2.3 pixels per
     * tick.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        stars.clear()
        repeat(numStars) {
            stars.add(
                Star(
                    x = Random.nextFloat() * w,
                    y = Random.nextFloat() * h,
                    radius = starMinSize + Random.nextFloat() * (starMaxSize - starMinSize),
                    alpha = Random.nextInt(100, 255),
                    speedY = 0.3f + Random.nextFloat() * 2
                )
            )
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (star in stars) {
            paint.alpha = star.alpha
            canvas.drawCircle(star.x, star.y, star.radius, paint)
        }
    }

    /**
     * Each run advances one frame and then schedules itself again 30 ms later, so it loops until
     * onDetachedFromWindow removes it.
     */
    private val updateRunnable = object : Runnable {
        override fun run() {
            updateStars()
            invalidate()
            postDelayed(this, 30)
        }
    }

    private fun updateStars() {
        for (star in stars) {
            star.y += star.speedY
            // Kept within the paint's 0-255 range.
            star.alpha = (star.alpha + star.alphaChange).coerceAtMost(255)
            // Flipping the sign at either bound makes the brightness bounce. For example, alpha
            // 252 with a step of +4 is capped at 255, and the step then becomes -4.
            if (star.alpha <= 80 || star.alpha >= 255) star.alphaChange = -star.alphaChange
            // A star that falls past the bottom comes back in at the top in a new random column,
            // keeping its size and speed.
            if (star.y > height) {
                star.y = 0f
                star.x = Random.nextFloat() * width
            }
        }
    }

    /**
     * alphaChange defaults to a per-tick step from -5 to 4.
     */
    data class Star(
        var x: Float,
        var y: Float,
        var radius: Float,
        var alpha: Int,
        var speedY: Float,
        var alphaChange: Int = Random.nextInt(-5, 5)
    )
}
