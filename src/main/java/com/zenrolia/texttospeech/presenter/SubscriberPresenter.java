/*
 * Holds a SubscriberPresenterInterface callback, the FirebaseAuth user current at construction,
 * and a SharedPrefClass helper. Its private getUsername attaches a persistent listener to the
 * Users/<uid> node and maps each snapshot to UserModelClass.
 */
package com.zenrolia.texttospeech.presenter;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenrolia.texttospeech.model.UserModelClass;
import com.zenrolia.texttospeech.util.SharedPrefClass;

public class SubscriberPresenter {


    private SubscriberPresenterInterface subscriberPresenterInterface;
    /**
     * Captured once in the constructor, so later sign-in changes do not update it.
     */
    private FirebaseUser firebaseUser ;
    private SharedPrefClass mSharedPrefClass;

    public SubscriberPresenter(SubscriberPresenterInterface subscriberPresenterInterface) {
        this.subscriberPresenterInterface = subscriberPresenterInterface;
        firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        mSharedPrefClass =new SharedPrefClass();
    }


    public void updateSubscriptionvalue(String subscriptionvalue){

    }

    private void getUsername(){
        // Keyed by the uid of the user captured at construction; the listener stays attached and
        // fires on each change.
        FirebaseDatabase.getInstance().getReference("Users").child(firebaseUser.getUid())
                .addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue yields null when the Users/<uid> node does not exist.
                UserModelClass userModelClass = dataSnapshot.getValue(UserModelClass.class);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
