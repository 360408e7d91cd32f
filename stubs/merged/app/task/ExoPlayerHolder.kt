// Stand-in for a merged library's holder of a player's listener (ActionRunnable kinds 19 and 20).
package app.task

import androidx.media3.exoplayer.y

class ExoPlayerHolder(@JvmField val listener: y)
