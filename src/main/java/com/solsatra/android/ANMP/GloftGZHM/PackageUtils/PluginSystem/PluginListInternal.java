/*
 * Provides a single public static array of fully qualified class-name strings, one per supported
 * feature, for the plugin system to initialize at runtime.
 */
package com.solsatra.android.ANMP.GloftGZHM.PackageUtils.PluginSystem;

/**
 * Lists the plugin classes that will be initialized at runtime.
 *
 */
public class PluginListInternal
{
	/**
	 * Entries are plain strings rather than class literals, so a moved or renamed class is not
	 * caught at compile time. Each string must match the class's package and name exactly. Entries
	 * stay in the order written, and the trailing comma after the last one is allowed in Java
	 * array initializers.
	 */
	public static String[] pluginClasses = {
                                            // Notifications Support.
                                             "com.solsatra.android.ANMP.GloftGZHM.PushNotification.PushNotificationPlugin",
	                                         // Virtual Keyboard Support
	                                         "com.solsatra.android.ANMP.GloftGZHM.PackageUtils.VirtualKeyboardPlugin",
	                                         // In Game Promotion support
                                             "com.solsatra.android.ANMP.GloftGZHM.PackageUtils.InGamePromotionPlugin",                                              
                                             // Google Analytics tracking
                                             "com.solsatra.android.ANMP.GloftGZHM.PackageUtils.GoogleAnalyticsTrackerPlugin",
                                             // Logo view
                                             "com.solsatra.android.ANMP.GloftGZHM.PackageUtils.LogoViewPlugin",
											 // Tracking
                                             "com.solsatra.android.ANMP.GloftGZHM.GLUtils.TrackingPlugin",
                                             // In-app billing
                                             "com.solsatra.android.ANMP.GloftGZHM.iab.InAppBillingPlugin",
								            };

}
