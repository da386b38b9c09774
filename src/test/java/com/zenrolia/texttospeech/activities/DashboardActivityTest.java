/*
 * Drives the dashboard screen under Robolectric against the in-process Realtime Database and
 * signed-in user. @Before clears the whole tree, and each test seeds nodes under the current uid,
 * opens the activity, then writes more data or clicks and checks labels, visibility, toasts,
 * dialogs and stored nodes. In this build, a database write reaches its listeners before setValue
 * returns, so assertions can follow writes directly. Clicks need the main looper idled so that
 * posted work runs. FeedbackActivityTest reuses read() to inspect stored nodes.
 */
package com.zenrolia.texttospeech.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.zenrolia.texttospeech.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /**
     * FirebaseAuth hands out one user for the whole process, so the data seeded under this uid is
     * the data the activity reads.
     */
    private final String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
    private DashboardActivity activity;

    @Before
    public void emptyDatabase() {
        // Clears every node so that no test sees records left by an earlier one.
        FirebaseDatabase.getInstance().getReference().setValue(null);
    }

    private void open() {
        activity = Robolectric.setupActivity(DashboardActivity.class);
    }

    private static DatabaseReference ref(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /** The value now stored at path, read through a listener as the app reads it. */
    static Object read(String path) {
        // A one-element array lets the anonymous listener hand its value back out of the callback.
        final Object[] value = new Object[1];
        ref(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Holds the value only if onDataChange ran during addValueEventListener; otherwise, and
        // for an absent node, it returns null.
        return value[0];
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs tasks posted to the main looper, so toasts, dialogs and callbacks queued by the
        // click have happened before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsProfileAndFollowsSubscription() {
        Map<String, Object> user = new HashMap<>();
        user.put("custname", "Asha Rao");
        user.put("mobile", "9876543210");
        ref("Users").child(uid).setValue(user);
        ref("Subs").child(uid).child("subscribe").setValue("false");
        open();

        assertEquals("Dashboard", activity.getSupportActionBar().getTitle());
        assertEquals("Asha Rao", text(R.id.my_custname));
        assertEquals("9876543210", text(R.id.my_username));
        // Deleting mobile fires the user listener again; the name label must keep its value when
        // the record is partial.
        ref("Users/" + uid + "/mobile").setValue(null);
        assertEquals("Asha Rao", text(R.id.my_custname));
        // With subscribe set to "false", the Free label and the plan chooser show and the details
        // layout is hidden.
        assertEquals("Free", text(R.id.current_subscription_tv));
        assertTrue(shown(R.id.verticle_layout_for_sub_plan));
        assertFalse(shown(R.id.subscription_details_layout));

        // Flipping the flag without reopening the activity checks that it follows
        // Subs/uid/subscribe live.
        ref("Subs/" + uid + "/subscribe").setValue("true");
        assertEquals("Premium Ad Free User", text(R.id.current_subscription_tv));
        assertFalse(shown(R.id.verticle_layout_for_sub_plan));
        assertTrue(shown(R.id.subscription_details_layout));
        assertTrue(shown(R.id.textview_email));
    }

    @Test
    public void choosingAPlanNeedsNetworkThenConnectsBilling() {
        open();
        ConnectivityManager manager = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network, a click must stop at the toast and never show the progress
        // dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        click(R.id.monthly_tv);
        assertEquals("please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // Restoring the saved network lets the same click show the dialog; PurchaseData/uid stays
        // empty until a purchase arrives.
        shadowOf(manager).setActiveNetworkInfo(network);
        click(R.id.monthly_tv);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Please wait", ShadowToast.getTextOfLatestToast());
        assertEquals(null, read("PurchaseData/" + uid));
    }

    private static BillingResult result(int code, String debugMessage) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(debugMessage).build();
    }

    @Test
    public void purchaseTurnsTheUserPremiumAndFailuresSaySo() throws Exception {
        ref("Subs/" + uid + "/subscribe").setValue("false");
        open();
        // Purchase parses this JSON; the test then expects purchaseTime 1588578667286 stored as
        // the string "1588578667286", productId stored as mySku, and the uid added.
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1234\",\"productId\":\"monthly_sub\","
                + "\"purchaseTime\":1588578667286,\"purchaseState\":0,\"purchaseToken\":\"token-1\","
                + "\"autoRenewing\":true}", "signature");
        // Calls the billing callback directly. The layout switch is asserted before idling, so it
        // must happen synchronously inside the callback.
        activity.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
        assertFalse(shown(R.id.verticle_layout_for_sub_plan));
        assertTrue(shown(R.id.subscription_details_layout));
        // Idles the looper before reading, so writes that the activity posts to the main thread
        // have run.
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> stored = (Map<?, ?>) read("PurchaseData/" + uid);
        assertEquals("1588578667286", stored.get("purchaseTime"));
        assertEquals("GPA.1234", stored.get("orderId"));
        assertEquals("monthly_sub", stored.get("mySku"));
        assertEquals("token-1", stored.get("purchaseToken"));
        assertEquals(uid, stored.get("userid"));
        assertEquals("true", read("Subs/" + uid + "/subscribe"));
        assertEquals("Premium Ad Free User", text(R.id.current_subscription_tv));

        // USER_CANCELED with a null list gives a fixed message; another failure code shows the
        // result's debug message, here "Service lost".
        activity.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, ""), null);
        assertEquals("You cancelled the purchase", ShadowToast.getTextOfLatestToast());
        activity.onPurchasesUpdated(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service lost"), null);
        assertEquals("Service lost", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelLinkOpensThePlaySubscriptionPage() {
        open();
        click(R.id.cancel_subscriptiontv);
        // getNextStartedActivity returns the intent the click queued: an ACTION_VIEW whose URL
        // names this package's subscriptions page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().contains("/applications/com.zenrolia.texttospeech/purchases/subscriptions/"));
    }

    @Test
    public void subscriptionDateShowsTheDateOfThePurchase() {
        // Seeds only purchaseTime, in milliseconds as a string, which the click below formats.
        ref("PurchaseData/" + uid + "/purchaseTime").setValue("1588578667286");
        open();
        click(R.id.subscription_datetv);
        // Date.toString depends on the JVM time zone, so the expected text is built the same way
        // rather than written out.
        assertEquals(new Date(1588578667286L).toString(), text(R.id.subscription_datetv));
    }
}
