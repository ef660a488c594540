package com.taltezo.currencyconverter.chart;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.taltezo.currencyconverter.R;
import com.taltezo.currencyconverter.chart.seriesReducer.SeriesReducer;
import com.taltezo.currencyconverter.ui.AutoResizeEditTextWithChart;
import com.taltezo.currencyconverter.ui.MiniChartDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ChartRulesTest {
    private static ScreenPoint point(float x, float y) {
        return new ScreenPoint(x, y, new DataPoint((long) x, y));
    }

    @Test
    public void reducerKeepsOnlyPointsFartherThanEpsilon() {
        List<ScreenPoint> line = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            line.add(point(i, (i <= 5 ? i : 10 - i) * 0.6f + (i == 8 ? 0.2f : 0f)));
        }
        List<ScreenPoint> reduced = SeriesReducer.reduce(line, 0.5);
        assertEquals(Arrays.asList(line.get(0), line.get(5), line.get(10)), reduced);
    }

    @Test
    public void valueAxisStartsBelowTheDataOnRoundSteps() {
        ChartCalculator calc = new ChartCalculator();
        List<String> labels = new ArrayList<>();
        for (ChartTick t : calc.makeYAxis(new ArrayList<>(Arrays.asList(new DataPoint(1, 100f), new DataPoint(2, 120f))))) {
            labels.add(t.getLabel());
        }
        assertEquals(Arrays.asList("90", "96", "102", "108", "114", "120"), labels);
        assertEquals(0f, calc.getScaleY().invoke(90f), 1e-6f);
        assertEquals(1f, calc.getScaleY().invoke(120f), 1e-6f);

        labels.clear();
        for (ChartTick t : calc.makeYAxis(new ArrayList<>(Arrays.asList(new DataPoint(1, 1.20f), new DataPoint(2, 1.26f))))) {
            labels.add(t.getLabel());
        }
        assertEquals(Arrays.asList("1.16", "1.18", "1.20", "1.22", "1.24", "1.26"), labels);
    }

    @Test
    public void flatSeriesGetsAnAxisAroundItsValue() {
        ChartCalculator calc = new ChartCalculator();
        ChartTick[] ticks = calc.makeYAxis(new ArrayList<>(Arrays.asList(new DataPoint(1, 100f), new DataPoint(2, 100f))));
        assertEquals("88", ticks[0].getLabel());
        assertEquals("112", ticks[ticks.length - 1].getLabel());
        assertEquals(0.5f, calc.getScaleY().invoke(100f), 1e-6f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void miniChartColoursAFallRed() {
        Context context = RuntimeEnvironment.getApplication();
        MiniChartDrawable chart = new MiniChartDrawable(context);
        chart.setBounds(0, 0, 200, 100);
        chart.setChartData(Arrays.asList(2f, 1f));
        chart.showImmediately();
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        chart.draw(new Canvas(bitmap));
        // The last point's dot: x 6 + 188, y 100 - 5 - (1 - 0.8) * 72.5.
        assertEquals(ContextCompat.getColor(context, R.color.colorMiniChartLineDown), bitmap.getPixel(194, 80));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chartFieldTakesDataBeforeLayoutAndDrawsItsChart() {
        AutoResizeEditTextWithChart field = new AutoResizeEditTextWithChart(RuntimeEnvironment.getApplication());
        field.setChartData(Arrays.asList(1.0, 2.0));
        field.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        field.draw(new Canvas(bitmap));
        // The chart's square at its top left.
        assertEquals(0xFFFF00FF, bitmap.getPixel(50, 50));
    }

    @Test
    public void dateTicksLabelMonthsDaysAndYears() {
        TickUtils utils = new TickUtils();
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2025, Calendar.MARCH, 10);
        assertEquals(new Tick(cal.getTimeInMillis(), "10", 1), utils.makeMonthTick(cal.getTimeInMillis()));
        cal.set(2025, Calendar.MARCH, 11);
        assertEquals(2, utils.makeMonthTick(cal.getTimeInMillis()).getLevel());
        cal.set(2025, Calendar.MARCH, 1);
        assertEquals("Mar", utils.makeQuarterTick(cal.getTimeInMillis()).getLabel());
        cal.set(2025, Calendar.JANUARY, 1);
        assertEquals(new Tick(cal.getTimeInMillis(), "2025", 0), utils.makeQuarterTick(cal.getTimeInMillis()));
        assertEquals("2025", utils.makeYearsTick(cal.getTimeInMillis(), 10).getLabel());
        cal.set(2026, Calendar.JANUARY, 1);
        assertEquals(new Tick(cal.getTimeInMillis(), "", 2), utils.makeYearsTick(cal.getTimeInMillis(), 10));
    }
}
