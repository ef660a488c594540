/*
 * A custom Android view that draws a line chart with labelled axes, dashed min/max lines and a
 * popup that follows the finger. setData copies the points and ticks, and afterDataChanged
 * rebuilds both axis lists through ChartCalculator and measures the labels. redrawOffscreen then
 * renders the static chart once into the bitmap held in buffer. onDraw only copies that bitmap and
 * adds the hover marker on top, so dragging never re-renders the chart itself. A size change
 * reallocates the bitmap and renders again. drawImpl fills chartPoints, which drawHover searches,
 * so hovering shows nothing until a render with data has run.
 */
package com.taltezo.currencyconverter.chart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.core.content.ContextCompat

import com.taltezo.currencyconverter.R
import com.taltezo.currencyconverter.chart.seriesReducer.SeriesReducer

import java.text.DateFormat
import java.util.Date

import kotlin.math.abs
import kotlin.math.max

class ChartView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    val chartCalculator = ChartCalculator()

    /**
     * The view's own copy of the series; setData replaces it wholesale, so later changes to the
     * caller's list do not reach the chart.
     */
    val rawData = ArrayList<DataPoint>()

    var rawTicks = ArrayList<Tick>()

    /**
     * Screen positions of every raw point from the last render, stored before any reduction, so
     * hover lookups see the full series.
     */
    val chartPoints = ArrayList<ScreenPoint>()

    val xAxis: ArrayList<ChartTick> = ArrayList()

    val yAxis: ArrayList<ChartTick> = ArrayList()

    /**
     * Clears the hover, rebuilds both axes and measures the largest label. The measured sizes feed
     * the plot-area insets that drawImpl and drawHover compute, so the redraw must come last.
     */
    private fun afterDataChanged() {
        hoverPosition = -1f
        yAxis.clear()
        yAxis.addAll(chartCalculator.makeYAxis(rawData))
        xAxis.clear()
        xAxis.addAll(chartCalculator.makeXAxis(rawTicks))
        // Both sizes are measured with the bold major-label paint, including minor labels; with no
        // ticks the size of "0" is used so space is still reserved.
        xLabelsHeight = xAxis.map { getTextBounds(label0Paint, it.label).height() }.maxOrNull() ?: getTextBounds(label0Paint, "0").height()
        yLabelsWidth = yAxis.map { getTextBounds(label0Paint, it.label).width()  }.maxOrNull() ?: getTextBounds(label0Paint, "0").width()
        redrawOffscreen()
    }

    var dataProcessed = false

    /**
     * Returns a new Rect holding the tight pixel bounds of text under the paint's current size and
     * style.
     */
    private fun getTextBounds(paint: Paint, text: String): Rect {
        return Rect().apply {
            paint.getTextBounds(text, 0, text.length, this)
        }
    }

    /**
     * Renders into the bitmap at once, then posts an invalidate so onDraw shows the new bitmap.
     */
    fun setData(data: List<DataPoint>, tics: List<Tick>) {
        rawData.clear()
        rawData.addAll(data)

        rawTicks.clear()
        rawTicks.addAll(tics)

        afterDataChanged()
        postInvalidate()
    }

    /**
     * The three spacing values stay 0 until afterViewChanged sets them on the first real size
     * change.
     */
    var padding: Int = 0
    var labelPadding = 0
    var tickLength = 0
    var xLabelsHeight = 0
    var yLabelsWidth = 0
    var typeface: Typeface = Typeface.DEFAULT

    /**
     * Touch x in pixels, or -1 while hidden.
     */
    var hoverPosition = -1f

    val debugPaint = Paint().apply {
        color = Color.BLACK
        textSize = sp2px(10f)
    }

    val axesPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dip2px(1f)
        color = ContextCompat.getColor(context, R.color.colorChartAxes)
        strokeWidth = dp2px(1f)
        strokeCap = Paint.Cap.BUTT
        strokeJoin = Paint.Join.MITER
    }

    val bgLinesPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dip2px(1f)
        color = ContextCompat.getColor(context, R.color.colorChartSubaxes)
        strokeWidth = dp2px(1f)
        strokeCap = Paint.Cap.BUTT
        strokeJoin = Paint.Join.MITER
        // Dashes are 2dp long with 5dp gaps, and the pattern starts 5px in.
        pathEffect = DashPathEffect(floatArrayOf(dp2px(2f), dp2px(5f)), 5f)
    }

    /**
     * Its textAlign is switched between RIGHT and CENTER during each render.
     */
    val label0Paint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.colorChartAxes)
        textSize = sp2px(12f)
        isAntiAlias = true
        isFakeBoldText = true
    }

    val label1Paint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.colorChartAxes)
        textSize = sp2px(10f)
        isAntiAlias = true
    }

    val hoverLinePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dip2px(1f)
        color = ContextCompat.getColor(context, R.color.colorChartSubaxes)
        strokeWidth = dp2px(1f)
        strokeCap = Paint.Cap.BUTT
        strokeJoin = Paint.Join.MITER
        pathEffect = DashPathEffect(floatArrayOf(dp2px(2f), dp2px(5f)), 5f)
    }

    val chartLinePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = context.dip2px(1f)
        color = ContextCompat.getColor(context, R.color.colorChartLine)
        strokeWidth = dp2px(2f)
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        isAntiAlias = true
    }

    val chartDotPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.colorChartLine)
        isAntiAlias = true
    }

    /**
     * drawHover changes its size and colour between lines, so each draw sets them before use.
     */
    val popupTextPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.colorChartAxes)
        textSize = sp2px(10f)
        isAntiAlias = true
        textAlign = Paint.Align.LEFT
    }

    val popupRectPaint = Paint().apply {
        strokeWidth = sp2px(1f)
        isAntiAlias = true
    }

    /**
     * Shared by the min/max lines and their value labels; drawImpl resets style, width, colour and
     * alignment before each use.
     */
    val minmaxPaint = Paint()

    var bitmapConfig = Bitmap.Config.ARGB_8888
    /**
     * A 1x1 placeholder until the first non-zero size arrives; drawing into it before then has no
     * visible effect.
     */
    var buffer: Bitmap = Bitmap.createBitmap(1, 1, bitmapConfig)

    init {
        minmaxPaint.isAntiAlias = true
        // The min/max lines use an 8dp dash and a 4dp gap.
        minmaxPaint.setPathEffect(DashPathEffect(floatArrayOf(dp2px(8f), dp2px(4f)), 0f))
        minmaxPaint.textSize = sp2px(12f)
        minmaxPaint.isFakeBoldText = true
    }

    val popupDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)

    private var pressStartTime =  0L
    private var pressedX = 0f
    private var pressedY = 0f

    /**
     * A press counts as a tap only if it is shorter than half the long-press timeout and moves
     * under 5dp on each axis.
     */
    private val MAX_CLICK_DURATION= ViewConfiguration.getLongPressTimeout() / 2
    private val MAX_CLICK_DISTANCE = dp2px(5f)

    /**
     * Swaps in the new bitmap before recycling the old one, so buffer never refers to a recycled
     * bitmap, then re-renders at the new size.
     */
    private fun afterViewChanged(width: Int, height: Int) {
        padding = dp2px(10f).toInt()
        labelPadding = dp2px(5f).toInt()
        tickLength = dp2px(3f).toInt()

        val oldBuffer = buffer
        buffer = Bitmap.createBitmap(width, height, bitmapConfig)
        oldBuffer.recycle()

        redrawOffscreen()
    }

    private fun onResize(width: Int, height: Int) {
        // Zero sizes are skipped because Bitmap.createBitmap rejects a zero width or height; an
        // unchanged size keeps the existing bitmap.
        if (width == 0 || height == 0) return
        if (width == buffer.width && height == buffer.height) return
        afterViewChanged(width, height)
        postInvalidate()
    }

    private fun sp2px(sp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics)
    }

    private fun dp2px(dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }

    /**
     * Draws axes, grid, series and min/max markers onto the given canvas. With no data the canvas
     * is left as it is.
     */
    fun drawImpl(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)

        if (rawData.size == 0) return

        val width = canvas.width
        val height = canvas.height
        // Plot area inside the labels. For example, at density 2 with 60px labels, left = 20 + 60
        // + 10 + 6 + 4 = 100px.
        val viewSpace = RectF(padding + yLabelsWidth + labelPadding + tickLength + dp2px(2f), padding.toFloat(),
            width - padding - dp2px(2f), height - padding - xLabelsHeight - labelPadding.toFloat())

        // Heights of the first y label in both paints are used to centre every y label and to
        // place the x labels. This needs a non-empty yAxis whenever there is data.
        val label0h = getTextBounds(label0Paint, yAxis[0].label).height()
        val label1h = getTextBounds(label1Paint, yAxis[0].label).height()

        // Y axes and labels
        canvas.drawLine(padding.toFloat() + yLabelsWidth + labelPadding + tickLength, padding.toFloat(),
            padding.toFloat() + yLabelsWidth + labelPadding + tickLength, height.toFloat() - padding - xLabelsHeight - labelPadding, axesPaint)

        label0Paint.textAlign = Paint.Align.RIGHT
        yAxis.forEachIndexed { i, tic  ->
            val y = viewSpace.bottom - (viewSpace.height() - padding) * chartCalculator.scaleY(tic.value)
            // Moving the baseline down by half the text height centres the label on the tick.
            canvas.drawText(tic.label, padding.toFloat() + yLabelsWidth, y + label0h / 2, label0Paint)
            canvas.drawLine(padding.toFloat() + yLabelsWidth + labelPadding, y,
                padding.toFloat() + yLabelsWidth + labelPadding + tickLength, y, axesPaint)
            // The first y tick gets no dashed grid line.
            if (i > 0) {
                val path = Path()
                path.moveTo(padding.toFloat() + yLabelsWidth + labelPadding + axesPaint.strokeWidth / 2f, y)
                path.lineTo(width.toFloat() - padding, y)
                canvas.drawPath(path, bgLinesPaint)
            }
        }

        // X axes and labels
        canvas.drawLine(padding.toFloat() + yLabelsWidth + labelPadding + tickLength,
            height.toFloat() - padding - xLabelsHeight - labelPadding,
            width.toFloat() - padding, height.toFloat() - padding - xLabelsHeight - labelPadding, axesPaint)

        label0Paint.textAlign = Paint.Align.CENTER
        label1Paint.textAlign = Paint.Align.CENTER

        // Ticks with a negative level get neither tick nor label. Level 0 gets a thicker, longer
        // tick, a bold label and a grid line, except the first tick; level 1 gets a normal tick
        // and a small label.
        xAxis.forEachIndexed { i, tic ->
            val x0 = viewSpace.left + viewSpace.width() * chartCalculator.scaleX(tic.id)

            // ticks
            if (tic.level >= 0) {
                if (tic.level == 0) {
                    // The width is doubled here and halved again after the draw, so later uses of
                    // axesPaint keep the normal width.
                    axesPaint.strokeWidth = axesPaint.strokeWidth * 2
                }
                val tickLen = if (tic.level == 0) tickLength * 1.4f else tickLength.toFloat()
                canvas.drawLine(x0, viewSpace.bottom, x0, viewSpace.bottom + tickLen, axesPaint)
                if (tic.level == 0) {
                    axesPaint.strokeWidth = axesPaint.strokeWidth / 2
                }
            }

            // labels
            if (tic.level == 0) {
                val y = viewSpace.bottom + tickLength + labelPadding + label0h
                canvas.drawText(tic.label, x0, y, label0Paint)
                if (i > 0) {
                    val path = Path()
                    path.moveTo(x0, viewSpace.bottom - axesPaint.strokeWidth / 2f)
                    path.lineTo(x0, viewSpace.top)
                    canvas.drawPath(path, bgLinesPaint)
                }
            }
            if (tic.level == 1) {
                val y = viewSpace.bottom + tickLength + labelPadding + label1h
                canvas.drawText(tic.label, x0, y, label1Paint)
            }
        }

        // graph
        var points = rawData.map {
            ScreenPoint(viewSpace.left + viewSpace.width() * chartCalculator.scaleX(it.x),
                viewSpace.bottom - (viewSpace.height() - padding) * chartCalculator.scaleY(it.y),
                it)
        }
        // Refreshed on every render so drawHover matches the current layout.
        this.chartPoints.clear()
        this.chartPoints.addAll(points)

        // Screen y grows downward, so maxPt is the lowest value and minPt the highest. The lowest
        // value gets the LineDown colour, the highest LineUp.
        val maxPt = points.maxByOrNull { it.y }
        val minPt = points.minByOrNull { it.y }
        if (maxPt != null && minPt != null) {
            val path1 = Path()
            path1.moveTo(viewSpace.left, maxPt.y)
            path1.lineTo(viewSpace.right, maxPt.y)
            minmaxPaint.style = Paint.Style.STROKE
            minmaxPaint.strokeCap = Paint.Cap.BUTT
            minmaxPaint.strokeJoin = Paint.Join.MITER
            minmaxPaint.strokeWidth = dp2px(1f)
            minmaxPaint.color = ContextCompat.getColor(context, R.color.colorMiniChartLineDown)
            canvas.drawPath(path1, minmaxPaint)

            path1.reset()
            path1.moveTo(viewSpace.left, minPt.y)
            path1.lineTo(viewSpace.right, minPt.y)
            minmaxPaint.color = ContextCompat.getColor(context, R.color.colorMiniChartLineUp)
            canvas.drawPath(path1, minmaxPaint)
        }

        // long series are simplified before the line is built
        if (points.size > 100) {
            // The tolerance is half a dp in pixels; the size test runs on the screen points, not
            // on the raw data.
            points = SeriesReducer.reduce(points, dp2px(1f).toDouble() / 2)
        }

        val path: Path = Path()
        path.reset()
        path.moveTo(points[0].x, points[0].y)
        for (dot in points) {
            path.lineTo(dot.x, dot.y)
        }
        // This is checked after reduction, so a series reduced below 100 points is also drawn 1.5x
        // thicker. Exactly 100 points is neither reduced nor thickened.
        if (points.size < 100) {
            chartLinePaint.strokeWidth = chartLinePaint.strokeWidth * 1.5f
        }
        canvas.drawPath(path, chartLinePaint)
        if (points.size < 100) {
            chartLinePaint.strokeWidth = chartLinePaint.strokeWidth / 1.5f
        }

        // Each value is drawn twice, first as a white stroke and then as a coloured fill, which
        // outlines the text against the line. Values below 1 get 4 decimals, others 2.
        if (maxPt != null && minPt != null) {
            minmaxPaint.strokeWidth = dp2px(2f)
            minmaxPaint.textAlign = Paint.Align.LEFT
            val text = chartCalculator.formatFloat(minPt.dataPoint.y, if (minPt.dataPoint.y < 1) 4 else 2, true)
            minmaxPaint.style = Paint.Style.STROKE
            minmaxPaint.color = ContextCompat.getColor(context, R.color.white)
            canvas.drawText(text, viewSpace.left + dp2px(3f), minPt.y - dp2px(2f), minmaxPaint)
            minmaxPaint.style = Paint.Style.FILL
            minmaxPaint.color = ContextCompat.getColor(context, R.color.colorMiniChartLineUp)
            canvas.drawText(text, viewSpace.left + dp2px(3f), minPt.y - dp2px(2f), minmaxPaint)

            val text2 = chartCalculator.formatFloat(maxPt.dataPoint.y, if (maxPt.dataPoint.y < 1) 4 else 2, true)
            minmaxPaint.style = Paint.Style.STROKE
            minmaxPaint.color = ContextCompat.getColor(context, R.color.white)
            canvas.drawText(text2, viewSpace.left + dp2px(3f), maxPt.y  - dp2px(2f), minmaxPaint)
            minmaxPaint.style = Paint.Style.FILL
            minmaxPaint.color = ContextCompat.getColor(context, R.color.colorMiniChartLineDown)
            canvas.drawText(text2, viewSpace.left + dp2px(3f), maxPt.y - dp2px(2f), minmaxPaint)
        }
    }

    /**
     * Finds the point whose x is nearest the touch. Within 4dp it draws a line, a dot and a
     * value/date popup for that point; otherwise it draws only the dashed line. The plot area is
     * rebuilt from the view size in integer pixels, matching drawImpl because the bitmap has the
     * view's size.
     */
    fun drawHover(x: Float, canvas: Canvas) {
        if (chartPoints.size == 0) return

        val width = this.width
        val height = this.height
        val viewSpace = Rect(
            padding + yLabelsWidth + labelPadding + tickLength + dp2px(2f).toInt(), padding,
            width - padding - dp2px(2f).toInt(), height - padding - xLabelsHeight - labelPadding
        )
        val pointDistances = chartPoints.map {
            it to abs(it.x - x)
        }
        // first() cannot fail because of the empty check above; ties keep the earlier point, since
        // the sort is stable.
        val closestPair = pointDistances.sortedBy { it.second }.first()
        val closestPoint = closestPair.first
        val closestDistance = closestPair.second
        if (closestDistance > dp2px(4f)) {
            // away from any point: only the vertical line inside the data range
            if (x > (chartPoints.map { it.x }.minOrNull() ?: 0f) && x < (chartPoints.map { it.x }.maxOrNull() ?: 0f))
                canvas.drawLine(x, viewSpace.bottom.toFloat(), x, viewSpace.top.toFloat(), bgLinesPaint)
            return
        }
        closestPoint
            .also { canvas.drawLine(it.x, viewSpace.bottom.toFloat(), it.x, viewSpace.top.toFloat(), bgLinesPaint) }
            .also { canvas.drawCircle(it.x, it.y, dp2px(5f), chartDotPaint) }
            .also { dot ->
                // draw popup
                val popupText = chartCalculator.formatFloat(dot.dataPoint.y, if (dot.dataPoint.y < 1) 4 else 2, true)
                popupTextPaint.textSize = sp2px(17f)
                val popupTextBounds = getTextBounds(this.popupTextPaint, popupText)
                // dataPoint.x is read as epoch milliseconds: an abbreviated weekday, a comma, then
                // the medium-style date in the default locale.
                val popupDateText = android.text.format.DateFormat.format("EEE", Date(dot.dataPoint.x)).toString() + ", " + popupDateFormat.format(Date(dot.dataPoint.x))
                popupTextPaint.textSize = sp2px(12f)
                val popupTextBounds2 = getTextBounds(this.popupTextPaint, popupDateText)
                // The box is the wider text plus 20dp wide, and both text heights plus 30dp tall;
                // it is moved into place below.
                val popupBoxSize = RectF(
                    0f, 0f,
                    max(popupTextBounds.width(), popupTextBounds2.width()) + dp2px(20f),
                    dp2px(30f) + popupTextBounds.height() + popupTextBounds2.height()
                )
                // The popup goes to the side away from the touch: top-left when the touch is right
                // of centre, top-right otherwise.
                if (x > viewSpace.centerX())
                    popupBoxSize.offsetTo(viewSpace.left + dp2px(10f), viewSpace.top + dp2px(10f))
                else
                    popupBoxSize.offsetTo(viewSpace.right - dp2px(5f) - popupBoxSize.width(), viewSpace.top + dp2px(5f))
                // The box is filled first, then outlined in the line colour.
                popupRectPaint.style = Paint.Style.FILL
                popupRectPaint.color = ContextCompat.getColor(context, R.color.colorChartPopupBg)
                canvas.drawRoundRect(popupBoxSize, dp2px(1f), dp2px(1f), popupRectPaint)
                popupRectPaint.style = Paint.Style.STROKE
                popupRectPaint.color = ContextCompat.getColor(context, R.color.colorChartLine)
                canvas.drawRoundRect(popupBoxSize, dp2px(1f), dp2px(1f), this@ChartView.popupRectPaint)

                // The size is set back to 17sp because measuring the date left it at 12sp.
                popupTextPaint.textSize = sp2px(17f)
                popupTextPaint.color = ContextCompat.getColor(context, R.color.colorChartLine)
                canvas.drawText( // Large price
                    popupText,
                    popupBoxSize.left + dp2px(10f),
                    popupBoxSize.top + dp2px(10f) + popupTextBounds.height(),
                    popupTextPaint
                )
                popupTextPaint.textSize = sp2px(12f)
                popupTextPaint.color = ContextCompat.getColor(context, R.color.colorChartPopupText)
                canvas.drawText( // date and weekday
                    popupDateText,
                    popupBoxSize.left + dp2px(10f),
                    popupBoxSize.top + popupTextBounds.height() + dp2px(20f) + popupTextBounds2.height(),
                    popupTextPaint
                )
            }
    }

    /**
     * Copies the cached chart and adds only the hover overlay, so touch updates cost one bitmap
     * copy plus the popup.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawBitmap(buffer, 0f, 0f, null)
        // hoverPosition -1 means hidden. A touch at exactly x = 0 is also treated as hidden.
        if (hoverPosition > 0) drawHover(hoverPosition, canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        onResize(w, h)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The press time and position feed both the tap test on release and the 100ms
                // delay for moves.
                pressStartTime = System.currentTimeMillis()
                pressedX = event.x
                pressedY = event.y
            }
            MotionEvent.ACTION_UP -> {
                // a short tap hides the hover marker
                val pressDuration = System.currentTimeMillis() - pressStartTime
                if (pressDuration < MAX_CLICK_DURATION && abs(pressedX - event.x) < MAX_CLICK_DISTANCE && abs(pressedY - event.y) < MAX_CLICK_DISTANCE) {
                    hoverPosition = -1f
                    postInvalidate()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moves within 100ms of the press are ignored, and an unchanged x causes no
                // redraw.
                if (System.currentTimeMillis() - pressStartTime > 100 && event.x != hoverPosition) {
                    hoverPosition = event.x
                    postInvalidate()
                }
            }
            else -> return super.onTouchEvent(event)
        }
        return true
    }

    /**
     * Clears the bitmap before drawImpl, because drawImpl does not clear it; called after every
     * data or size change.
     */
    fun redrawOffscreen() {
        buffer.eraseColor(Color.TRANSPARENT)
        drawImpl(Canvas(buffer))
    }

}
