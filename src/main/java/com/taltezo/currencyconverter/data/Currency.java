package com.taltezo.currencyconverter.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

/**
 * One currency of the bundled list. The id is "type-CODE" (CurrencyUtils.makeCurrencyId); name and
 * countryName follow the selected language, defName and countryDefName keep the bundled ones.
 */
@Entity
public class Currency {
    @NotNull
    @PrimaryKey
    public String id;

    public String code;
    public int rowId;
    public String name;
    public String defName;
    public int type;
    public String countryCode2alpha;
    public String countryCode;
    public String countryName;
    public String countryDefName;
    // Drawable resource id of the flag, 0 when there is none.
    public int flag;
}
