/*
 * Checks the feedback form under Robolectric. @Before clears the database and opens the form,
 * submit fills both fields and clicks submit, and each test then looks at field errors, toasts,
 * the progress dialog, the stored Feedback/uid node and the next started activity.
 */
package com.zenrolia.texttospeech.activities;

import static com.zenrolia.texttospeech.activities.DashboardActivityTest.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.zenrolia.texttospeech.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * The signed-in user is shared across the process, so this path is the node the activity
     * writes for that user.
     */
    private final String path = "Feedback/" + FirebaseAuth.getInstance().getCurrentUser().getUid();
    private FeedbackActivity activity;
    private EditText name;
    private EditText description;

    @Before
    public void openForm() {
        FirebaseDatabase.getInstance().getReference().setValue(null);
        activity = Robolectric.setupActivity(FeedbackActivity.class);
        name = activity.findViewById(R.id.name_et_feedback);
        description = activity.findViewById(R.id.description_feedbacket);
    }

    private void submit(String nameText, String descriptionText) {
        name.setText(nameText);
        description.setText(descriptionText);
        activity.findViewById(R.id.submitBtn_feedback).performClick();
    }

    @Test
    public void feedbackIsSavedAndTheAppReturnsToMain() {
        submit("Asha", "Clear voices");
        // The dialog shows right after the click. Only after idling does the save finish: the
        // dialog is dismissed, both fields are cleared, MainActivity is started and a thank-you
        // toast appears.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        Map<?, ?> stored = (Map<?, ?>) read(path);
        assertEquals("Asha", stored.get("name"));
        assertEquals("Clear voices", stored.get("feedback"));
        assertEquals("", name.getText().toString());
        assertEquals("", description.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void incompleteFormOrNoNetworkWritesNothing() {
        // An empty name sets an error on the name field, and an empty description sets one on its
        // own field.
        submit("", "Clear voices");
        assertEquals("Name is required", name.getError());
        submit("Asha", "");
        assertEquals("Please write your feedback", description.getError());

        // Removing the network makes a complete form stop at the toast. Idling afterwards shows
        // that no deferred write reached Feedback/uid.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        submit("Asha", "Clear voices");
        assertEquals("please check your internet connection", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(read(path));
    }
}
