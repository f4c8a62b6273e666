// Stand-in for splitties-resources (splitties.resources.color / drawable), because that Splitties
// module is not served by Maven Central here (appctx and systemservices are, and stay). Resolves a
// colour or drawable resource in the context's theme through ContextCompat.
package splitties.resources

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

@ColorInt
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.drawable(@DrawableRes drawableResId: Int): Drawable? = ContextCompat.getDrawable(this, drawableResId)
