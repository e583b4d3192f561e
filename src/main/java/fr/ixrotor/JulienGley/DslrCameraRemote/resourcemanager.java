/*
 * Applies string, string-array and drawable resources to views, using the resource name stored in
 * each view's Tag, and looks single resources up by name with a fallback. _localizeactivity and
 * _localizepanel walk every descendant view and pass each one to _localizeview, while
 * _getstringordefault and _getstringarrayordefault serve single lookups. All lookups share the
 * static _appresources, which _process_globals only constructs. It must be initialized before any
 * call, as remote's service_create does.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import anywheresoftware.b4a.BA;

public class resourcemanager{
private static resourcemanager mostCurrent = new resourcemanager();
public static uk.co.martinpearman.b4a.content.res.Resources _appresources = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.main _main = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.remote _remote = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.setwifi _setwifi = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.starter _starter = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.lapse _lapse = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.ble _ble = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.photo _photo = null;

/**
 * A code module has no object to return, so asking for one always throws.
 */
public static Object getObject() {
    throw new RuntimeException("Code module does not support this method.");
}

public static String _localizeactivity(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList group6;
int index6;
int groupLen6;
// One wrapper is reused for every view; only the view it wraps changes on each pass.
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
group6 = _act.GetAllViewsRecursive();
index6 = 0;
groupLen6 = group6.getSize();
}
;
// Covers nested views at any depth, because the list comes from GetAllViewsRecursive.
for (;index6 < groupLen6;index6++){
_v.setObject((android.view.View)(group6.Get(index6)));
_localizeview(_ba,_v);
}
;
return "";
}
public static String _localizepanel(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.PanelWrapper _pan) throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
anywheresoftware.b4a.BA.IterableList group12;
int index12;
int groupLen12;
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
{
group12 = _pan.GetAllViewsRecursive();
index12 = 0;
groupLen12 = group12.getSize();
}
;
// Same recursive walk as _localizeactivity, limited to the views inside the panel.
for (;index12 < groupLen12;index12++){
_v.setObject((android.view.View)(group12.Get(index12)));
_localizeview(_ba,_v);
}
;
return "";
}
// the view's Tag names a string, array or drawable resource that is applied to the view
public static String _localizeview(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v) throws Exception{
int _rid = 0;
String _tagname = "";
String _sval = "";
anywheresoftware.b4a.objects.ButtonWrapper _myb = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _myc = null;
anywheresoftware.b4a.objects.LabelWrapper _myl = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper _myr = null;
String[] _multivals = null;
anywheresoftware.b4a.objects.SpinnerWrapper _mysp = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper _mytb = null;
anywheresoftware.b4a.objects.ImageViewWrapper _myi = null;
// Views without a String tag, or with a blank one, are left untouched.
if (_v.getTag()!= null && _v.getTag() instanceof String) { 
_tagname = BA.ObjectToString(_v.getTag());
if ((_tagname).equals("") == false) { 
// Lookup order is string, then array, then drawable. An identifier of 0 means no resource of that
// type has the name, so the next type is tried.
_rid = _appresources.GetIdentifier(_tagname,"string",_appresources.getPackageName());
if (_rid!=0) { 
_sval = _appresources.GetString(_rid);
// The classes are checked in this order and the first match wins, so a subclass of an earlier
// class takes the earlier branch.
if (_v.getObjectOrNull() instanceof android.widget.Button) { 
_myb = new anywheresoftware.b4a.objects.ButtonWrapper();
_myb.setObject((android.widget.Button)(_v.getObject()));
_myb.setText(_sval);
 }else if(_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_myc = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_myc.setObject((android.widget.CheckBox)(_v.getObject()));
_myc.setText(_sval);
 }else if(_v.getObjectOrNull() instanceof android.widget.TextView) { 
_myl = new anywheresoftware.b4a.objects.LabelWrapper();
_myl.setObject((android.widget.TextView)(_v.getObject()));
_myl.setText(_sval);
 }else if(_v.getObjectOrNull() instanceof android.widget.RadioButton) { 
_myr = new anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper();
_myr.setObject((android.widget.RadioButton)(_v.getObject()));
_myr.setText(_sval);
 }else {
anywheresoftware.b4a.keywords.Common.Log("LocalizeView: View with Tag value of "+_tagname+" is of a type not yet implemented");
 };
 }else {
_rid = _appresources.GetIdentifier(_tagname,"array",_appresources.getPackageName());
if (_rid!=0) { 
_multivals = _appresources.GetStringArray(_rid);
if (_v.getObjectOrNull() instanceof anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner) { 
_mysp = new anywheresoftware.b4a.objects.SpinnerWrapper();
_mysp.setObject((anywheresoftware.b4a.objects.SpinnerWrapper.B4ASpinner)(_v.getObject()));
// AddAll appends, so localizing the same spinner twice lists its items twice.
_mysp.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(_multivals));
 }else if(_v.getObjectOrNull() instanceof android.widget.ToggleButton) { 
_mytb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.ToggleButtonWrapper();
_mytb.setObject((android.widget.ToggleButton)(_v.getObject()));
// Array element 0 becomes the off text and element 1 the on text, so the array needs at least two
// items; for example, a two-item array gives Off then On.
_mytb.setTextOff(_multivals[(int) (0)]);
_mytb.setTextOn(_multivals[(int) (1)]);
 }else {
anywheresoftware.b4a.keywords.Common.Log("LocalizeView: View with Tag value of "+_tagname+" is of a type not yet implemented");
 };
 }else {
_rid = _appresources.GetIdentifier(_tagname,"drawable",_appresources.getPackageName());
if (_rid!=0) { 
// A drawable found for a view that is not an ImageView is ignored without a log.
if (_v.getObjectOrNull() instanceof android.widget.ImageView) { 
_myi = new anywheresoftware.b4a.objects.ImageViewWrapper();
_myi.setObject((android.widget.ImageView)(_v.getObject()));
_myi.getObject().setImageDrawable(_appresources.GetDrawable(_rid));
 }}else {
anywheresoftware.b4a.keywords.Common.Log("LocalizeView: the View has a Tag value set '"+_tagname+"' but no localized resource was found");
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(_v));
// A red background marks on screen any view whose tag matched no string, array or drawable
// resource.
_v.setColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
 };
 };
 };
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
// Only constructs the wrapper; it cannot be used until Initialize is called on it.
_appresources = new uk.co.martinpearman.b4a.content.res.Resources();
return "";
}
/**
 * Returns the named string resource, or the caller's _default when no string resource has that
 * name.
 */
public static String _getstringordefault(anywheresoftware.b4a.BA _ba,String _name,String _default) throws Exception{
int _rid = 0;
_rid = _appresources.GetIdentifier(_name,"string",_appresources.getPackageName());
if (_rid!=0) { 
if (true) return _appresources.GetString(_rid);};
if (true) return _default;
return "";
}
/**
 * Works like _getstringordefault but for string-array resources, returning the default array as
 * passed when none matches.
 */
public static String[] _getstringarrayordefault(anywheresoftware.b4a.BA _ba,String _name,String[] _default) throws Exception{
int _rid = 0;
_rid = _appresources.GetIdentifier(_name,"array",_appresources.getPackageName());
if (_rid!=0) { 
if (true) return _appresources.GetStringArray(_rid);};
if (true) return _default;
return null;
}
}
