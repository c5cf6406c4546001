/*
 * Observable holder of an app's package, activity, name and icon. Each setter stores its value and
 * then notifies the matching binding id, so observing bindings can refresh. ItemAppBinding reacts
 * only to the appName notification and to whole-model changes.
 */
package sylelio.taufiq.verticher.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.drawable.Drawable;

import sylelio.taufiq.verticher.BR;

public class AppModel extends BaseObservable {

    private String appPackage;
    private String appActivity;
    private CharSequence appName;
    private Drawable appIcon;

    @Bindable
    public String getAppPackage() {
        return appPackage;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
        notifyPropertyChanged(BR.appPackage);
    }

    @Bindable
    public String getAppActivity() {
        return appActivity;
    }

    public void setAppActivity(String appActivity) {
        this.appActivity = appActivity;
        notifyPropertyChanged(BR.appActivity);
    }

    @Bindable
    public CharSequence getAppName() {
        return appName;
    }

    /**
     * Notifies even when the value is unchanged; this BR.appName event is what makes
     * ItemAppBinding set bit 4 and rewrite the name text.
     */
    public void setAppName(CharSequence appName) {
        this.appName = appName;
        notifyPropertyChanged(BR.appName);
    }

    @Bindable
    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
        notifyPropertyChanged(BR.appIcon);
    }
}
