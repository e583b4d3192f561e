/*
 * Runs the main screen of a camera remote and forwards Android lifecycle, menu, key and permission
 * callbacks into the B4A event subs held by processBA. Startup runs in a fixed order: onCreate,
 * then WaitForLayout polling until the layout has a width, then afterFirstLayout, which runs
 * process globals, per-activity globals, _activity_create and then the resume event. The user's
 * link, action, trigger and model choices are stored in preferences, and _refreshsettings turns
 * them into service starts and stops, panel visibility and either light-sensor listening or a
 * microphone recording thread. Sensor and volume readings go through _updateprogress, which
 * compares a progress bar with a seek-bar threshold and fires _shoot or starts the lapse service.
 * Handlers share static fields and reach views through mostCurrent, which is set only while an
 * instance is between resume and pause.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.quickaction.ActionItem;
import de.amberhome.quickaction.QuickAction3D;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import stevel05.audiorecord.AudioRecording;

import uk.co.martinpearman.b4a.content.res.Resources;
import uk.co.martinpearman.b4a.irdamanager.IrdaHelper;
import uk.co.martinpearman.b4a.net.http.SslError;
import uk.co.martinpearman.b4a.webkit.DefaultWebViewClient;
import uk.co.martinpearman.b4a.webkit.FlingableWebView;
import uk.co.martinpearman.b4a.webkit.SslErrorHandler;

/**
 * Activity plus B4A host; most of its logic lives in static event subs named with a leading
 * underscore, which processBA finds by name and raises from the lifecycle callbacks below.
 */
