package com.zenreren.znbkxx.run

import android.app.Activity
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Checkable
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandInServer
import java.io.File

/**
 * Runs the app as a device would, from the manifest's launcher: grants the permissions the manifest asks
 * for, follows the activities the app starts, performs steps (tap, type, back, wait, start), and prints
 * and draws the screen after each one.
 */
class ScreenDriver(private val outDir: File = File("target/screens")) {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var shot = 0
    private var toasts = 0

    val activity: Activity get() = stack.last().get()

    fun launch() {
        val info = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*(info.requestedPermissions ?: emptyArray()))
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        open(main.setComponent(ComponentName(app.packageName, launcher.name)))
        settle(500)
    }

    /** One step: tap:<id|text>, type:<id>=<text>, enter:<id> (the keyboard's search key), swipe:<pager id> (to
     *  the next page), say:<words> (into the microphone), back, wait:<ms>, start:<class>[?key=value&...];
     *  <id|text|hint>#<n> is the nth such view */
    fun step(step: String) {
        val (verb, arg) = step.split(":", limit = 2).let { it[0].trim() to it.getOrElse(1) { "" }.trim() }
        when (verb) {
            "tap" -> { // as a finger does: the tap goes to the nearest clickable view under it
                var view = find(arg)
                // a tap outside an open popup closes it; a focusable popup keeps the tap from the screen below
                val open = popup()?.takeIf { view.rootView !== it.contentView.rootView }
                if (open != null && open.isOutsideTouchable) {
                    open.dismiss()
                    if (open.isFocusable) return settle(300)
                }
                while (!view.isClickable && view.parent is View) view = view.parent as View
                view.performClick()
            }
            "type" -> (find(arg.substringBefore("=")) as EditText).setText(arg.substringAfter("="))
            "enter" -> (find(arg) as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            "swipe" -> (find(arg) as androidx.viewpager.widget.ViewPager).let { it.setCurrentItem(it.currentItem + 1, false) }
            "say" -> System.setProperty("standin.speech", arg)
            // the back key goes to a focusable popup first, which closes
            "back" -> popup()?.takeIf { it.isFocusable }?.dismiss()
                ?: topDialog()?.onBackPressed() ?: activity.onBackPressed()
            "wait" -> settle(arg.toLong())
            "start" -> open(Intent().setClassName(app, arg.substringBefore("?")).also { intent ->
                arg.substringAfter("?", "").split("&").filter { it.contains("=") }
                    .forEach { intent.putExtra(it.substringBefore("="), it.substringAfter("=")) }
            })
            else -> throw IllegalArgumentException("unknown step: $step")
        }
        settle(300)
    }

    /** Lets the main thread and the app's own threads run for about ms milliseconds. */
    fun settle(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            // the device clock moves on with the wait, so delayed work (timers, engine callbacks) runs
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            follow()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /** As on turning the device or a restore after the process died: the screen is built again from its saved state. */
    fun recreate() {
        stack.last().recreate()
        settle(300)
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun follow() {
        while (true) {
            val next = stack.lastOrNull()?.let { shadowOf(it.get()).nextStartedActivity }
                ?: shadowOf(app).nextStartedActivity ?: break
            if (next.component != null) open(next)
        }
        var back = false
        while (stack.size > 1 && stack.last().get().isFinishing) {
            val done = stack.removeAt(stack.size - 1)
            // what a screen opened for a result hands back to its caller
            shadowOf(done.get()).resultIntent?.extras?.let { extras ->
                println("result of ${done.get().javaClass.simpleName}: ${shadowOf(done.get()).resultCode} " +
                    extras.keySet().associateWith { extras.get(it) })
            }
            done.pause().stop().destroy()
            back = true
        }
        stack.removeAll { it !== stack.last() && it.get().isFinishing }
        // the screen below comes back to the front, as on a device
        if (back && !stack.last().get().isFinishing) stack.last().restart().resume()
    }

    private fun topDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** The popup window shown last, while it is open over this screen. */
    private fun popup(): PopupWindow? = shadowOf(app).latestPopupWindow?.takeIf {
        it.isShowing && it.contentView.applicationWindowToken == activity.window.decorView.applicationWindowToken
    }

    private fun roots(): List<View> = listOfNotNull(popup()?.contentView, topDialog()?.window?.decorView, activity.window.decorView)

    fun find(key: String): View {
        // <id, text or hint>#<n>: the nth such view, e.g. the second of several empty fields
        val (name, nth) = Regex("(.+)#(\\d+)").matchEntire(key)?.destructured?.let { (k, n) -> k to n.toInt() } ?: (key to 1)
        val id = app.resources.getIdentifier(name, "id", app.packageName)
        for (root in roots()) {
            // the id's views first, then the text's, then the hint's; of these, the ones on screen (not a pager's
            // other pages), as a finger finds them
            val shown = views(root).filter { it.isShown }.toList()
            val matches = shown.filter { id != 0 && it.id == id } + shown.filter { it is TextView && it.text.toString() == name } +
                shown.filter { it is TextView && it.hint?.toString() == name }
            (matches.filter { onScreen(it) }.getOrNull(nth - 1) ?: matches.getOrNull(nth - 1))?.let { return it }
        }
        throw NoSuchElementException("no view '$key' on ${activity.javaClass.name}")
    }

    /** Shown and not scrolled away (as another page of a pager is). */
    private fun onScreen(v: View) = v.isShown && v.getGlobalVisibleRect(android.graphics.Rect())

    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    /** The texts and ids on screen, top window first. */
    fun screen(): String = buildString {
        append("activity: ").append(activity.javaClass.name).append('\n')
        if (popup() != null) append("popup:\n")
        topDialog()?.let { append("dialog: ").append(it.javaClass.name).append('\n') }
        if (ShadowToast.shownToastCount() > toasts) append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n')
        toasts = ShadowToast.shownToastCount()
        for (root in roots()) for (v in views(root)) {
            if (!v.isShown) continue
            val id = if (v.id > 0) runCatching { app.resources.getResourceEntryName(v.id) }.getOrNull() else null
            // a web page is not drawn here: its address stands for it
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
                ?: (v as? android.webkit.WebView)?.let { shadowOf(it).lastLoadedUrl }
            if (id != null || text != null) append("  ").append(v.javaClass.simpleName)
                .append(id?.let { " #$it" } ?: "").append(text?.let { " \"$it\"" } ?: "")
                .append(if ((v as? Checkable)?.isChecked == true) " (checked)" else "").append('\n')
        }
    }

    /** Prints the screen and writes it as a PNG; returns the file. */
    fun capture(label: String): File {
        println("== $label ==\n" + screen())
        outDir.mkdirs()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        topDialog()?.window?.decorView?.let { d ->
            canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate((decor.width - d.width) / 2f, (decor.height - d.height) / 2f)
            d.draw(canvas)
            canvas.restore()
        }
        popup()?.contentView?.rootView?.let { p ->
            val at = IntArray(2).also { p.getLocationOnScreen(it) }
            canvas.save()
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            p.draw(canvas)
            canvas.restore()
        }
        val file = File(outDir, "%02d-%s.png".format(shot++, label.replace(Regex("[^A-Za-z0-9_-]"), "_")))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${file.path}")
        return file
    }
}

/** Lets the main thread and the app's own threads run for about ms milliseconds, the device clock moving with them. */
fun runFor(ms: Long) {
    for (t in 0 until ms step 20) {
        Thread.sleep(20)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
    }
}

/** The stand-in server, one per test JVM: http on -Dserver.port (default any free port), https on 443 for
 *  updates.example (none when 443 is taken). */
object StandIn {
    /** Signs the student stu0001 in against the server, as the sign-in screen does; returns its address. */
    fun signInStudent(app: android.content.Context): String {
        val address = "http://127.0.0.1:${server.port}/"
        com.zenreren.cpbase.authentication.base.AddressOperater(app).writeAddress(address)
        com.zenreren.cpbase.authentication.base.LoginOperate(app)
            .loginReWrite(address, "stu0001", com.zenreren.cpbase.authentication.utils.EncryptUtil.reverseMD5("123456"))
        return address
    }

    val server: StandInServer by lazy {
        System.setProperty("javax.net.ssl.trustStore", StandInServer.keystore().path)
        System.setProperty("javax.net.ssl.trustStorePassword", StandInServer.KEYSTORE_PASSWORD)
        val port = System.getProperty("server.port", "0").toInt()
        val data = File("stubs/server/data")
        runCatching { StandInServer.start(port, data, 443) }.getOrElse { StandInServer.start(port, data, -1) }
            .also { println("stand-in server http://127.0.0.1:${it.getPort()}/") }
    }
}
