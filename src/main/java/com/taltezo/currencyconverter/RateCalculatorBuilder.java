/*
 * Picks a conversion path between two currencies and caches the resulting RateCalculator per
 * currency pair and custom-rate flag. getForCurrency checks the cache under a lock; on a miss it
 * calls makeForCurrency first with the preferred cross currency, then with no cross if that finds
 * nothing. makeForCurrency returns a usable custom rate directly when allowed; otherwise it loads
 * stored rates, drops null or zero ones, rescales metal quotes, indexes them in a RatesMap,
 * gathers direct and two-leg candidates as RateInfo objects and keeps the first after sorting with
 * RateInfoComparator. Each setter clears the cache when its value changes.
 */
package com.taltezo.currencyconverter;

import android.content.Context;
import android.text.TextUtils;

import com.taltezo.currencyconverter.data.AppDatabase;
import com.taltezo.currencyconverter.data.CurrencyRate;
import com.taltezo.currencyconverter.data.CurrencyRateDao;
import com.taltezo.currencyconverter.data.CustomRate;
import com.taltezo.currencyconverter.log.AppLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Finds best rate for requested currency pair
 */
public class RateCalculatorBuilder
{
    /**
     * Compared with CurrencyRate.source when ranking candidates; the default is 0 until
     * setPrefferedSource is called.
     */
    int prefferedSource;
    /**
     * Zero leaves rates untouched; any other value makes applyMetalUnits rescale quotes between a
     * metal and a non-metal by the grams-per-troy-ounce factor.
     */
    int metalUnit;

    public RateCalculatorBuilder(Context context)
    {
    }

    /**
     * Keyed by "from-to-flag" and also used as the lock for every lookup and clear. A null result
     * can be stored, and containsKey then reports a hit, so a pair with no path is not searched
     * again until the cache is cleared.
     */
    HashMap<String, RateCalculator> cache = new HashMap<>();

    String prefferedCross;

    public void clearCache()
    {
        synchronized (cache)
        {
            cache.clear();
        }
    }

    public RateCalculator getForCurrency(AppDatabase db, String from, String to, boolean includeCustom)
    {
        try
        {
            synchronized (cache)
            {
                long start = System.nanoTime();
                String key = from + "-" + to + "-" + (includeCustom ? "1" : "0");
                if (!cache.containsKey(key))
                {
                    // Null here means no candidate path was found using the preferred cross.
                    RateCalculator result = makeForCurrency(db, from, to, prefferedCross, includeCustom);
                    if (null == result)
                    {
                        // With a null cross, makeForCurrency also loads the getByAny results for
                        // both currencies, so any bridging currency can be used.
                        result = makeForCurrency(db, from, to, null, includeCustom);
                        AppLogger.perf("rate", "getForCurrency (with any cross)", (System.nanoTime() - start) / 1000000);
                    }
                    else
                    {
                        AppLogger.perf("rate", "getForCurrency (with fixed cross)", (System.nanoTime() - start) / 1000000);
                    }
                    // When the AppConsts flag is off, every call rebuilds the calculator.
                    if (AppConsts.cacheRateCalculators)
                        cache.put(key, result);
                    return result;
                }
                else
                {
                    return cache.get(key);
                }
            }
        }
        catch (Throwable ex)
        {
            // Any failure, including database errors, is logged and returned as null, which
            // callers cannot tell apart from "no path".
            AppLogger.error("RateCalculatorBuilder:getForCurrency", ex, "error");
            return null;
        }
    }

