package com.aldevik.tribe.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.lang.reflect.InvocationTargetException

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {

    /**
     * Every layout of res/layout inflated through its binding class's inflate, as the app inflates it (a data-binding
     * layout goes through DataBinderMapperImpl by its root tag); a view the binding needs and the layout lacks fails it,
     * as does a @NonNull view field left empty. A layout with no binding class is inflated plainly.
     */
    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(activity)
        val failures = File("src/main/res/layout").list()!!.sorted().mapNotNull { file ->
            val name = file.removeSuffix(".xml")
            val parent = FrameLayout(activity)
            try {
                val binding = bindingClass(name)
                if (binding == null) {
                    inflater.inflate(activity.resources.getIdentifier(name, "layout", activity.packageName), parent, false)
                    return@mapNotNull null
                }
                val inflate = binding.methods.firstOrNull { it.name == "inflate" && it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)) }
                val bound = inflate?.invoke(null, inflater, parent, false)
                    ?: binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java).invoke(null, inflater, parent)
                binding.fields.filter { View::class.java.isAssignableFrom(it.type) && it.isAnnotationPresent(NonNull::class.java) && it.get(bound) == null }
                    .joinToString { it.name }.takeIf { it.isNotEmpty() }?.let { "$name: no view for $it" }
            } catch (e: Throwable) {
                "$name: ${(e as? InvocationTargetException)?.targetException ?: e}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }

    private fun bindingClass(layout: String): Class<*>? = try {
        Class.forName("com.aldevik.tribe.databinding." + layout.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "Binding")
    } catch (e: ClassNotFoundException) {
        null
    }
}
