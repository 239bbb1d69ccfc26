/*
 * Starts the animation service through AppUtils on every broadcast this receiver gets; the intent
 * and its action are never checked.
 */
package com.calvetec.charging.cartoon.theme.animation.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.battery.helper.AppUtils;

public class AutoStartBootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.startAnimationService(context);
    }
}
