package com.calvetec.charging.cartoon.theme.animation.UI;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Battery information screen; AppOpenManager shows the app-open ad over it.
 */
public class BatteryInfoActivity extends AppCompatActivity {
}