    private RateCalculator makeForCurrency(AppDatabase db, String from, String to, String preferredCross, boolean includeCustom)
    {
        List<RateInfo> list;
        boolean reverse = false;

        if (includeCustom)
        {
            List<CustomRate> customRates = db.getCustomRateDao().getByPair(from, to);
            // Only the first custom row is considered, and only if its rate is non-null and
            // non-zero; otherwise the stored rates are searched.
            if (customRates.size() > 0 && customRates.get(0).rate != null && customRates.get(0).rate.compareTo(BigDecimal.ZERO) != 0)
            {
                // Use custom rate
                CustomRate customRate = customRates.get(0);

                CurrencyRate rate = new CurrencyRate();
                rate.rate = customRate.rate;
                rate.left = customRate.left;
                rate.actual = customRate.actual;
                // The synthetic rate is returned directly, so its source of -1 and base of one
                // never go through ranking.
                rate.source = -1;
                rate.right = customRate.right;

                rate.base = BigDecimal.ONE;

                // The comparison ignores case, so a row stored as left=USD with from=usd is not
                // reversed; the rest of this class compares codes case-sensitively.
                reverse = !customRate.left.equalsIgnoreCase(from);
                return new RateCalculator(rate, reverse);
            }
        }

        CurrencyRateDao dao = db.getCurrencyRateDao();
        List<CurrencyRate> rates = new ArrayList<>();
        rates.addAll(dao.getByPair(from, to));
        if (TextUtils.isEmpty(preferredCross))
        {
            rates.addAll(dao.getByAny(from));
            rates.addAll(dao.getByAny(to));
        }
        else
        {
            // When the cross is one end of the pair, only the leg between the other end and the
            // cross is added.
            if (preferredCross.equals(from))
                rates.addAll(dao.getByPair(to, preferredCross));
            else if (preferredCross.equals(to))
                rates.addAll(dao.getByPair(from, preferredCross));
            else
            {
                rates.addAll(dao.getByPair(from, preferredCross));
                rates.addAll(dao.getByPair(to, preferredCross));
            }

        }

        // Filtering happens before indexing so a null or zero rate can never become a leg.
        rates = filteZeroRates(rates);
        // Rescaling assigns item.rate on the loaded CurrencyRate objects themselves rather than on
        // copies.
        applyMetalUnits(rates);
        RatesMap ratesMap = new RatesMap(rates);

        list = new ArrayList<>();
        list.addAll(getSimpleRates(ratesMap, from, to));
        list.addAll(getCrossRates(ratesMap, from, to));

        RateCalculator resut = null;
        if (list.size() > 0)
        {
            // After sorting, index 0 holds the lowest rank, with the newest date breaking ties.
            Collections.sort(list, new RateInfoComparator(prefferedSource, prefferedCross));
            RateInfo resultRate = list.get(0);
            if (null == resultRate.rate2)
                resut = new RateCalculator(resultRate.rate1, resultRate.rate1reversed);
            else
            {
                resut = new RateCalculator(resultRate.rate1, resultRate.rate1reversed, resultRate.rate2, resultRate.rate2reversed);
            }
        }
        return resut;
    }

    /**
     * For every loaded rate that touches from or to, pairs it with a direct leg between its other
     * currency and the opposite end. Example: from=EUR, to=JPY and a stored USD/EUR rate match the
     * from-equals-right branch, so USD/EUR is used reversed and followed by any USD-JPY leg. A
     * chain such as EUR/USD + USD/JPY is usually added twice, once from each leg, which only
     * affects the list size.
     */
    private static List<RateInfo> getCrossRates(RatesMap ratesMap, String from, String to)
    {
        List<RateInfo> result = new ArrayList<>();

        for (CurrencyRate rate : ratesMap.getAll())
        {
            if (from.equals(rate.left))
            {
                List<RateInfo> legs = getSimpleRates(ratesMap, rate.right, to);
                for (RateInfo leg : legs)
                    result.add(new RateInfo(rate, false, leg.rate1, leg.rate1reversed));
            }
            if (from.equals(rate.right))
            {
                List<RateInfo> legs = getSimpleRates(ratesMap, rate.left, to);
                for (RateInfo leg : legs)
                    result.add(new RateInfo(rate, true, leg.rate1, leg.rate1reversed));
            }
            // The rate ends at the target (X/to), so it is the second leg, used as stored, after a
            // from-X leg.
            if (to.equals(rate.right))
            {
                List<RateInfo> legs = getSimpleRates(ratesMap, from, rate.left);
                for (RateInfo leg : legs)
                    result.add(new RateInfo(leg.rate1, leg.rate1reversed, rate, false));
            }
            if (to.equals(rate.left))
            {
                List<RateInfo> legs = getSimpleRates(ratesMap, from, rate.right);
                for (RateInfo leg : legs)
                    result.add(new RateInfo(leg.rate1, leg.rate1reversed, rate, true));
            }
        }
        return result;
    }

