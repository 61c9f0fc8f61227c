/*
 * Displays the string extra "textData" in one TextView, treating a missing extra as empty, and
 * closes on a tap on either the text or the surrounding root view; closing fades out.
 */
package com.obvazo.imlib.chat.preview;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obvazo.imlib.R;

/**
 * Shows a long text message full screen (extra "textData"); a tap closes it.
 */
public class PreViewTextActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_text_im);
        TextView textView = findViewById(R.id.preview_text);
        String text = getIntent().getStringExtra("textData");
        textView.setText(text == null ? "" : text);
        // One listener is shared by the text and the root, so a tap anywhere on the screen closes
        // it, whether or not it lands on the text.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        textView.setOnClickListener(close);
        findViewById(R.id.preview_text_root).setOnClickListener(close);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fragment_fade_enter, R.anim.fragment_fade_exit);
    }
}
