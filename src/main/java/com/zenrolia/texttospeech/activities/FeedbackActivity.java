/*
 * Collects a name and feedback text and stores them in the Firebase Realtime Database under
 * "Feedback", keyed by the signed-in user's uid. The submit click checks the name, then the text,
 * then connectivity, then shows a progress dialog and merges both fields with updateChildren; on
 * completion it clears the fields, opens MainActivity and shows a thank-you toast.
 */
package com.zenrolia.texttospeech.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.zenrolia.texttospeech.R;
import com.zenrolia.texttospeech.util.NotificationHelper;

import java.util.HashMap;

public class FeedbackActivity extends AppCompatActivity {
    Toolbar toolbar;
    EditText mDescriptionText;
    Button mSubmitBtn;
    ProgressDialog progressDialog;
    EditText mNameEt;
    /**
     * Root of the feedback entries; keyed by uid, so a later submission by the same user
     * overwrites that user's name and feedback keys.
     */
    DatabaseReference userRef;
    /**
     * Null when nobody is signed in; only its uid is used, at submit time.
     */
    FirebaseUser firebaseUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.feedback));
        }
        mDescriptionText=findViewById(R.id.description_feedbacket);
        mSubmitBtn=findViewById(R.id.submitBtn_feedback);
        mNameEt=findViewById(R.id.name_et_feedback);
        progressDialog=new ProgressDialog(this);
        userRef=FirebaseDatabase.getInstance().getReference("Feedback");
        firebaseUser=FirebaseAuth.getInstance().getCurrentUser();

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getText().toString() gives a string, so the empty checks are what reject blank
                // input; whitespace such as "  " is not empty and is accepted.
                final String nameofCust=mNameEt.getText().toString();
                final String description=mDescriptionText.getText().toString();

                // Name is checked before text, so when both are blank only the name field shows an
                // error.
                if (nameofCust!=null && !nameofCust.isEmpty()){
                    if (description!=null && !description.isEmpty()){
                        if (NotificationHelper.isNetworkAvailable(FeedbackActivity.this)){
                            progressDialog.setMessage(getString(R.string.Please_wait));
                            progressDialog.setTitle(getString(R.string.submit_feedback));
                            progressDialog.show();

                            HashMap<String,Object> feedBackUser = new HashMap<>();

                            feedBackUser.put("name",nameofCust);
                            feedBackUser.put("feedback",description);


                            // onComplete runs whether or not the write succeeded, so the fields
                            // are cleared and MainActivity opens either way.
                            userRef.child(firebaseUser.getUid()).updateChildren(feedBackUser).addOnCompleteListener(new OnCompleteListener<Void>() {
                                @Override
                                public void onComplete(Task<Void> task) {
                                    progressDialog.dismiss();
                                    mNameEt.setText("");
                                    mDescriptionText.setText("");
                                    // MainActivity is started on top; this activity is not
                                    // finished here, so it stays on the back stack.
                                    startActivity(new Intent(FeedbackActivity.this,MainActivity.class));
                                    Toast.makeText(FeedbackActivity.this, getString(R.string.feedback_done_mesj), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        else {

                            // Offline, nothing is written and the entered text stays in place.
                            Toast.makeText(FeedbackActivity.this,getString(R.string.please_check_your_internet_connection),Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        mDescriptionText.setError(getString(R.string.require_feedback));
                    }
                }
                else {
                    mNameEt.setError(getString(R.string.name_required));
                }
            }
        });
    }
}
