/*
 * Checks that MyPresenter reports records through MyPresenterInterface callbacks. The test class
 * is itself the callback target: it keeps what onSuccess and onSuccessIsSubscribed receive in
 * fields and ignores the other callbacks, so assertions just read those fields.
 */
package com.zenrolia.texttospeech.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenrolia.texttospeech.model.PurchaseModelClass;
import com.zenrolia.texttospeech.model.SubScribeModel;
import com.zenrolia.texttospeech.model.UserModelClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MyPresenterTest implements MyPresenterInterface {
    private final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    private UserModelClass user;
    private SubScribeModel subscription;

    @Test
    public void callsBackWithTheStoredRecordOnly() {
        DatabaseReference root = FirebaseDatabase.getInstance().getReference();
        root.setValue(null);
        MyPresenter presenter = new MyPresenter(this);

        // With Subs/uid absent, no subscription model is delivered.
        presenter.checkSubscriptionStatus();
        assertNull(subscription);
        // Writing the node after the check still delivers it, so the presenter must keep listening
        // rather than read once.
        root.child("Subs/" + uid).setValue(Collections.singletonMap("subscribe", "true"));
        assertEquals("true", subscription.isSubscribe());

        root.child("Users/" + uid).setValue(Map.of("custname", "Asha Rao", "mobile", "9876543210"));
        // Only non-null is asserted, since UserModelClass exposes no getters to compare its
        // fields.
        presenter.solveDatabaseReference(root.child("Users/" + uid));
        assertNotNull(user);
    }

    @Override
    public void onSuccess(UserModelClass userModelClass) {
        user = userModelClass;
    }

    @Override
    public void onSuccessIsSubscribed(SubScribeModel subScribeModel) {
        subscription = subScribeModel;
    }

    @Override
    public void onSharedPreference(UserModelClass userModelClass) {
    }

    @Override
    public void onFailure(String string) {
    }

    @Override
    public void onPurchaseHistory(PurchaseModelClass purchaseModelClass) {
    }

    @Override
    public void onSuccessMessage(String message) {
    }
}
