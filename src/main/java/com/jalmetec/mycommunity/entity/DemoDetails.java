/*
 * Bundles what one launchable item needs: a title string resource, an icon drawable resource, the
 * Activity class to open, a permission value and a request code. All fields are final, and each
 * constructor fills more of them, leaving activityClass null and the ints at 0 where they are not
 * given.
 */
package com.jalmetec.mycommunity.entity;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class DemoDetails {
    @StringRes
    public final int titleId;

    @DrawableRes
    public final int iconResID;

    public final Class<? extends Activity> activityClass;

    public final int permission;

    public final int activityRequestCode;

    public DemoDetails() {
        this.titleId = 0;
        this.iconResID = 0;
        this.activityClass = null;
        this.activityRequestCode = 0;
        this.permission = 0;
    }

    /**
     * The second argument is stored in iconResID as a drawable resource.
     */
    public DemoDetails(@StringRes int titleId, @DrawableRes int descriptionId) {
        this.titleId = titleId;
        this.iconResID = descriptionId;
        this.activityClass = null;
        this.activityRequestCode = 0;
        this.permission = 0;
    }


    /**
     * activityRequestCode stays 0 here; only the five-argument constructor sets it.
     */
    public DemoDetails(@StringRes int titleId, @DrawableRes int descriptionId,
                          Class<? extends Activity> activityClass, int permission) {
        this.titleId = titleId;
        this.iconResID = descriptionId;
        this.activityClass = activityClass;
        this.activityRequestCode = 0;
        this.permission = permission;
    }

    /**
     * permission comes before activityRequestCode in the argument list, so swapping the two int
     * arguments would not be caught.
     */
    public DemoDetails(@StringRes int titleId, @DrawableRes int descriptionId,
                          Class<? extends Activity> activityClass, int permission,
                          int activityRequestCode) {
        this.titleId = titleId;
        this.iconResID = descriptionId;
        this.activityClass = activityClass;
        this.activityRequestCode = activityRequestCode;
        this.permission = permission;
    }
}
