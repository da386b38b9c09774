/*
 * Wraps Android SharedPreferences to read raw values and strings, and to store objects as Gson
 * JSON strings in a named private preferences file. putObject and getObject form a pair: an object
 * saved under a key is read back with the same key and class. Every write uses apply, so the
 * in-memory values change at once and the disk write happens asynchronously.
 */
package com.zenrolia.texttospeech.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

public class SharedPrefClass {

    /**
     * serializeNulls writes null fields as explicit JSON nulls instead of omitting them.
     */
    private Gson gson = new GsonBuilder().serializeNulls().create();

    public Object getPrefValue(Context context , String prefName , String key){
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = preferences.getAll();

        // Returns null for a missing key. Otherwise it returns the stored value as whatever type
        // it was saved with.
        if (allEntries.isEmpty() || !allEntries.containsKey(key)) {
            return null;
        } else {
            return allEntries.get(key);

        }
    }

    public String getPreferences(Context context, String prefName, String key){

        SharedPreferences settings;
        settings = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Returns "" when the key is missing. SharedPreferences throws ClassCastException if the
        // stored value is not a string.
        return settings.getString(key, "");
    }


    public void putObject(Context context, String prefName, String key, Object object){
        final SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor= preferences.edit();

        // The check throws before apply is reached, so a rejected call writes nothing.
        if (object == null || key.equals("")){
            throw new IllegalArgumentException("object/key is empty or null");
        }else{
            editor.putString(key, gson.toJson(object));
        }

        editor.apply();
    }


    public <T> T getObject(Context context, String prefName, String key , Class<T> classz){

        T object ;
        final SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // Because the default is "", a missing key yields "", which Gson parses to null, so absent
        // keys return null.
        String value = preferences.getString(key, ""); // default value is empty string

        if (value == null){
            object=null;
        }else{
            try {
                // Any Gson failure here, such as malformed JSON or a type mismatch, is rethrown as
                // IllegalArgumentException without the original cause.
                object = gson.fromJson(value,classz);
            }catch (Exception e){
                throw new IllegalArgumentException("Object stored with key "+key+" is instanceof other class");
            }
        }
        return object;
    }

    public void clearSharedPreference(Context context , String prefName){
        SharedPreferences preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Removes every key in the named preferences file, not just the ones this class wrote.
        editor.clear();
        editor.apply();
    }

    public void putString(Context context , String key, String value){
        // Always writes to GlobalConstants.SHARED_PREF, unlike the other methods, which take the
        // file name as an argument.
        SharedPreferences preferences = context.getSharedPreferences(GlobalConstants.SHARED_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key , value);
        editor.apply();
    }


}
