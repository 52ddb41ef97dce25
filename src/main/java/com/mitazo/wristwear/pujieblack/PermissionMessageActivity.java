/*
 * Shows one full-screen message picked by the "Permission" int extra: 0 for location, 1 for
 * calendar, 2 for installing the phone app. Each case sets the header, the text, the icon and, for
 * case 2, extra colors. PermissionRequestActivity launches it with that same number as the request
 * code, and the button hands control to ContinueClickListener.
 */
package com.mitazo.wristwear.pujieblack;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.watchface.common.ui.ContinueClickListener;
import app.watchface.common.ui.UiHelper;

import androidx.fragment.app.FragmentActivity;

import com.mitazo.wristwear.pujieblack.view.CanvasImageView;

public class PermissionMessageActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_message);

        TextView tv = (TextView)findViewById(R.id.header);
        TextView tv2 = (TextView)findViewById(R.id.message);
        TextView tv_name = (TextView)findViewById(R.id.name);
        ImageView iv = (CanvasImageView)findViewById(R.id.icon);
        View v = findViewById(R.id.main);
        v.setBackgroundColor(UiHelper.getColor(this, UiHelper.ThemeColor.LighterBackground));
        // By default the icon is tinted with the same color as the background. Case 2 changes this
        // to a white icon on a filled button background.
        iv.setColorFilter(UiHelper.getColor(this, UiHelper.ThemeColor.LighterBackground));

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0 and shows the location message. Any value other than 0
            // to 2 leaves the layout's own texts and icon.
            int item = intent.getIntExtra("Permission", 0);

            switch (item) {
                case 0: {
                        tv.setText("Location");
                        tv2.setText("To show local weather conditions, please enable location access.");
                        iv.setImageResource(R.drawable.weather_cloudy);
                    }
                    break;
                case 1: {
                        tv.setText("Calendar");
                        tv2.setText("To show your calendar events, please enable calendar access.");
                        iv.setImageResource(R.drawable.calendar);
                    }
                    break;
                case 2: {
                        tv.setText("Get the phone app!");
                        tv2.setText("Mitazo Black is so much nicer when you have the phone app!");
                        // Only the phone-app case changes the name label.
                        tv_name.setText("Install on phone..");
                        iv.setImageResource(R.drawable.google_play);
                        v.setBackgroundColor(UiHelper.getColor(this, UiHelper.ThemeColor.LighterUIElement));
                        iv.setColorFilter(Color.WHITE);
                        int clr = UiHelper.getColor(this, UiHelper.ThemeColor.ActiveUIElement);
                        iv.setBackground(UiHelper.createButtonBackground(clr));
                    }
                    break;
            }
        }

        // The listener receives this activity twice, in its two constructor parameters.
        findViewById(R.id.button).setOnClickListener(new ContinueClickListener(this, this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
