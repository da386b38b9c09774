// Stand-in for Firebase Realtime Database's DatabaseError (not served). The in-memory database never fails,
// so it hands none out.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
