/*
 * Supplies default platform answers: ringer mode 0, cellular type ENUM_UNKNOWN, not a debug build,
 * and warm-up and activity hooks that do nothing. Network type is read straight from the
 * TelephonyManager, and the notification-settings intent targets the calling activity's app.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.CookieManager;

import com.google.android.gms.internal.ads.zzbdg$zzq;

/**
 * Platform-dependent helpers with default implementations.
 */


public class AppEnvironment {

  public int getRingerMode(AudioManager audioManager) {
    return 0;
  }

  public zzbdg$zzq getCellularType(Context context, TelephonyManager telephonyManager) {

    return zzbdg$zzq.ENUM_UNKNOWN;
  }

  public void warmUp(Context context) {
  }

  public boolean isDebugBuild(Context context) {

    return false;
  }

  public CookieManager getCookieManager() {
    throw null;
  }


  public int getNetworkType(Context context) {
    // Casts the TELEPHONY_SERVICE system service and returns its raw network type constant
    // unchanged.
    return ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
  }

  public void onActivityReady(Activity activity) {
  }

  public boolean handlesConfigChange(Activity owner, Configuration config) {
    throw null;
  }

  public Intent getNotificationSettingsIntent(Activity currentActivity) {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
    // Package name and uid both come from the given activity, so the settings screen is opened for
    // that activity's own app.
    intent.putExtra("app_package", currentActivity.getPackageName());
    intent.putExtra("app_uid", currentActivity.getApplicationInfo().uid);
    return intent;
  }
}
