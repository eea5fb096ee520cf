/*
 * Sets up the React Native application: onCreate first fixes the layout direction, then loads
 * native libraries, starts the MoEngage SDK and calls the Flipper hook. The host below supplies
 * the CodePush bundle location, the autolinked packages and the Reanimated JSI package. On first
 * launch the direction follows the device language; later it follows the "locale" entry the
 * JavaScript side saved in AsyncStorage, with "ar" meaning right-to-left.
 */
package com.renlelin.www;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.modules.i18nmanager.I18nUtil;
import com.facebook.soloader.SoLoader;
import com.microsoft.codepush.react.CodePush;
import com.moengage.core.DataCenter;
import com.moengage.core.MoEngage;
import com.moengage.core.config.FcmConfig;
import com.moengage.core.config.LogConfig;
import com.moengage.core.config.NotificationConfig;
import com.moengage.react.MoEInitializer;
import com.reactnativecommunity.asyncstorage.AsyncLocalStorageUtil;
import com.reactnativecommunity.asyncstorage.ReactDatabaseSupplier;
import com.swmansion.reanimated.ReanimatedJSIModulePackage;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainApplication extends Application implements ReactApplication {

  /**
   * Created once per application instance and returned by getReactNativeHost, so every caller
   * shares one instance manager.
   */
  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        protected String getJSBundleFile() {
          // CodePush chooses the bundle file, so a bundle downloaded at runtime can replace the
          // one packaged with the app.
          return CodePush.getJSBundleFile();
        }

        @Override
        public boolean getUseDeveloperSupport() {
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          return new PackageList(this).getPackages();
        }

        @Override
        protected JSIModulePackage getJSIModulePackage() {
          return new ReanimatedJSIModulePackage();
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Runs before SoLoader and the React instance start, so the chosen direction is already stored
    // when the JavaScript side first lays out.
    handleLaunch();
    SoLoader.init(this, /* native exopackage */ false);

      MoEngage.Builder builder = new MoEngage.Builder(this, "", DataCenter.DATA_CENTER_2)
              .configureNotificationMetaData(new NotificationConfig(
                  R.drawable.ic_stat_name,
                  R.drawable.ic_stat_name,
                  R.color.moe_rich_push_progress_bar_background_color,
                  true,
                  true,
                  true
              ))
              .configureFcm(new FcmConfig(true))
              .configureLogs(new LogConfig(5, true));
            MoEInitializer.INSTANCE.initializeDefaultInstance(getApplicationContext(), builder, false);

    initializeFlipper(this, getReactNativeHost().getReactInstanceManager());
  }

  private void handleLaunch(){
    if(checkIsFirstTimeLaunch())
      setDirectionByDeviceLanguage();
    else
      setDirectionByAppLanguage();
  }

  private Boolean checkIsFirstTimeLaunch(){
    SharedPreferences pref = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

    // A missing key defaults to true, so only the first call sees true; commit writes the cleared
    // flag synchronously before returning.
    if(pref.getBoolean("my_first_time", true)) {
      pref.edit().putBoolean("my_first_time", false).commit();
      return true;
    }
    return false;
  }

  private void setDirectionByAppLanguage(){
    SQLiteDatabase db = ReactDatabaseSupplier.getInstance(getApplicationContext()).getReadableDatabase();

    if(db != null){
      // The stored value is a JSON string such as {"language":"ar"}; if the key is missing, the
      // direction is left untouched.
      String locale = AsyncLocalStorageUtil.getItemImpl(db, "locale");

      if(locale != null){
        try {
          JSONObject appLocale = new JSONObject(locale);
          // get throws JSONException when "language" is absent; the catch below then leaves the
          // direction unchanged.
          setDirection(appLocale.get("language").toString().equals("ar"));

        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void setDirectionByDeviceLanguage(){
    String deviceLanguage = Locale.getDefault().getLanguage();
    setDirection(deviceLanguage.equals("ar"));
  }

  private void setDirection(boolean isRTL){
    I18nUtil sharedI18nUtilInstance = I18nUtil.getInstance();

    // Both flags get the same value, so any language other than Arabic turns RTL off entirely
    // rather than merely not forcing it.
    sharedI18nUtilInstance.forceRTL(this, isRTL);
    sharedI18nUtilInstance.allowRTL(this, isRTL);
  }

  /**
   * Flipper is not loaded in this build; this does nothing.
   */
  private static void initializeFlipper(
      Context context, ReactInstanceManager reactInstanceManager) {
  }
}
