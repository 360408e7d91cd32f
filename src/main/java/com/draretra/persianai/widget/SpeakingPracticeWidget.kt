/*
 * Fills the speaking practice layout with title and content strings from the shared widget prefs
 * and opens host speaking_practice on tap with no topic. A missing or empty value leaves the
 * layout's own text in place.
 */
package com.draretra.persianai.widget

import android.content.Context
import android.content.SharedPreferences
import android.widget.RemoteViews
import com.draretra.persianai.R

class SpeakingPracticeWidget : BaseSmallWidget() {

    override val linkHost: String = "speaking_practice"

    override fun renderViews(context: Context, prefs: SharedPreferences): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_speaking_practice)
        prefs.getString("sp_title", null)?.let { t ->
            if (t.isNotEmpty()) views.setTextViewText(R.id.widget_title, t)
        }
        prefs.getString("sp_content", null)?.let { t ->
            if (t.isNotEmpty()) views.setTextViewText(R.id.widget_content, t)
        }
        return views
    }
}