    /**
     * Direct quotes in both stored directions; a quote stored as to/from is flagged reversed.
     */
    private static List<RateInfo> getSimpleRates(RatesMap ratesMap, String from, String to)
    {
        List<RateInfo> result = new ArrayList<>();
        for (CurrencyRate rate : ratesMap.getByLeftRight(from, to))
        {
            result.add(new RateInfo(rate, false, null, false));
        }
        for (CurrencyRate rate : ratesMap.getByLeftRight(to, from))
        {
            result.add(new RateInfo(rate, true, null, false));
        }
        return result;
    }

    /**
     * Gives the same result as the RatesMap overload by scanning the whole list.
     */
    private static List<RateInfo> getSimpleRates(List<CurrencyRate> rates, String from, String to)
    {
        List<RateInfo> result = new ArrayList<>();
        for (CurrencyRate rate : rates)
        {
            if (from.equals(rate.left) && to.equals(rate.right))
            {
                result.add(new RateInfo(rate, false, null, false));
            }
            else if (from.equals(rate.right) && to.equals(rate.left))
            {
                result.add(new RateInfo(rate, true, null, false));
            }
        }
        return result;
    }

    /**
     * Indexes rates by left and by right currency so pair lookups scan only the rates that share a
     * currency.
     */
    public static class RatesMap
    {
        private List<CurrencyRate> rates;
        private HashMap<String, List<CurrencyRate>> byLeft = new HashMap<>();
        private HashMap<String, List<CurrencyRate>> byRight = new HashMap<>();

        public RatesMap(List<CurrencyRate> rates)
        {
            this.rates = rates;
            for (CurrencyRate rate : rates)
            {
                addRateToHashMap(byLeft, rate, rate.left);
                addRateToHashMap(byRight, rate, rate.right);
            }
        }

        List<CurrencyRate> getAll()
        {
            return rates;
        }

        /**
         * Scans the shorter of the two index lists and checks the other side; when the lists are
         * the same length, the right list is scanned. If either currency has no entries, the
         * result is an empty list.
         */
        List<CurrencyRate> getByLeftRight(String from, String to)
        {
            List<CurrencyRate> result = new ArrayList<>();
            List<CurrencyRate> listByLeft = byLeft.get(from);
            List<CurrencyRate> listByRight = byRight.get(to);
            if (null != listByLeft && null != listByRight)
            {
                if (listByLeft.size() < listByRight.size())
                {
                    for (CurrencyRate rate : listByLeft)
                    {
                        if (rate.right.equals(to))
                            result.add(rate);
                    }
                }
                else
                {
                    for (CurrencyRate rate : listByRight)
                    {
                        if (rate.left.equals(from))
                            result.add(rate);
                    }
                }
            }
            return result;
        }
    }

    /**
     * Sort rates by preffered source and actual date
     */
    static class RateInfoComparator implements Comparator<RateInfo>
    {
        int preferredSource;
        String preferredCross;

        public RateInfoComparator(int preferredSource, String preferredCross)
        {
            this.preferredSource = preferredSource;
            this.preferredCross = preferredCross;
        }

        /**
         * Assign rank for sorting by preffered source
         */
        private int rank(RateInfo rate)
        {
            // Ranks: 0 for a single preferred-source quote, 1 or 2 for an all-preferred chain
            // (through the cross or not), 10 for another single quote, 11 or 12 for other chains.
            // So a chain entirely from the preferred source beats a direct quote from any other
            // source.
            if (null == rate.rate2)
            {
                if (rate.rate1.source == preferredSource)
                    return 0;
                else
                    return 10;
            }
            else
            {
                // One leg from another source is enough to drop the chain to 11 or 12.
                if (rate.rate1.source == preferredSource && rate.rate2.source == preferredSource)
                {
                    if (involvesCross(rate.rate1, rate.rate2))
                        return 1;
                    else
                        return 2;
                }
                else
                {
                    if (involvesCross(rate.rate1, rate.rate2))
                        return 11;
                    else
                        return 12;
                }
            }
        }

        private boolean involvesCross(CurrencyRate rate1, CurrencyRate rate2)
        {
            // With no preferred cross set, no path goes through it.
            return preferredCross != null && (preferredCross.equals(rate1.left) || preferredCross.equals(rate1.right)) &&
                    (preferredCross.equals(rate2.left) || preferredCross.equals(rate2.right));
        }

