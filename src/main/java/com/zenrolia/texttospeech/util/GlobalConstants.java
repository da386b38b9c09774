/*
 * App-wide strings: product IDs for each subscription period, two mutable status fields, and the
 * preferences file name that SharedPrefClass.putString writes to.
 */
package com.zenrolia.texttospeech.util;

public class GlobalConstants {

    /**
     * Not final, so any code can change this shared value at run time.
     */
    public static String SELECTED_LANGUAGE = "";

    public static String MONTHLY_SUBSCRIPTION = "monthly_sub";
    public static String QUARTERLY_SUBSCRIPTION = "quarterly_sub";
    public static String HALF_YEARLY_SUBSCRIPTION = "half_yearly_sub";
    public static String YEARLY_SUBSCRIPTION = "yearly_sub";
    public static String WEEKLY_SUBSCRIPTION = "test_product_id";
        public static String isSubscribeStatue = "";
    /**
     * The only final constant here; SharedPrefClass.putString always writes to this preferences
     * file.
     */
    public static final String SHARED_PREF = "my_pref" ;
}
