/*
 * Shows the home screen and routes its two buttons. The activity registers itself as the click
 * listener for both, and onClick starts DashboardActivity or FeedbackActivity depending on the
 * clicked view's id.
 */
package com.zenrolia.texttospeech.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolia.texttospeech.R;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.dashboard_btn).setOnClickListener(this);
        findViewById(R.id.feedback_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // An id matching neither case falls through the switch, so nothing starts.
        switch (view.getId()) {
            case R.id.dashboard_btn:
                startActivity(new Intent(this, DashboardActivity.class));
                break;
            case R.id.feedback_btn:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }
}
