// Stand-in for Firebase Realtime Database's DataSnapshot (not served): one node's value at the time it
// was read; getValue(Class) maps it onto the class's fields with Gson.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private static final Gson GSON = new Gson();

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(FirebaseDatabase.walk(value, FirebaseDatabase.split(path)));
    }

    public Object getValue() {
        return value;
    }

    public <T> T getValue(Class<T> valueType) {
        // Gson maps the value here, not Firebase's own class mapper.
        return value == null ? null : GSON.fromJson(GSON.toJsonTree(value), valueType);
    }
}