public class main extends Activity implements B4AActivity {
    /**
     * Becomes true once WaitForLayout sees a measured layout; onCreate resets it so each new
     * instance waits for its own layout before afterFirstLayout runs.
     */
    static boolean afterFirstLayout;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Instance whose views the static handlers use; set in onCreate and onResume and cleared in
     * onPause, so handlers that run while paused would find it null.
     */
    public static main mostCurrent;
    /**
     * Weak reference to a paused instance that was not finishing, so a later onCreate can finish
     * it without keeping it alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Process-wide event dispatcher, created once on the first onCreate and reused by every later
     * instance and every static handler.
     */
    public static BA processBA;
    /**
     * True until the first activity_create has run; it selects process setup in onCreate and is
     * passed to _activity_create as firstTime.
     */
    static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals so the process globals of this module and the service
     * modules are set up once per process.
     */
    private static boolean processGlobalsRun = false;
    public static int[] _slotids = null;
    public static preferenceactivity.PreferenceManager _prefs = null;
    public static preferenceactivity.PreferenceScreenWrapper _prefscreen = null;
    /**
     * Holds one of "Wifi", "Infrared" or "Bluetooth" after _refreshsettings reads the "link"
     * preference.
     */
    public static String _selectedmodel = "";
    public static String _selectedlink = "";
    /**
     * Holds "Shoot", "Delay" or "Lapse"; _btnshoot_touch and _updateprogress branch on these exact
     * strings.
     */
    public static String _selectedaction = "";
    /**
     * Holds "Manual", "Light" or "Sound"; _updateprogress also reads it to choose the calibration
     * factor.
     */
    public static String _selectedtrigger = "";
    public static AudioRecording _audiorecorder = null;
    public static Threading _recordingthread = null;
    /**
     * One-shot 200 ms timer started when a fling leaves the help page range; its tick asks about
     * showing help again and closes the panel.
     */
    public static Timer _timer1 = null;
    public static Timer _shoottimer = null;
    public static int _counter = 0;
    public static Phone.PhoneVibrate _vibrator = null;
    public static IrdaHelper _irdahelper = null;
    public static boolean _irdasupported = false;
    public static boolean _helpshowing = false;
    /**
     * Current help page, kept within 1 to _pagecount while the help is open; 0 or _pagecount + 1
     * makes _loadhelppage close the help.
     */
    public static int _pageindex = 0;
    public static int _pagecount = 0;
    public static int _pageselector = 0;
    /**
     * Reading that fills the progress bar; the light trigger calibrates it from the first reading,
     * the sound trigger fixes it at 8000.
     */
    public static float _sensormax = 0.0F;
    /**
     * When false, the next reading calibrates _sensormax instead of being compared with the
     * threshold.
     */
    public static boolean _sensoractive = false;
    /**
     * Minimum recording buffer in bytes from the recorder; the recording loop also uses it as the
     * count of shorts read.
     */
    public static int _buffersize = 0;
    public static int _samplerate = 0;
    public static int _channelconfig = 0;
    public static int _audioformat = 0;
    public static int _audiosource = 0;
    public static int _channelcount = 0;
    public static int _bufferbits = 0;
    public static int _sparevalue = 0;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    ArrayList<B4AMenuItem> menuItems;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    public Resources _appresources = null;
    public PanelWrapper _panel1 = null;
    public PanelWrapper _pnshoot = null;
    public ImageViewWrapper _img = null;
    public PanelWrapper _btnshoot = null;
    public ButtonWrapper _btnlink = null;
    public ButtonWrapper _btnaction = null;
    public ButtonWrapper _btntrigger = null;
    public ButtonWrapper _btnmodel = null;
    public LabelWrapper _lblink = null;
    public LabelWrapper _lbaction = null;
    public PanelWrapper _pnsensor = null;
    public PanelWrapper _pnprogress = null;
    public SeekBarWrapper _sb1 = null;
    public LabelWrapper _lbstart = null;
    public LabelWrapper _lbrepeat = null;
    public LabelWrapper _lbinf = null;
    public LabelWrapper _lbsup = null;
    public PanelWrapper _pnlapse = null;
    public LabelWrapper _lbms = null;
    public LabelWrapper _lbmsm = null;
    public LabelWrapper _lbhms = null;
    public LabelWrapper _lbshots = null;
    public clswheel _delaywheel = null;
    public clswheel _bulbwheel = null;
    public clswheel _intervalwheel = null;
    public clswheel _shotswheel = null;
    public PanelWrapper _pnmodel = null;
    public LabelWrapper _lbdelay = null;
    public LabelWrapper _lbbulb = null;
    public LabelWrapper _lbinterval = null;
    public LabelWrapper _lbsshots = null;
    public FlingableWebView _helpwebview = null;
    public DefaultWebViewClient _helpwebclient = null;
    public PanelWrapper _helppanel = null;
    public ImageViewWrapper _imgsensor = null;
    public AdViewWrapper _bannerad = null;
    public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
    public Phone.PhoneWakeState _wakestate = null;
    public Phone.PhoneSensors _lightsensors = null;
    public QuickAction3D _linkmenu = null;
    public QuickAction3D _actionmenu = null;
    public QuickAction3D _triggermenu = null;
    public QuickAction3D _modelmenu = null;
    public remote _remoteservice = null;
    public setwifi _setwifi = null;
    public resourcemanager _resourcemanager = null;
    public starter _starterservice = null;
    public lapse _lapseservice = null;
    public ble _bleservice = null;
    public photo _photoservice = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first instance in the process builds processBA and loads its event subs; any later
        // instance instead finishes the paused one kept in previousOne.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "fr.ixrotor.SampleDev.DslrCameraRemote",
                    "fr.ixrotor.SampleDev.DslrCameraRemote.main");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        mostCurrent = this;
        // Cleared until afterFirstLayout builds this instance's activity BA, so nothing reaches a
        // half-built activity.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so the new instance's WaitForLayout runs afterFirstLayout once for this instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // If the helper returns true the layout poll starts here after 5 ms; otherwise the helper
        // has been handed waitForLayout to run it itself.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    private void afterFirstLayout() {
        // A poll that fires after a newer instance became current must not build views for a stale
        // activity.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "fr.ixrotor.SampleDev.DslrCameraRemote",
                "fr.ixrotor.SampleDev.DslrCameraRemote.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the layout about to be loaded.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "fr.ixrotor.SampleDev.DslrCameraRemote.main", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals and _activity_create, which read _prefs, the
        // timers and the recorder.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared after the first create, so the next onCreate takes the branch that finishes the
        // previous instance.
        isFirst = false;
        // activity_create can run for a while, for example a message box, and another instance may
        // have become current meanwhile; then the resume event is skipped for this one.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The menu items added during activity_create are built only when the options menu is
        // created again, so the menu is invalidated through reflection on API 11 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created on the first call; with no items onCreateOptionsMenu returns false
        // and no menu is shown.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when a handler for its click exists,
            // found by reflection so the code still loads where ActionBar is missing.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A registered hook that returns true takes over the menu and the item list is not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi,
                                MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises its event name lowercased plus "_click", so "ShowHelp" raises
            // showhelp_click, which reaches _showhelp_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; other items use the listener set in
        // onCreateOptionsMenu.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The sub lookup is done once per instance and cached in the Boolean field.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later the back key is consumed at once and handled from a posted
            // message, so the keypress handler runs outside the key callback.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                // For other keys, or older API levels, the handler runs inline, and a false result
                // lets the system handle the key.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result, as when the event could not be raised, is treated as handled and
            // consumes the key.
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it instead of the one that started
        // the activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the activity pauses before afterFirstLayout ran there is no activity BA and no pause
        // event to raise.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Clearing the current instance makes isAnyActivityVisible report false until a resume
        // sets it again.
        mostCurrent = null;
        // A paused instance that is not finishing is remembered so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // Before the first layout activityBA is null and the resume event comes from
        // afterFirstLayout instead; afterwards it is posted so it runs after onResume returns.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the dispatcher first, which passes them to whoever started the activity,
        // and then to the hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission is reported. Empty arrays, as on a cancelled request, report ""
        // and false.
        Object[] o;
        if (permissions.length > 0)
            o = new Object[] {permissions[0], (grantResults[0] == PackageManager.PERMISSION_GRANTED)};
        else
            o = new Object[] {"", false};
        // Raised as from another thread, so the event reaches the activity's handler.
        processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
    }

    public static boolean isAnyActivityVisible() {
        // The non-short-circuit OR checks both activities; true while either one is between resume
        // and pause.
        return mostCurrent != null | setwifi.mostCurrent != null;
    }

    public static String _acaction_click(int selectedItem, int id) throws Exception {
        // The tapped title is matched against the localized titles used to build the menu; for
        // example the title from _getstring("Delayed") gives index 1 and the action "Delay".
        switch (BA.switchObjectToInt(mostCurrent._actionmenu.GetActionItem(selectedItem).getTitle(),
                _getstring("Shoot"), _getstring("Delayed"), _getstring("Time_Lapse"))) {
            case 0:
                _selectedaction = "Shoot";
                break;
            case 1:
                _selectedaction = "Delay";
                break;
            case 2:
                _selectedaction = "Lapse";
                break;
            default:
                break;
        }
        // With no match the earlier action is kept and saved again, and the trigger is still
        // reset.
        _prefs.SetString("action", _selectedaction);
        // changing the action resets the trigger
        _prefs.SetString("trigger", "Manual");
        _refreshsettings();
        return "";
    }

    public static String _aclink_click(int selectedItem, int id) throws Exception {
        switch (BA.switchObjectToInt(mostCurrent._linkmenu.GetActionItem(selectedItem).getTitle(), _getstring("Wifi"),
                _getstring("Infrared"), _getstring("Bluetooth"))) {
            case 0:
                _selectedlink = "Wifi";
                break;
            case 1:
                // Infrared is accepted only when the IrDA helper reported support; otherwise a
                // message is shown and the earlier link is kept and saved.
                if (_irdasupported) {
                    _selectedlink = "Infrared";
                    break;
                }
                Common.Msgbox(_getstring("Infrared_not_supported"), _getstring("Sorry..."),
                        mostCurrent.activityBA);
                break;
            case 2:
                _selectedlink = "Bluetooth";
                break;
            default:
                break;
        }
        _prefs.SetString("link", _selectedlink);
        // changing the link resets the trigger
        _prefs.SetString("trigger", "Manual");
        _refreshsettings();
        return "";
    }

    public static String _acmodel_click(int selectedItem, int id) throws Exception {
        // The localized title itself is stored, and _refreshsettings later loads the asset named
        // by it plus ".png".
        _selectedmodel = mostCurrent._modelmenu.GetActionItem(selectedItem).getTitle();
        _prefs.SetString("model", _selectedmodel);
        // changing the model resets the trigger
        _prefs.SetString("trigger", "Manual");
        _refreshsettings();
        return "";
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        // Resources must be ready before any _getstring call below, since _getstring reads them
        // through mostCurrent.
        mostCurrent._appresources.Initialize(Resources.RESOURCE_SOURCE_APPLICATION);
        resourcemanager._appresources.Initialize(Resources.RESOURCE_SOURCE_APPLICATION);
        // Loads the layout file "1" into the activity; the views used below come from it.
        mostCurrent._activity.LoadLayout("1", mostCurrent.activityBA);
        // Preferences are set up only on the first create in the process, and defaults are written
        // only when the store is empty, such as on a first install.
        if (firstTime) {
            _setuppreferences();
            if (_prefs.GetAll().getSize() == 0) {
                _resetdefaults();
            }
        }
        // Each background bitmap is loaded from the assets folder; a missing file would throw and
        // end activity_create here.
        mostCurrent._panel1.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "carbon_background.jpg").getObject());
        mostCurrent._pnshoot.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "rc-6_pressed.png").getObject());
        mostCurrent._img.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "RC-6.png").getObject());
        mostCurrent._pnsensor.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "mask.png").getObject());
        mostCurrent._lightsensors.Initialize(Phone.PhoneSensors.TYPE_LIGHT);
        mostCurrent._btnshoot.setColor(Colors.Transparent);
        mostCurrent._pnlapse.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "RC-6_bottom.png").getObject());

        mostCurrent._btnlink.setText(_getstring("link"));
        mostCurrent._btnaction.setText(_getstring("action"));
        mostCurrent._btntrigger.setText(_getstring("trigger"));
        mostCurrent._btnmodel.setText(_getstring("model"));

        mostCurrent._lbdelay.setText(_getstring("delay"));
        mostCurrent._lbbulb.setText(_getstring("bulb"));
        mostCurrent._lbinterval.setText(_getstring("interval"));
        mostCurrent._lbsshots.setText(_getstring("shots"));
        mostCurrent._lbstart.setText(_getstring("Start"));
        mostCurrent._lbrepeat.setText(_getstring("Repeat"));

        mostCurrent._activity.AddMenuItem(_getstring("Preferences"), "Preferences");
        mostCurrent._activity.AddMenuItem(_getstring("Help"), "ShowHelp");
        mostCurrent._activity.AddMenuItem(_getstring("Set_Wifi"), "SetWifi");
        // The pro-version menu entry and the interstitial load are skipped once the "unlocked"
        // preference is true.
        if (!_prefs.GetBoolean("unlocked")) {
            mostCurrent._activity.AddMenuItem(_getstring("Pro_Version"), "NoAdsAdvanced");
        }
        // Ad setup failures are logged and do not stop the rest of activity_create.
        try {
            mostCurrent._interstitialad.Initialize(processBA, "AdInterstitial", "YOUR_INTERSTITIAL_AD_UNIT_ID");
            if (!_prefs.GetBoolean("unlocked")) {
                mostCurrent._interstitialad.LoadAd();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
        }

        // help pages are shown in a full screen web view on top of the layout
        mostCurrent._helppanel.Initialize(mostCurrent.activityBA, "");
        mostCurrent._helppanel.setColor(Colors.DarkGray);
        mostCurrent._helpwebview.Initialize2(mostCurrent.activityBA, "MyW", "MyIf");
        mostCurrent._helpwebclient.Initialize(processBA, "DefaultWV");
        mostCurrent._helpwebview.SetWebViewClient(mostCurrent._helpwebclient.getObject());
        mostCurrent._helppanel.AddView(mostCurrent._helpwebview.getObject(), Common.DipToCurrent(0),
                Common.DipToCurrent(0), Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._activity.AddView(mostCurrent._helppanel.getObject(), Common.DipToCurrent(0),
                Common.DipToCurrent(0), Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        // The help panel starts hidden and in front of the other views, so showing it later covers
        // the whole screen.
        mostCurrent._helpwebview.setVisible(true);
        mostCurrent._helppanel.setVisible(false);
        mostCurrent._helppanel.BringToFront();
        // The 200 ms timer is only initialized here; _myw_fling enables it.
        _timer1.Initialize(processBA, "Timer1", 200L);

        try {
            if (!_prefs.GetBoolean("unlocked")) {
                mostCurrent._bannerad.Initialize(mostCurrent.activityBA, "Ad", "YOUR_BANNER_AD_UNIT_ID");
                // The 320 by 50 dip banner is centred at the bottom of the help panel; on a screen
                // 360 dip wide the left edge is (360 - 320) / 2 = 20 dip.
                mostCurrent._helppanel.AddView(mostCurrent._bannerad.getObject(),
                        (int) ((Common.PerXToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(320)) / 2.0),
                        Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(50),
                        Common.DipToCurrent(320), Common.DipToCurrent(50));
                mostCurrent._bannerad.LoadAd();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
        }

        // With the "help" preference on, help opens at startup at the current page, 1 on a fresh
        // start.
        if (_prefs.GetBoolean("help")) {
            _showhelp_click();
        }

        _shoottimer.Initialize(processBA, "TimerShoot", 200L);

        // Each quick-action menu uses an event prefix, here "acLink", so a tap raises
        // _aclink_click; items get ids 1 to 3 in the order the switch builds them.
        mostCurrent._linkmenu.Initialize(processBA, "acLink", 1);
        for (int i = 1; i <= 3; i++) {
            ActionItem item = new ActionItem();
            BitmapDrawable bd = new BitmapDrawable();
            String fileName;
            String title;
            switch (i) {
                case 1:
                    title = _getstring("Infrared");
                    fileName = "menu_infrared.png";
                    break;
                case 2:
                    title = _getstring("Bluetooth");
                    fileName = "menu_bluetooth.png";
                    break;
                case 3:
                    title = _getstring("Wifi");
                    fileName = "menu_wifi.png";
                    break;
                default:
                    fileName = "";
                    title = "";
                    break;
            }
            bd.Initialize(Common.LoadBitmap(File.getDirAssets(), fileName).getObject());
            item.Initialize(i, title, bd.getObject());
            // Every item is marked selected before it is added.
            item.setSelected(true);
            mostCurrent._linkmenu.AddActionItem(item);
        }

        // Action menu titles must match the strings compared in _acaction_click, which is why both
        // call _getstring with the same names.
        mostCurrent._actionmenu.Initialize(processBA, "acAction", 1);
        for (int i = 1; i <= 3; i++) {
            ActionItem item = new ActionItem();
            BitmapDrawable bd = new BitmapDrawable();
            String fileName;
            String title;
            switch (i) {
                case 1:
                    title = _getstring("Shoot");
                    fileName = "menu_null.png";
                    break;
                case 2:
                    title = _getstring("Delayed");
                    fileName = "menu_null.png";
                    break;
                case 3:
                    title = _getstring("Time_Lapse");
                    fileName = "menu_null.png";
                    break;
                default:
                    fileName = "";
                    title = "";
                    break;
            }
            bd.Initialize(Common.LoadBitmap(File.getDirAssets(), fileName).getObject());
            item.Initialize(i, title, bd.getObject());
            item.setSelected(true);
            mostCurrent._actionmenu.AddActionItem(item);
        }

        // Trigger titles are matched in _actrigger_click the same way.
        mostCurrent._triggermenu.Initialize(processBA, "acTrigger", 1);
        for (int i = 1; i <= 3; i++) {
            ActionItem item = new ActionItem();
            BitmapDrawable bd = new BitmapDrawable();
            String fileName;
            String title;
            switch (i) {
                case 1:
                    title = _getstring("Manual");
                    fileName = "menu_null.png";
                    break;
                case 2:
                    title = _getstring("Light");
                    fileName = "menu_null.png";
                    break;
                case 3:
                    title = _getstring("Sound");
                    fileName = "menu_null.png";
                    break;
                default:
                    fileName = "";
                    title = "";
                    break;
            }
            bd.Initialize(Common.LoadBitmap(File.getDirAssets(), fileName).getObject());
            item.Initialize(i, title, bd.getObject());
            item.setSelected(true);
            mostCurrent._triggermenu.AddActionItem(item);
        }

        mostCurrent._modelmenu.Initialize(processBA, "acModel", 1);
        // Seven model entries are built; the chosen title becomes both the saved model and its
        // image asset name.
        for (int i = 1; i <= 7; i++) {
            ActionItem item = new ActionItem();
            BitmapDrawable bd = new BitmapDrawable();
            String fileName;
            String title;
            switch (i) {
                case 1:
                    title = _getstring("Canon");
                    fileName = "menu_null.png";
                    break;
                case 2:
                    title = _getstring("Fuji");
                    fileName = "menu_null.png";
                    break;
                case 3:
                    title = _getstring("Minolta");
                    fileName = "menu_null.png";
                    break;
                case 4:
                    title = _getstring("Nikon");
                    fileName = "menu_null.png";
                    break;
                case 5:
                    title = _getstring("Olympus");
                    fileName = "menu_null.png";
                    break;
                case 6:
                    title = _getstring("Pentax");
                    fileName = "menu_null.png";
                    break;
                case 7:
                    title = _getstring("Sony");
                    fileName = "menu_null.png";
                    break;
                default:
                    fileName = "";
                    title = "";
                    break;
            }
            bd.Initialize(Common.LoadBitmap(File.getDirAssets(), fileName).getObject());
            item.Initialize(i, title, bd.getObject());
            item.setSelected(true);
            mostCurrent._modelmenu.AddActionItem(item);
        }

        // Sets the process-wide time format to 24-hour hours, minutes and seconds.
        DateTime.setTimeFormat("HH:mm:ss");

        // Each wheel is set up with its title, which holds a newline and column headings, and is
        // shown from a lapse label's click handler.
        mostCurrent._delaywheel._initialize(mostCurrent.activityBA, getObject(), mostCurrent._activity.getObject(),
                _getstring("delay") + "\nmin     sec", 2, (List[]) Common.Null, 19.0F, clswheel.KIND_MINSEC, true);
        mostCurrent._bulbwheel._initialize(mostCurrent.activityBA, getObject(), mostCurrent._activity.getObject(),
                _getstring("bulb") + "\nmin     sec       ms", 3, (List[]) Common.Null, 19.0F, clswheel.KIND_BULB,
                true);
        mostCurrent._intervalwheel._initialize(mostCurrent.activityBA, getObject(), mostCurrent._activity.getObject(),
                _getstring("interval") + "\nmin     sec", 2, (List[]) Common.Null, 19.0F, clswheel.KIND_MINSEC, true);
        mostCurrent._shotswheel._initialize(mostCurrent.activityBA, getObject(), mostCurrent._activity.getObject(),
                _getstring("shots"), 5, (List[]) Common.Null, 19.0F, clswheel.KIND_DIGITS, true);

        // On any exception _irdasupported stays false, so the infrared link cannot be selected,
        // and a toast reports the failure.
        try {
            _irdasupported = _irdahelper.Initialize(processBA);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow("error with IRDA init...", false);
        }

        // The thread uses the event prefix "Rec", so its end raises _rec_ended.
        _recordingthread.Initialise(processBA, "Rec");
        // microphone source, 11025 Hz, mono, 16 bit PCM
        _audiosource = MediaRecorder.AudioSource.MIC;
        _samplerate = 11025;
        _channelconfig = AudioFormat.CHANNEL_IN_MONO;
        _channelcount = 1;
        _audioformat = AudioFormat.ENCODING_PCM_16BIT;
        _bufferbits = 16;
        // A negative result is an error code from the recorder rather than a size, so the trigger
        // falls back to manual.
        _buffersize = _audiorecorder.GetMinBufferSize(_samplerate, _channelconfig, _audioformat);
        if (_buffersize < 0) {
            Common.Msgbox(_getstring("Buffer_error"), _getstring("Error"), mostCurrent.activityBA);
            // Only the in-memory trigger is changed; the stored "trigger" preference is left as it
            // was.
            _selectedtrigger = "Manual";
        }
        _audiorecorder.Initialize(processBA, _audiosource, _samplerate, _channelconfig, _audioformat, _buffersize);
        // The photo service is started on each create and again on each resume.
        Common.StartService(mostCurrent.activityBA, photo.getObject());
        return "";
    }

    public static String _activity_pause(boolean userClosed) throws Exception {
        // While not unlocked, pausing releases the recorder, stops the recording thread and the
        // help timer, and stops the remote, ble and photo services.
        if (!_prefs.GetBoolean("unlocked")) {
            try {
                _audiorecorder.release();
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            try {
                if (_recordingthread.getRunning()) {
                    _recordingthread.Interrupt();
                }
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            _timer1.setEnabled(false);
            Common.StopService(mostCurrent.activityBA, remote.getObject());
            Common.StopService(mostCurrent.activityBA, ble.getObject());
            Common.StopService(mostCurrent.activityBA, photo.getObject());
        }
        // A user close does the same stops except that the photo service keeps running.
        if (userClosed) {
            try {
                _audiorecorder.release();
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            try {
                if (_recordingthread.getRunning()) {
                    _recordingthread.Interrupt();
                }
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            _timer1.setEnabled(false);
            Common.StopService(mostCurrent.activityBA, remote.getObject());
            Common.StopService(mostCurrent.activityBA, ble.getObject());
        }
        // Light-sensor listening stops on every pause; _refreshsettings in resume starts it again
        // if the trigger is Light.
        mostCurrent._lightsensors.StopListening(processBA);
        return "";
    }

    public static String _activity_resume() throws Exception {
        // With the "alive" preference on, the screen is kept on; the preference defaults to true.
        if (_prefs.GetBoolean("alive")) {
            Phone.PhoneWakeState.KeepAlive(processBA, true);
        }
        // Re-reads all settings, which restarts the link service and the chosen trigger after a
        // pause stopped them.
        _refreshsettings();
        // A non-empty lapse bulb time means a lapse state exists, so its labels and pressed image
        // are restored.
        if (!lapse._bulbtime.equals("")) {
            _updatebackground();
            _updatetimer();
        }
        Common.StartService(mostCurrent.activityBA, photo.getObject());
        return "";
    }

    public static String _actrigger_click(int selectedItem, int id) throws Exception {
        switch (BA.switchObjectToInt(mostCurrent._triggermenu.GetActionItem(selectedItem).getTitle(),
                _getstring("Manual"), _getstring("Light"), _getstring("Sound"))) {
            case 0:
                _selectedtrigger = "Manual";
                break;
            case 1:
                _selectedtrigger = "Light";
                break;
            case 2:
                _selectedtrigger = "Sound";
                break;
            default:
                break;
        }
        // Unlike link, action and model changes, a trigger change saves the chosen trigger itself.
        _prefs.SetString("trigger", _selectedtrigger);
        _refreshsettings();
        return "";
    }

    public static String _adinterstitial_adclosed() throws Exception {
        // The next interstitial is loaded as soon as one closes so it can be ready for the next
        // help close.
        mostCurrent._interstitialad.LoadAd();
        return "";
    }

    /**
     * Runs on the recording thread: reads one buffer of samples at a time, finds the peak absolute
     * amplitude and posts it to the GUI thread until the thread is interrupted.
     */
    public static String _audio_recording() throws Exception {
        try {
            // The recording state only affects logging.
            if (_audiorecorder.GetRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                Common.Log("Start Recording");
            }
            Common.Log("Sampling...");
            while (true) {
                // The read blocks until a buffer is filled, so the interrupt is noticed only after
                // the current read returns.
                short[] samples = _audiorecorder.ReadShort(0, _buffersize);
                if (_recordingthread.getIsInterrupted()) {
                    if (_audiorecorder.GetRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                        Common.Log("Stop Recording");
                    }
                    return "";
                }
                // The peak is the largest absolute sample; for samples -300, 1200 and -4000 the
                // posted volume is 4000.
                int last = _buffersize - 1;
                int newVolume = 0;
                for (int i = 0; i <= last; i++) {
                    if (newVolume < Common.Abs(samples[i])) {
                        newVolume = Common.Abs(samples[i]);
                    }
                }
                try {
                    // Views may only change on the GUI thread, so the volume goes through
                    // Show_volume there.
                    _recordingthread.RunOnGuiThread("Show_volume", new Object[]{newVolume});
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static String _btnaction_click() throws Exception {
        // Each button opens its quick-action menu anchored at the view that raised the click.
        mostCurrent._actionmenu.Show((View) Common.Sender(mostCurrent.activityBA));
        return "";
    }

    public static String _btnlink_click() throws Exception {
        mostCurrent._linkmenu.Show((View) Common.Sender(mostCurrent.activityBA));
        return "";
    }

    public static String _btnmodel_click() throws Exception {
        mostCurrent._modelmenu.Show((View) Common.Sender(mostCurrent.activityBA));
        return "";
    }

    public static String _btnshoot_touch(int action, float x, float y) throws Exception {
        switch (BA.switchObjectToInt(action, ActivityWrapper.ACTION_DOWN, ActivityWrapper.ACTION_MOVE,
                ActivityWrapper.ACTION_UP)) {
            // Only a press acts; Shoot and Delay both go through _shoot.
            case 0:
                switch (BA.switchObjectToInt(_selectedaction, "Shoot", "Delay", "Lapse")) {
                    case 0:
                    case 1:
                        _shoot();
                        return "";
                    case 2:
                        // When no lapse runs, the four lapse label texts are copied into the lapse
                        // service before it starts; while it runs, the same press asks the service
                        // to finish.
                        if (!lapse._running) {
                            lapse._delaytime = mostCurrent._lbms.getText();
                            lapse._bulbtime = mostCurrent._lbmsm.getText();
                            lapse._intervaltime = mostCurrent._lbhms.getText();
                            lapse._shotcounttext = mostCurrent._lbshots.getText();
                            Common.StartService(mostCurrent.activityBA, lapse.getObject());
                            return "";
                        }
                        Common.CallSubNew(mostCurrent.activityBA, lapse.getObject(), "ServiceFinish");
                        return "";
                    default:
                        return "";
                }
            case 1:
                if (x >= 0.0F && y >= 0.0F && x <= mostCurrent._btnshoot.getWidth()
                        && y <= mostCurrent._btnshoot.getHeight()) {
                }
                break;
            default:
                break;
        }
        return "";
    }

    public static String _btntrigger_click() throws Exception {
        mostCurrent._triggermenu.Show((View) Common.Sender(mostCurrent.activityBA));
        return "";
    }

    public static String _setuppreferences() throws Exception {
        // Defines the two checkboxes the code reads, "help" and "alive", both defaulting to true.
        _prefscreen.Initialize("preferences", "");
        preferenceactivity.PreferenceCategoryWrapper category1 = new preferenceactivity.PreferenceCategoryWrapper();
        category1.Initialize(_getstring("Help"));
        category1.AddCheckBox("help", _getstring("Show_help"), _getstring("check_to_allow_help_at_startup"), true);
        category1.AddCheckBox("alive", _getstring("keep_screen_on"), _getstring("check_to_prevent_lockscreen"), true);
        _prefscreen.AddPreferenceCategory(category1);
        return "";
    }

    public static String _defaultwv_receivederror(FlingableWebView view, int errorCode, String description,
            String failingUrl) throws Exception {
        Common.Log("error" + description);
        return "";
    }

    public static String _defaultwv_receivedsslerror(FlingableWebView view, SslErrorHandler handler, SslError error)
            throws Exception {
        Common.Log("error");
        return "";
    }

    public static String _loadhelppage() throws Exception {
        // Pages 1 to 6 load the matching asset page, for example 3 loads index3.html; any other
        // index closes help, resets the page to 1 and may show an interstitial.
        switch (_pageindex) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mostCurrent._helpwebview.LoadUrl("file:///android_asset/index" + BA.NumberToString(_pageindex) + ".html");
                break;
            default:
                _pageindex = 1;
                mostCurrent._helppanel.setVisible(false);
                // The interstitial is shown only when not unlocked and an ad has finished loading.
                if (!_prefs.GetBoolean("unlocked") && mostCurrent._interstitialad.getReady()) {
                    mostCurrent._interstitialad.Show();
                }
                break;
        }
        return "";
    }

    public static String _globals() throws Exception {
        // Fresh wrappers are made for each activity instance before activity_create loads the
        // layout and sets them up.
        mostCurrent._appresources = new Resources();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._pnshoot = new PanelWrapper();
        mostCurrent._img = new ImageViewWrapper();
        mostCurrent._btnshoot = new PanelWrapper();
        mostCurrent._btnlink = new ButtonWrapper();
        mostCurrent._btnaction = new ButtonWrapper();
        mostCurrent._btntrigger = new ButtonWrapper();
        mostCurrent._btnmodel = new ButtonWrapper();
        mostCurrent._lblink = new LabelWrapper();
        mostCurrent._lbaction = new LabelWrapper();
        mostCurrent._pnsensor = new PanelWrapper();
        mostCurrent._pnprogress = new PanelWrapper();
        mostCurrent._sb1 = new SeekBarWrapper();
        mostCurrent._lbstart = new LabelWrapper();
        mostCurrent._lbrepeat = new LabelWrapper();
        mostCurrent._lbinf = new LabelWrapper();
        mostCurrent._lbsup = new LabelWrapper();
        mostCurrent._pnlapse = new PanelWrapper();
        mostCurrent._lbms = new LabelWrapper();
        mostCurrent._lbmsm = new LabelWrapper();
        mostCurrent._lbhms = new LabelWrapper();
        mostCurrent._lbshots = new LabelWrapper();
        mostCurrent._delaywheel = new clswheel();
        mostCurrent._bulbwheel = new clswheel();
        mostCurrent._intervalwheel = new clswheel();
        mostCurrent._shotswheel = new clswheel();
        mostCurrent._pnmodel = new PanelWrapper();
        mostCurrent._lbdelay = new LabelWrapper();
        mostCurrent._lbbulb = new LabelWrapper();
        mostCurrent._lbinterval = new LabelWrapper();
        mostCurrent._lbsshots = new LabelWrapper();
        // Help starts closed at page 1 of 6.
        _helpshowing = false;
        _pageindex = 1;
        _pagecount = 6;
        mostCurrent._helpwebview = new FlingableWebView();
        mostCurrent._helpwebclient = new DefaultWebViewClient();
        mostCurrent._helppanel = new PanelWrapper();
        mostCurrent._imgsensor = new ImageViewWrapper();
        mostCurrent._bannerad = new AdViewWrapper();
        mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._wakestate = new Phone.PhoneWakeState();
        _pageselector = 1;
        mostCurrent._lightsensors = new Phone.PhoneSensors();
        _sensormax = 0.0F;
        _sensoractive = false;
        mostCurrent._linkmenu = new QuickAction3D();
        mostCurrent._actionmenu = new QuickAction3D();
        mostCurrent._triggermenu = new QuickAction3D();
        mostCurrent._modelmenu = new QuickAction3D();
        _buffersize = 0;
        _samplerate = 0;
        _channelconfig = 0;
        _audioformat = 0;
        _audiosource = 0;
        _channelcount = 0;
        _bufferbits = 0;
        _sparevalue = 0;
        return "";
    }

    public static String _askshowhelpagain() throws Exception {
        // Only the Yes button keeps help on at startup; any other answer, including dismissing the
        // box, stores false.
        int res = Common.Msgbox2(_getstring("Show_Help_next_time"), "", _getstring("Yes"), "", _getstring("No"),
                (Bitmap) Common.Null, mostCurrent.activityBA);
        if (res == DialogResponse.POSITIVE) {
            _prefs.SetBoolean("help", true);
        } else {
            _prefs.SetBoolean("help", false);
        }
        return "";
    }

    public static String _imgsensor_click() throws Exception {
        // Clearing the flag makes the next reading recalibrate the scale in _updateprogress.
        _sensoractive = false;
        return "";
    }

    public static String _lbhms_click() throws Exception {
        // Opens the interval wheel for the interval label; the delay, bulb and shots labels do the
        // same with their wheels.
        mostCurrent._intervalwheel._showwheel(mostCurrent._lbhms.getObject(), "");
        return "";
    }

    public static String _lbinf_click() throws Exception {
        // The two direction labels always end with opposite colours; a black lbinf makes
        // _updateprogress fire when the level rises above the threshold.
        if (mostCurrent._lbinf.getTextColor() == Colors.Black) {
            mostCurrent._lbinf.setTextColor(Colors.ARGB(255, 51, 181, 225));
            mostCurrent._lbsup.setTextColor(Colors.Black);
        } else {
            mostCurrent._lbinf.setTextColor(Colors.Black);
            mostCurrent._lbsup.setTextColor(Colors.ARGB(255, 51, 181, 225));
        }
        return "";
    }

    public static String _lbms_click() throws Exception {
        mostCurrent._delaywheel._showwheel(mostCurrent._lbms.getObject(), "");
        return "";
    }

    public static String _lbmsm_click() throws Exception {
        mostCurrent._bulbwheel._showwheel(mostCurrent._lbmsm.getObject(), "");
        return "";
    }

    public static String _lbrepeat_click() throws Exception {
        // A black repeat label means a single trigger disarms the start label; the other colour
        // keeps it armed.
        if (mostCurrent._lbrepeat.getTextColor() == Colors.Black) {
            mostCurrent._lbrepeat.setTextColor(Colors.ARGB(255, 51, 181, 225));
        } else {
            mostCurrent._lbrepeat.setTextColor(Colors.Black);
        }
        return "";
    }

    public static String _lbshots_click() throws Exception {
        mostCurrent._shotswheel._showwheel(mostCurrent._lbshots.getObject(), "");
        return "";
    }

    public static String _lbstart_click() throws Exception {
        // A start label in any colour other than black arms the sensor trigger in _updateprogress.
        if (mostCurrent._lbstart.getTextColor() == Colors.Black) {
            mostCurrent._lbstart.setTextColor(Colors.ARGB(255, 51, 181, 225));
        } else {
            mostCurrent._lbstart.setTextColor(Colors.Black);
        }
        return "";
    }

    public static String _lbsup_click() throws Exception {
        // Mirror of _lbinf_click; a black lbsup makes _updateprogress fire when the level falls
        // below the threshold.
        if (mostCurrent._lbsup.getTextColor() == Colors.Black) {
            mostCurrent._lbsup.setTextColor(Colors.ARGB(255, 51, 181, 225));
            mostCurrent._lbinf.setTextColor(Colors.Black);
        } else {
            mostCurrent._lbsup.setTextColor(Colors.Black);
            mostCurrent._lbinf.setTextColor(Colors.ARGB(255, 51, 181, 225));
        }
        return "";
    }

    public static String _refreshsettings() throws Exception {
        // DoEvents lets queued UI messages run between the steps of this refresh.
        Common.DoEvents();
        _selectedlink = _prefs.GetString("link");
        // Bluetooth runs only the ble service, Wifi only the remote service, and Infrared stops
        // both; an unknown value leaves the services as they are.
        switch (BA.switchObjectToInt(_selectedlink, "Bluetooth", "Infrared", "Wifi")) {
            case 0:
                Common.StartService(mostCurrent.activityBA, ble.getObject());
                Common.StopService(mostCurrent.activityBA, remote.getObject());
                break;
            case 1:
                Common.StopService(mostCurrent.activityBA, ble.getObject());
                Common.StopService(mostCurrent.activityBA, remote.getObject());
                break;
            case 2:
                Common.StopService(mostCurrent.activityBA, ble.getObject());
                Common.StartService(mostCurrent.activityBA, remote.getObject());
                break;
            default:
                break;
        }
        Common.DoEvents();
        // The link label shows the localized name; _getstring returns the key itself when no
        // string resource matches.
        mostCurrent._lblink.setText(_getstring(_selectedlink));

        _selectedaction = _prefs.GetString("action");
        Common.DoEvents();
        // Delay shows the "2s" label and Lapse shows the lapse panel; Shoot hides both.
        switch (BA.switchObjectToInt(_selectedaction, "Shoot", "Delay", "Lapse")) {
            case 0:
                mostCurrent._lbaction.setText("");
                mostCurrent._pnlapse.setVisible(false);
                break;
            case 1:
                mostCurrent._lbaction.setText("2s");
                mostCurrent._pnlapse.setVisible(false);
                break;
            case 2:
                mostCurrent._lbaction.setText("");
                mostCurrent._pnlapse.setVisible(true);
                break;
            default:
                break;
        }

        _selectedtrigger = _prefs.GetString("trigger");
        Common.DoEvents();
        // Any running recording is interrupted before the new trigger is applied, so at most one
        // recording thread runs.
        _sensoractive = false;
        try {
            if (_recordingthread.getRunning()) {
                _recordingthread.Interrupt();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(Common.LastException(mostCurrent.activityBA).getMessage(), true);
        }
        // Manual enables the shoot button; Light and Sound disable it, show the sensor panel and
        // let readings drive the shot.
        switch (BA.switchObjectToInt(_selectedtrigger, "Manual", "Light", "Sound")) {
            case 0:
                mostCurrent._pnsensor.setVisible(false);
                mostCurrent._btnshoot.setEnabled(true);
                break;
            case 1:
                mostCurrent._pnsensor.setVisible(true);
                mostCurrent._btnshoot.setEnabled(false);
                mostCurrent._imgsensor.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "light.png").getObject());
                // The light trigger starts uncalibrated, so its first reading sets the scale.
                _sensoractive = false;
                mostCurrent._lightsensors.StartListening(processBA, "Sensors");
                break;
            case 2:
                mostCurrent._pnsensor.setVisible(true);
                mostCurrent._btnshoot.setEnabled(false);
                mostCurrent._imgsensor.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), "micro.png").getObject());
                try {
                    // The sound trigger is not calibrated: the full bar is a peak of 8000 and
                    // readings are compared at once.
                    _sensormax = 8000.0F;
                    _sensoractive = true;
                    // The recorder is initialized again here, since _rec_ended released it when
                    // the previous recording thread ended.
                    _audiorecorder.Initialize(processBA, _audiosource, _samplerate, _channelconfig, _audioformat,
                            _buffersize);
                    _audiorecorder.StartRecording();
                    _recordingthread.Start(_recordingthread.getObject(), "Audio_Recording", (Object[]) Common.Null);
                } catch (Exception e) {
                    processBA.setLastException(e);
                    Common.Log(Common.LastException(mostCurrent.activityBA).getMessage());
                }
                break;
            default:
                break;
        }

        _selectedmodel = _prefs.GetString("model");
        Common.DoEvents();
        // The model image is the asset named by the stored model plus ".png".
        mostCurrent._pnmodel.SetBackgroundImage(Common.LoadBitmap(File.getDirAssets(), _selectedmodel + ".png").getObject());
        return "";
    }

    public static String _getstring(String name) throws Exception {
        // Looks the name up as a string resource of the app; if the lookup throws, the name is
        // returned unchanged, so "Help" shows as "Help" when no resource exists.
        try {
            name = mostCurrent._appresources.GetString(
                    mostCurrent._appresources.GetIdentifier(name, "string", Resources.getPackageName()));
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return name;
    }

    public static boolean _myw_fling(float velocityX, float velocityY, float downX, float downY) throws Exception {
        // A fling faster than a quarter of the activity width turns the page: on a 1080 pixel
        // width the limit is 270, and a velocity of -500 moves to the next page.
        if (velocityX < -mostCurrent._activity.getWidth() / 4.0) {
            _pageindex++;
        }
        if (velocityX > mostCurrent._activity.getWidth() / 4.0) {
            _pageindex--;
        }
        // Inside 1 to 6 the new page loads; outside, the help timer starts and its tick asks about
        // next time and closes help.
        if (_pageindex >= 1 && _pageindex <= _pagecount) {
            if (Common.Abs(velocityX) > mostCurrent._activity.getWidth() / 4.0) {
                _loadhelppage();
            }
        } else {
            _timer1.setEnabled(true);
        }
        // Returning true consumes the fling.
        return true;
    }

    public static String _noadsadvanced_click() throws Exception {
        try {
            // Purchase is offered only while not unlocked, and only after the user answers Yes.
            if (!_prefs.GetBoolean("unlocked")) {
                int r = Common.Msgbox2(_getstring("Pro_Version_features"), "", _getstring("Yes"), "",
                        _getstring("No"), (Bitmap) Common.Null, mostCurrent.activityBA);
                if (r == DialogResponse.POSITIVE) {
                    starter._billingmanager.RequestPayment(processBA, "noads_advanced", "inapp", "Pro Version");
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
        }
        return "";
    }

    public static String _pnshootvisible() throws Exception {
        mostCurrent._pnshoot.setVisible(true);
        return "";
    }

    public static String _preferences_click() throws Exception {
        // Opens the preference screen built in _setuppreferences.
        Common.StartActivity(mostCurrent.activityBA, _prefscreen.CreateIntent());
        return "";
    }

    public static void initializeProcessGlobals() {
        // Each module's process globals run once in this fixed order; a checked exception becomes
        // a RuntimeException, which ends startup.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                remote._process_globals();
                setwifi._process_globals();
                resourcemanager._process_globals();
                starter._process_globals();
                lapse._process_globals();
                ble._process_globals();
                photo._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _process_globals() throws Exception {
        // Process globals survive activity re-creation, which is why the recorder, threads, timers
        // and preferences live here rather than in _globals.
        _slotids = new int[8];
        _prefs = new preferenceactivity.PreferenceManager();
        _prefscreen = new preferenceactivity.PreferenceScreenWrapper();
        _selectedmodel = "";
        _selectedlink = "";
        _selectedaction = "";
        _selectedtrigger = "";
        _audiorecorder = new AudioRecording();
        _recordingthread = new Threading();
        _timer1 = new Timer();
        _shoottimer = new Timer();
        _counter = 0;
        _vibrator = new Phone.PhoneVibrate();
        _irdahelper = new IrdaHelper();
        _irdasupported = false;
        return "";
    }

    public static String _rec_ended(boolean success, String message) throws Exception {
        try {
            // When the recording thread ends, the recorder is stopped and released; failures are
            // logged only.
            _audiorecorder.Stop();
            _audiorecorder.release();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.Log(BA.ObjectToString(Common.LastException(mostCurrent.activityBA)));
        }
        return "";
    }

    public static String _sensors_sensorchanged(float[] values) throws Exception {
        // values[0] is the light level in lux; listening is stopped lazily on the next reading
        // once the trigger is no longer Light.
        _updateprogress(values[0]);
        if (!_selectedtrigger.equals("Light")) {
            mostCurrent._lightsensors.StopListening(processBA);
        }
        return "";
    }

    public static String _updateprogress(float value) throws Exception {
        // The calibration factor is 2 for light and 8 otherwise, so a first light reading fills
        // half the bar.
        int limitValue = 8;
        if (_selectedtrigger.equals("Light")) {
            limitValue = 2;
        }
        // The bar spans at most 80 percent of the image width; an image 500 pixels wide gives a
        // 400 pixel bar.
        float maxWidth = (float) (mostCurrent._img.getWidth() * 80 / 100.0);
        // Readings are compared only when calibrated and while no lapse runs.
        if (_sensoractive && Common.Not(lapse._running)) {
            // Width is scaled to _sensormax and capped at the full bar; with max 200 and reading
            // 150 the width is 400 * 150 / 200 = 300.
            mostCurrent._pnprogress.setWidth((int) Common.Min((double) (maxWidth * value) / _sensormax, maxWidth));
            // level above the threshold
            if ((double) mostCurrent._pnprogress.getWidth() / maxWidth * 100.0 > mostCurrent._sb1.getValue()) {
                // A black start label means disarmed, so nothing fires.
                if (mostCurrent._lbstart.getTextColor() != Colors.Black) {
                    if (mostCurrent._lbinf.getTextColor() == Colors.Black) {
                        switch (BA.switchObjectToInt(_selectedaction, "Shoot", "Delay", "Lapse")) {
                            case 0:
                            case 1:
                                _shoot();
                                break;
                            case 2:
                                if (!lapse._running) {
                                    lapse._delaytime = mostCurrent._lbms.getText();
                                    lapse._bulbtime = mostCurrent._lbmsm.getText();
                                    lapse._intervaltime = mostCurrent._lbhms.getText();
                                    lapse._shotcounttext = mostCurrent._lbshots.getText();
                                    Common.StartService(mostCurrent.activityBA, lapse.getObject());
                                }
                                break;
                            default:
                                break;
                        }
                        // without repeat, a single trigger disarms the start
                        if (mostCurrent._lbrepeat.getTextColor() == Colors.Black) {
                            mostCurrent._lbstart.setTextColor(Colors.Black);
                        }
                    }
                }
            }
            // level below the threshold
            if ((double) mostCurrent._pnprogress.getWidth() / maxWidth * 100.0 < mostCurrent._sb1.getValue()) {
                if (mostCurrent._lbstart.getTextColor() != Colors.Black) {
                    if (mostCurrent._lbsup.getTextColor() == Colors.Black) {
                        switch (BA.switchObjectToInt(_selectedaction, "Shoot", "Delay", "Lapse")) {
                            case 0:
                            case 1:
                                _shoot();
                                break;
                            case 2:
                                if (!lapse._running) {
                                    lapse._delaytime = mostCurrent._lbms.getText();
                                    lapse._bulbtime = mostCurrent._lbmsm.getText();
                                    lapse._intervaltime = mostCurrent._lbhms.getText();
                                    lapse._shotcounttext = mostCurrent._lbshots.getText();
                                    Common.StartService(mostCurrent.activityBA, lapse.getObject());
                                }
                                break;
                            default:
                                break;
                        }
                        if (mostCurrent._lbrepeat.getTextColor() == Colors.Black) {
                            mostCurrent._lbstart.setTextColor(Colors.Black);
                        }
                    }
                }
            }
            return "";
        }
        // first reading calibrates the scale
        _sensoractive = true;
        // For example a first light reading of 100 lux sets the full bar to 200 lux, so that
        // reading shows at half width.
        _sensormax = limitValue * value;
        return "";
    }

    public static String _resetdefaults() throws Exception {
        // Written only when the preference store is empty; the link starts as Infrared, the action
        // as Shoot and the trigger as Manual.
        _prefs.SetBoolean("help", true);
        _prefs.SetBoolean("alive", true);
        _prefs.SetBoolean("unlocked", false);
        _prefs.SetString("link", "Infrared");
        _prefs.SetString("action", "Shoot");
        _prefs.SetString("trigger", "Manual");
        _prefs.SetString("model", "Canon");
        return "";
    }

    public static String _setwifi() throws Exception {
        // The SSID is sent with the "SSID :" prefix through remote's SendEditVal, which sends
        // remote's _msg once remote can run it.
        remote._msg = "SSID :" + remote._ssid;
        Common.CallSubDelayed(mostCurrent.activityBA, remote.getObject(), "SendEditVal");
        return "";
    }

    public static String _setwifi_click() throws Exception {
        // The Wi-Fi setup screen opens only while the link is Wifi.
        if (_selectedlink.equals("Wifi")) {
            Common.StartActivity(mostCurrent.activityBA, setwifi.getObject());
        }
        return "";
    }

    public static String _shoot() throws Exception {
        // Shows the pressed overlay and leaves the shot to the photo service's timer, set to tick
        // after 1 ms.
        mostCurrent._pnshoot.setVisible(true);
        photo._shoottimer.setInterval(1L);
        photo._shoottimer.setEnabled(true);
        return "";
    }

    public static String _show_volume(int newVolume) throws Exception {
        // GUI-thread end of the recording loop; the peak volume is fed through the same threshold
        // logic as light readings.
        _updateprogress(newVolume);
        return "";
    }

    public static String _showhelp_click() throws Exception {
        // Opens help at the current page, brought to the front above any view added after it.
        _helpshowing = true;
        mostCurrent._helppanel.BringToFront();
        mostCurrent._helppanel.setVisible(true);
        _loadhelppage();
        return "";
    }

    public static String _timer1_tick() throws Exception {
        // Disabled first so the timer fires only once per fling that left the page range.
        _timer1.setEnabled(false);
        _askshowhelpagain();
        // Page 0 makes _loadhelppage close help and reset the page to 1.
        _pageindex = 0;
        _loadhelppage();
        return "";
    }

    public static String _updatebackground() throws Exception {
        // The pressed overlay stays visible while a lapse runs.
        if (lapse._running) {
            mostCurrent._pnshoot.setVisible(true);
        } else {
            mostCurrent._pnshoot.setVisible(false);
        }
        return "";
    }

    public static String _updatetimer() throws Exception {
        // Shows the lapse's remaining times and shot count in the lapse labels.
        mostCurrent._lbms.setText(lapse._remainingdelaytext);
        mostCurrent._lbmsm.setText(lapse._remainingbulbtext);
        mostCurrent._lbhms.setText(lapse._remainingintervaltext);
        mostCurrent._lbshots.setText(lapse._remainingshotstext);
        return "";
    }

    /**
     * Posted from onResume; the weak reference keeps the message from holding a finished activity.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            // The resume event is dropped if a different instance, or none, is current when the
            // message runs.
            if (main.mostCurrent == null || main.mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Raises the keypress event; posted for the back key or run inline for other keys.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null or true result consumes the key; a false result for back finishes the
            // activity.
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Raises "<name>_click" with the item's title as sender for one menu item.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width, then fixes its size and runs
     * afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling once the first layout is done or no instance is current.
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout parameters to the measured size so later views are placed against
            // fixed dimensions.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
