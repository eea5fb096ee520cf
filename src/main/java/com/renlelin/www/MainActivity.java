/*
 * The app's React activity; every behaviour comes from ReactActivity.
 */
package com.renlelin.www;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
}
