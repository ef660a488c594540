/*
 * String constants naming the app's screens, each value spelled exactly as its field name, e.g.
 * FilterDate holds "FilterDate"; @NonNls marks them as identifiers rather than user-facing text.
 */
package com.taltezo.currencyconverter.log;

import org.jetbrains.annotations.NonNls;

public class Screens {
    @NonNls public final static String List = "List";
    @NonNls public final static String Card = "Card";
    @NonNls public final static String Map = "Map";
    @NonNls public final static String Favorites = "Favorites";
    @NonNls public final static String Service = "Service";
    @NonNls public final static String About = "About";
    @NonNls public final static String Search = "Search";
    @NonNls public final static String Filter = "Filter";
    @NonNls public final static String FilterDate = "FilterDate";
    @NonNls public final static String FilterHelp = "FilterHelp";
    @NonNls public final static String Captcha = "Captcha";
}