        /**
         * Choose older date
         */
        private Date pickDate(RateInfo rate)
        {
            if (null == rate.rate2)
            {
                return rate.rate1.actual;
            }
            else
            {
                if (null == rate.rate1)
                    return rate.rate2.actual;
                else
                {
                    // A chain is dated by its older leg, so it counts as only as fresh as its
                    // stalest quote.
                    CurrencyRate tmp = rate.rate1.actual.compareTo(rate.rate2.actual) < 0 ? rate.rate1 : rate.rate2;
                    return tmp.actual;
                }
            }
        }

        /**
         * WARNING: this comparator imposes orderings that are inconsistent with equals.
         */
        public int compareInfos(RateInfo ri1, RateInfo ri2)
        {
            int rank1 = rank(ri1);
            int rank2 = rank(ri2);
            int result = ((Integer) rank1).compareTo(rank2);
            if (result == 0)
            {
                Date date1 = pickDate(ri1);
                Date date2 = pickDate(ri2);
                // The sign is flipped so that the later date sorts first.
                result = date1.compareTo(date2) * -1;
            }
            return result;
        }

        @Override
        public int compare(RateInfo a, RateInfo b)
        {
            return compareInfos(a, b);
        }
    }

    /**
     * A path of one or two legs; rate2 is null for a direct quote, and each reversed flag marks a
     * leg whose stored quote is used in the opposite direction.
     */
    public static class RateInfo
    {
        public final CurrencyRate rate1;
        public final boolean rate1reversed;
        public final CurrencyRate rate2;
        public final boolean rate2reversed;

        public RateInfo(CurrencyRate rate1, boolean rate1reversed, CurrencyRate rate2, boolean rate2reversed)
        {
            this.rate1 = rate1;
            this.rate1reversed = rate1reversed;
            this.rate2 = rate2;
            this.rate2reversed = rate2reversed;
        }
    }

    public void setPrefferedCross(String fixedCrossCurrency)
    {
        // Setting the same cross again keeps the cache. A null value is always stored and clears
        // the cache.
        if (prefferedCross == null || !prefferedCross.equals(fixedCrossCurrency))
        {
            this.prefferedCross = fixedCrossCurrency;
            clearCache();
        }
    }

    public void setPrefferedSource(int prefferedSource)
    {
        if (this.prefferedSource != prefferedSource)
        {
            this.prefferedSource = prefferedSource;
            clearCache();
        }
    }

    public void setMetalUnit(int metalUnit)
    {
        if (this.metalUnit != metalUnit)
        {
            this.metalUnit = metalUnit;
            clearCache();
        }
    }

    private static void addRateToHashMap(HashMap<String, List<CurrencyRate>> hashMap, CurrencyRate rate, String name)
    {
        List<CurrencyRate> list = hashMap.get(name);
        if (null == list)
        {
            list = new ArrayList<>();
            hashMap.put(name, list);
        }
        list.add(rate);
    }

    private void applyMetalUnits(List<CurrencyRate> items)
    {
        if (0 == metalUnit)
            return;

        BigDecimal gramsPerTroyOunce = new BigDecimal("31.1035");

        for (CurrencyRate item : items)
        {
            // The third character is checked for "X" (as in XAU). A code shorter than three
            // characters throws, and getForCurrency turns that into a null result.
            boolean leftMetal = "X".equals(item.left.substring(2,3));
            boolean rightMetal = "X".equals(item.right.substring(2, 3));
            // Only pairs with exactly one metal side are rescaled; metal-to-metal and non-metal
            // pairs keep their ratio.
            if (leftMetal != rightMetal)
            {
                if (leftMetal)
                {
                    // Scale 12 is set first because this divide overload keeps the dividend's
                    // scale, e.g. 1800 becomes 1800.000000000000 / 31.1035 ≈ 57.87.
                    item.rate = item.rate.setScale(12, BigDecimal.ROUND_HALF_UP).divide(gramsPerTroyOunce, BigDecimal.ROUND_HALF_UP);
                }
                else
                    item.rate = item.rate.multiply(gramsPerTroyOunce);
            }
        }
    }

    private List<CurrencyRate> filteZeroRates(List<CurrencyRate> items)
    {
        List<CurrencyRate> result = new ArrayList<>();
        for (CurrencyRate item : items)
        {
            if (item.rate != null && item.rate.compareTo(BigDecimal.ZERO) != 0)
                result.add(item);
        }
        return result;
    }
}
