/*
 * Converts amounts between two currencies from one CurrencyRate, or from two rates chained through
 * a shared currency, and formats the rate for display. A rate means that base units of left equal
 * rate units of right. Each calculator is built together with its opposite direction, and the two
 * refer to each other, so reverse() costs nothing. Date and source come from src1.
 */
package com.taltezo.currencyconverter;

import com.taltezo.currencyconverter.data.CurrencyRate;

import java.math.BigDecimal;
import java.util.Date;

public class RateCalculator {
    /**
     * Threshold above which a rate with a base below 1 is rescaled by powers of ten.
     */
    private static BigDecimal minRate = new BigDecimal("99");
    /**
     * Display floor: the shown right-hand value is scaled up until it reaches 0.001.
     */
    private static BigDecimal minValueToFormat = new BigDecimal("0.001");

    String left;
    String right;
    BigDecimal base;
    BigDecimal rate;
    private CurrencyRate src1;
    private CurrencyRate src2;
    /**
     * The opposite-direction calculator. Its own reversed field points back to this object, so
     * reverse().reverse() returns the same instance.
     */
    private RateCalculator reversed;

    /**
     * Used only for the reversed side, so the rescaling loop applies to it and not to the public
     * calculator's own fields. Trace: base 0.01 with rate 5000 becomes base 0.1 with rate 500,
     * then base 1 with rate 50, and the loop stops once base reaches 1.
     */
    private RateCalculator(String left, String right, BigDecimal rate, BigDecimal base, CurrencyRate s1, CurrencyRate s2, RateCalculator reversed) {
        this.left = left;
        this.right = right;
        // raise a base below 1 by powers of ten while the rate stays large
        while (base.compareTo(BigDecimal.ONE) < 0 && rate.compareTo(minRate) > 0){
            rate = rate.divide(BigDecimal.TEN);
            base = base.multiply(BigDecimal.TEN);
        }
        this.base = base;
        this.rate = rate;
        this.src1 = s1;
        this.src2 = s2;
        this.reversed = reversed;
    }

    /**
     * With reverted set, this calculator takes the inverted rate and its reverse takes the
     * original. Either way src1 stays the original rate.
     */
    private void init(CurrencyRate rate, boolean reverted) {
        CurrencyRate r1 = reverted ? reverseRate(rate) : rate;
        CurrencyRate r2 = reverted ? rate : reverseRate(rate);
        init(r1, r2,  rate, null);
    }

    private void init(CurrencyRate r1, CurrencyRate r2, CurrencyRate src1, CurrencyRate src2){
        left = r1.left;
        right = r1.right;
        rate = r1.rate;
        base = r1.base;

        this.src1 = src1;
        this.src2 = src2;
        this.reversed = new RateCalculator(r2.left, r2.right, r2.rate, r2.base, src1, src2, this);
    }

    /**
     * Swaps the currencies and inverts the ratio. For example, base 100 with rate 25 becomes base
     * 1 with rate 4, and base 1 with rate 4 becomes base 1 with rate 0.25. A zero rate stays zero
     * with base 1. An exact BigDecimal division that cannot terminate, such as 1/3, throws
     * ArithmeticException and falls back to float division.
     */
    private CurrencyRate reverseRate(CurrencyRate rate) {
        CurrencyRate res = new CurrencyRate();
        res.left = rate.right;
        res.right = rate.left;
        res.source = rate.source;
        res.actual = rate.actual;
        res.id = rate.id;
        if (rate.rate.compareTo(BigDecimal.ZERO) == 0){
            res.base = BigDecimal.ONE;
            res.rate = BigDecimal.ZERO;
        } else if (rate.base.compareTo(BigDecimal.ONE) > 0) {
            res.base = BigDecimal.ONE;
            try {
                res.rate = rate.base.divide(rate.rate);
            } catch (Throwable e) {
                res.rate = new BigDecimal(rate.base.floatValue() / rate.rate.floatValue());
            }
        } else {
            res.base = BigDecimal.ONE.divide(rate.base);
            try {
                res.rate = BigDecimal.ONE.divide(rate.rate);
            } catch (Throwable e) {
                res.rate = new BigDecimal(1f / rate.rate.floatValue());
            }
        }
        return res;
    }

