/*
 * Renders home-screen widgets from one shared preferences file and makes each widget open
 * MainActivity with a deep link when tapped. onUpdate opens the prefs once. For each widget id it
 * asks the subclass for fresh RemoteViews, binds a click PendingIntent to them and pushes them to
 * the AppWidgetManager. Subclasses supply the link host and can name a prefs key whose value rides
 * along as topicId. The companion offers a bounded two-pass bitmap decode for subclasses that show
 * images.
 */
package com.draretra.persianai.widget

import android.app.ActivityOptions
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import com.draretra.persianai.MainActivity
import com.draretra.persianai.R

abstract class BaseSmallWidget : AppWidgetProvider() {

    /** Host of the deep link launched when the widget is tapped. */
    abstract val linkHost: String

    /** Prefs key for an optional topic passed through to the app on tap. */
    open val topicIdKey: String? = null

    /**
     * Called once per widget id with the prefs already open; attachClickIntent then binds the tap
     * to R.id.widget_root in the returned views.
     */
    abstract fun renderViews(context: Context, prefs: SharedPreferences): RemoteViews

    /**
     * Final, so every subclass goes through the same render, attach and push sequence.
     */
    final override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray,
    ) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        for (widgetId in appWidgetIds) {
            // Content comes only from prefs, so every id of one provider shows the same views.
            val views = renderViews(context, prefs)
            attachClickIntent(context, prefs, views)
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    private fun attachClickIntent(
        context: Context,
        prefs: SharedPreferences,
        views: RemoteViews,
    ) {
        val topicId = topicIdKey?.let { prefs.getString(it, "") ?: "" } ?: ""
        var uriStr = "smallwidget://$linkHost?homeWidget=true"
        if (topicId.isNotEmpty()) {
            uriStr += "&topicId=$topicId"
        }
        val uri = Uri.parse(uriStr)
        val intent = Intent(context, MainActivity::class.java).apply {
            data = uri
            action = "es.antonborri.home_widget.action.LAUNCH"
        }
        // Every widget uses request code 0, so two PendingIntents differ only through the intent's
        // data URI. FLAG_UPDATE_CURRENT reuses a matching one, and FLAG_IMMUTABLE meets the
        // mutability flag that Android 12 and later demand.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        // Below API 34 no options bundle is passed.
        val pending = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PendingIntent.getActivity(context, 0, intent, flags)
        } else {
            // Newer Android versions need the background activity start mode set explicitly.
            val options = ActivityOptions.makeBasic()
            // API 35 and up take the creator-side setter; API 34 takes the older one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                options.setPendingIntentCreatorBackgroundActivityStartMode(
                    3 // ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOW_ALWAYS (API 36)
                )
            } else {
                options.setPendingIntentBackgroundActivityStartMode(
                    ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED
                )
            }
            PendingIntent.getActivity(context, 0, intent, flags, options.toBundle())
        }
        // The tap target is the root view, so the whole widget acts as one button.
        views.setOnClickPendingIntent(R.id.widget_root, pending)
    }

    companion object {
        /**
         * FunSceneWidget passes this bound as both the requested width and the requested height.
         */
        const val MAX_BG_DIMEN_PX = 600

        /** Shared preferences file the widgets read their content from. */
        const val PREFS_NAME = "HomeWidgetPreferences"

        /**
         * Returns the largest power of two that keeps both halved dimensions, divided by it, at or
         * above the request. For example, 2400x1600 with a 600x600 request gives 2, because 1200/2
         * and 800/2 fail the check. If either side is already at or below its request, it returns
         * 1.
         */
        private fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int,
        ): Int {
            val (height, width) = options.outHeight to options.outWidth
            var inSampleSize = 1
            if (height > reqHeight || width > reqWidth) {
                var halfH = height / 2
                var halfW = width / 2
                while (halfH / inSampleSize >= reqHeight && halfW / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
            return inSampleSize
        }

        /**
         * First reads only the bounds, then decodes with the computed sample size. It returns null
         * when the bounds are unusable or when any step throws.
         */
        fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
            return runCatching {
                val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(path, options)
                // BitmapFactory reports -1 bounds when the file cannot be read as an image.
                if (options.outWidth <= 0 || options.outHeight <= 0) return@runCatching null
                val decodeOptions = BitmapFactory.Options().apply {
                    inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
                    // At four bytes per pixel, a 1200x800 result takes 3,840,000 bytes.
                    inPreferredConfig = Bitmap.Config.ARGB_8888
                }
                BitmapFactory.decodeFile(path, decodeOptions)
            }.getOrNull()
        }
    }
}
