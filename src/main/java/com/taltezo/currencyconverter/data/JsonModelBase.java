/*
 * Declares an empty base class with no fields or methods of its own.
 */
package com.taltezo.currencyconverter.data;

public class JsonModelBase {
}
