package ru.valtefen.mobile_app;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that show the floating support button.
 */
public class SupportBarActivity extends AppCompatActivity {

    /**
     * Call after setContentView: a tap on the layout's support button opens the dialer with the
     * operator's support number.
     */
    protected void setSupportFAB() {
        findViewById(R.id.fabSupport).setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + getString(R.string.support_phone_number)))));
    }
}
