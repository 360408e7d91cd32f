/*
 * Shows a scene title, a subtitle, an optional text color and a background image from the shared
 * prefs, and sends the fs_topic_id value as topicId on tap. A missing or empty text value keeps
 * the layout's default.
 */
package com.draretra.persianai.widget

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.widget.RemoteViews
import com.draretra.persianai.R
import java.io.File

class FunSceneWidget : BaseSmallWidget() {

    override val linkHost: String = "fun_scene"

    override val topicIdKey: String = "fs_topic_id"

    override fun renderViews(context: Context, prefs: SharedPreferences): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_fun_scene)
        prefs.getString("fs_scene_title", null)?.let { t ->
            if (t.isNotEmpty()) views.setTextViewText(R.id.widget_scene_title, t)
        }
        prefs.getString("fs_scene_subtitle", null)?.let { t ->
            if (t.isNotEmpty()) views.setTextViewText(R.id.widget_scene_subtitle, t)
        }
        // parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on anything else. The
        // throw is caught, so a bad value leaves both text colors unchanged.
        prefs.getString("fs_content_color", "")?.let { hex ->
            if (hex.isNotEmpty()) {
                runCatching { Color.parseColor(hex) }.getOrNull()?.let { color ->
                    views.setTextColor(R.id.widget_scene_title, color)
                    views.setTextColor(R.id.widget_scene_subtitle, color)
                }
            }
        }
        // Three cases fall back to the widget_preview_scene drawable: no path, a file that does
        // not exist, or a failed decode.
        val imagePath = prefs.getString("fs_image", "")
        if (!imagePath.isNullOrEmpty()) {
            val file = File(imagePath)
            if (file.exists()) {
                // Sampling only halves the image, so a larger source keeps at least 600 px on each
                // side.
                val bmp = decodeSampledBitmap(imagePath, MAX_BG_DIMEN_PX, MAX_BG_DIMEN_PX)
                if (bmp != null) {
                    views.setImageViewBitmap(R.id.widget_scene_image, bmp)
                } else {
                    views.setImageViewResource(R.id.widget_scene_image, R.drawable.widget_preview_scene)
                }
            } else {
                views.setImageViewResource(R.id.widget_scene_image, R.drawable.widget_preview_scene)
            }
        } else {
            views.setImageViewResource(R.id.widget_scene_image, R.drawable.widget_preview_scene)
        }
        // Forces the image visible, whatever the layout's own visibility setting is.
        views.setViewVisibility(R.id.widget_scene_image, android.view.View.VISIBLE)
        return views
    }
}