    public RateCalculator(CurrencyRate rate, boolean reverted) {
        init(rate, reverted);
    }

    /**
     * Chains two rates through their shared currency after optionally inverting each. For example,
     * left to middle at 3.5 and middle to right at 0.2, both with base 1, give left to right at
     * 0.7. Differing sources give source -1, and the older of the two dates is kept.
     */
    public RateCalculator(CurrencyRate a, boolean revertedA, CurrencyRate b, boolean revertedB) {
        CurrencyRate r1 = revertedA ? reverseRate(a) : a;
        CurrencyRate r2 = revertedB ? reverseRate(b) : b;
        CurrencyRate merged = new CurrencyRate();
        merged.left = r1.left;
        merged.right = r2.right;
        merged.base = r1.base;
        merged.rate = r1.rate;
        merged.base = r1.base.multiply(r2.base);
        merged.rate = r1.rate.multiply(r2.rate);
        merged.source = r1.source == r2.source ? r1.source : -1;
        merged.actual = r1.actual.getTime() < r2.actual.getTime() ? r1.actual : r2.actual;
        init(merged, false);
    }

    /**
     * Returns amount divided by base, times rate. For example, 50 with base 100 and rate 25 gives
     * 0.5 times 25, which is 12.5. A null or zero amount, or a zero rate or base, returns zero.
     */
    public BigDecimal exchange(BigDecimal amount) {
        BigDecimal res = BigDecimal.ZERO;
        if (amount != null && amount.signum() != 0 && rate.compareTo(BigDecimal.ZERO) != 0 && base.compareTo(BigDecimal.ZERO) != 0) {
            BigDecimal amountBase = amount.divide(base);
            res = amountBase.multiply(rate);
        }
        return res;
    }

    /**
     * The single form has no spaces around the codes or the equals sign, and the other form adds
     * them.
     */
    public String formatRate(boolean single){
        BigDecimal bases[] = getLeftRightBasesToDisplay();
        BigDecimal b1 = bases[0];
        BigDecimal b2 = bases[1];
        if (single) {
            return b1.toString() + CurrencyUtils.extractCurrencyCode(left) + "=" + CurrencyFormatter.format(b2) + CurrencyUtils.extractCurrencyCode(right);
        } else {
            return b1.toString() + " " + CurrencyUtils.extractCurrencyCode(left) + " = " + CurrencyFormatter.format(b2) + " " + CurrencyUtils.extractCurrencyCode(right);
        }
    }

    public Date getActualDate(){
        return src1.actual;
    }

    /**
     * Scales both sides by ten until the right side reaches 0.001. For example, base 1 with rate
     * 0.0002 is shown as 10 against 0.002. A null or zero rate shows 1 against 1.
     */
    public BigDecimal[] getLeftRightBasesToDisplay(){
        if (rate != null && rate.compareTo(BigDecimal.ZERO) != 0){
            BigDecimal leftBase = base;
            BigDecimal rightBase = rate;
            while (rightBase.compareTo(minValueToFormat) < 0){
                leftBase = leftBase.multiply(BigDecimal.TEN);
                rightBase = rightBase.multiply(BigDecimal.TEN);
            }
            return new BigDecimal[]{leftBase, rightBase};
        }
        return new BigDecimal[]{BigDecimal.ONE, BigDecimal.ONE };
    }

    /**
     * For a chained calculator this is the merged source, which is -1 when the two inputs came
     * from different sources.
     */
    public int getSource(){
        return src1.source;
    }

    public RateCalculator reverse() {
        return reversed;
    }
}
