// Plain stand-in for the AdMob ad wrappers: no ad service, no network, no ad SDK. The banner is a
// neutral box reading "Ad"; the interstitial is a plain dialog reading "Ad".
package anywheresoftware.b4a.admobwrapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    private static final int NEUTRAL = Color.LTGRAY;

    @Override
    protected View createView(Context context) {
        TextView box = new TextView(context);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(NEUTRAL);
        box.setTextColor(Color.DKGRAY);
        return box;
    }

    /** The ad unit id is kept by nothing: no ad is ever requested. */
    public void Initialize(BA ba, String eventName, String adUnitId) {
        Initialize(ba, eventName);
    }

    /** Nothing to fetch: the box just reads "Ad". */
    public void LoadAd() {
        ((TextView) getObject()).setText("Ad");
    }

    /** An interstitial that is ready after LoadAd and shows as a plain dialog. */
    public static class InterstitialAdWrapper {
        private BA ba;
        private String eventName;
        private boolean ready;

        public void Initialize(BA ba, String eventName, String adUnitId) {
            this.ba = ba;
            this.eventName = eventName.toLowerCase(BA.cul);
            this.ready = false;
        }

        public void LoadAd() {
            ready = true;
        }

        public boolean getReady() {
            return ready;
        }

        /** Shows the dialog when ready; dismissing it uses the ad and raises <event>_adclosed. */
        public void Show() {
            if (!ready)
                return;
            Context context = activityOf(ba);
            final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            TextView text = new TextView(context);
            text.setText("Ad");
            text.setGravity(Gravity.CENTER);
            text.setTextSize(32);
            text.setTextColor(Color.DKGRAY);
            text.setBackgroundColor(NEUTRAL);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(text, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    ready = false;
                    ba.raiseEvent(InterstitialAdWrapper.this, eventName + "_adclosed");
                }
            });
            dialog.show();
        }

        /** A dialog needs an activity: the BA's own, or the current activity of its module. */
        private static Context activityOf(BA ba) {
            if (ba.activity != null)
                return ba.activity;
            BA activityBA = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
            Activity activity = activityBA == null ? null : activityBA.activity;
            return activity != null ? activity : ba.context;
        }
    }
}
