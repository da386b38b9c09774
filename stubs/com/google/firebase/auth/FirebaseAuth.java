// Stand-in for Firebase Auth, a sign-in service that is neither served nor rebuilt here: one local user
// is signed in for the whole process.
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final FirebaseUser currentUser = new FirebaseUser(UUID.randomUUID().toString());

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Never null in this stub, unlike Firebase Auth when nobody is signed in.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
