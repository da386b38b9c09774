/*
 * Displays a pushed notification's content by putting the starting intent's title and description
 * string extras into two text views. A missing extra gives null, which a TextView shows as empty
 * text.
 */
package com.zenrolia.texttospeech.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrolia.texttospeech.R;

public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ((TextView) findViewById(R.id.notification_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.notification_description)).setText(getIntent().getStringExtra("description"));
    }
}
