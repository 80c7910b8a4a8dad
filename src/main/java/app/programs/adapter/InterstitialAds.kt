package app.programs.adapter

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.prirovex.milyoncu.appcrosspromoter.models.Program
import com.prirovex.milyoncu.view.MainActivity

import fr.millions.QuestionsIslamiques.JeudeQuizIntellectuel.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException

import app.binding.ExitDialogBinding
import app.binding.ProgramsDialogBinding
import app.helpers.GameConfig
import util.ViewUtils
import utils.AppUtils

/**
 * The cross-promoter: loads the list of the maker's other programs from the configured root URL
 * and shows it in the exit dialog (two recommended programs) and in the programs dialog.
 */
class InterstitialAds private constructor() {

    private enum class LoadState { LOADING, LOADED, FAILED }

    private class ProgramList(val version: Int, val json: String, val programs: List<Program>)

    private lateinit var owner: MainActivity
    private lateinit var rootUrl: String
    private lateinit var versionFileName: String
    private lateinit var programListFileName: String

    private var version = NO_VERSION
    // The list as the server sent it; this is what saveState keeps.
    private var programsJson: String? = null
    private var programs: List<Program> = emptyList()
    private var state = LoadState.LOADING
    private var loadJob: Job? = null

    private var exitDialog: Dialog? = null
    private var programsDialog: Dialog? = null
    private var programsBinding: ProgramsDialogBinding? = null

    /**
     * A saved list is restored at once; the version file then tells whether it is still current
     * (the list is downloaded again only when the version changed). The host's startAauController()
     * is called after the first load of a fresh start, not after a recreation.
     */
    fun init(
        activity: MainActivity,
        savedInstanceState: Bundle?,
        rootUrl: String,
        versionFileName: String,
        programListFileName: String
    ) {
        owner = activity
        this.rootUrl = rootUrl
        this.versionFileName = versionFileName
        this.programListFileName = programListFileName

        // Dialogs do not outlive the activity: they are closed without callbacks when it goes.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                closeSilently(exitDialog)
                closeSilently(programsDialog)
            }
        })

        val savedJson = savedInstanceState?.getString(KEY_PROGRAMS)
        if (savedInstanceState != null && savedJson != null) {
            version = savedInstanceState.getInt(KEY_VERSION, NO_VERSION)
            programsJson = savedJson
            programs = parsePrograms(savedJson)
            state = LoadState.LOADED
        }
        load(startAauAfter = savedInstanceState == null)
    }

    fun saveState(outState: Bundle) {
        programsJson?.let {
            outState.putString(KEY_PROGRAMS, it)
            outState.putInt(KEY_VERSION, version)
        }
    }

    /**
     * The exit dialog: message, up to two recommended programs, "other" opens the programs dialog
     * above it. Yes asks the host to leave; No (or back) closes it and reports onAdsClosed(), or
     * asks to leave when finishAfter is true.
     */
    fun showAd(activity: MainActivity?, forceLaunchRate: Boolean, finishAfter: Boolean) {
        val host = activity ?: return
        if (exitDialog?.isShowing == true) {
            return
        }

        val binding = ExitDialogBinding.inflate(host.layoutInflater, null, false)
        val dialog = createDialog(host, binding.root)
        var exitChosen = false

        val recommended = programs.filter { !AppUtils.isAppInstalled(host, it.uri.trim()) }.ifEmpty { programs }.take(2)
        if (recommended.isEmpty()) {
            ViewUtils.hide(binding.tvRecommended)
        }
        bindRecommended(host, recommended.getOrNull(0), binding.lytProg1MAHAdsExtDlg, binding.ivProg1ImgMAHAds,
            binding.tvProg1NameMAHAdsExtDlg, binding.tvFreshnestProg1, binding.ivAdLabel1)
        bindRecommended(host, recommended.getOrNull(1), binding.lytProg2MAHAdsExtDlg, binding.ivProg2ImgMAHAds,
            binding.tvProg2NameMAHAdsExtDlg, binding.tvFreshnestProg2, binding.ivAdLabel2)

        binding.lytBtnOther.setOnClickListener {
            // Closing the programs dialog comes back to this one.
            openProgramsDialog(host) {}
        }
        binding.btnYes.setOnClickListener {
            exitChosen = true
            dialog.dismiss()
        }
        binding.btnNo.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener {
            exitDialog = null
            onDialogClosed(host, exitChosen, finishAfter)
        }
        exitDialog = dialog
        dialog.show()
    }

    /**
     * The programs dialog (loading, list, or error with refresh); a tap on a program opens its
     * store page. Closing it reports onAdsClosed(), or asks the host to leave when finishAfter is
     * true.
     */
    fun showInterstitial(activity: MainActivity?, forceLaunchRate: Boolean, finishAfter: Boolean) {
        val host = activity ?: return
        if (programsDialog?.isShowing == true) {
            return
        }
        openProgramsDialog(host) { onDialogClosed(host, false, finishAfter) }
    }

    private fun onDialogClosed(host: MainActivity, exitChosen: Boolean, finishAfter: Boolean) {
        if (exitChosen || finishAfter) {
            host.onBackRequested()
        } else {
            host.onAdsClosed()
        }
    }

    private fun openProgramsDialog(host: MainActivity, onClosed: () -> Unit) {
        val binding = ProgramsDialogBinding.inflate(host.layoutInflater, null, false)
        val dialog = createDialog(host, binding.root)

        binding.rvProgram.layoutManager = LinearLayoutManager(host)
        binding.btnClose.setOnClickListener { dialog.dismiss() }
        binding.ivBtnCancel.setOnClickListener { dialog.dismiss() }
        binding.btnErrorRefreshMAHAds.setOnClickListener { load(startAauAfter = false) }
        dialog.setOnDismissListener {
            programsDialog = null
            programsBinding = null
            onClosed()
        }
        programsDialog = dialog
        programsBinding = binding
        showProgramsState()
        dialog.show()
    }

    /**
     * Shows the current load state in the open programs dialog, if there is one.
     */
    private fun showProgramsState() {
        val binding = programsBinding ?: return
        when (state) {
            LoadState.LOADING -> {
                ViewUtils.show(binding.ivLoading)
                // Invisible, not gone: the loading image and the error line are placed over its space.
                ViewUtils.makeInvisible(binding.rvProgram)
                ViewUtils.hide(binding.lytErrorF1)
            }
            LoadState.LOADED -> {
                ViewUtils.hide(binding.ivLoading)
                ViewUtils.hide(binding.lytErrorF1)
                binding.rvProgram.adapter = ProgramListAdapter(
                    programs,
                    rootUrl,
                    { item -> openStorePage(owner, (item as Program).uri.trim()) },
                    { item, _ -> openStorePage(owner, (item as Program).uri.trim()) }
                )
                ViewUtils.show(binding.rvProgram)
            }
            LoadState.FAILED -> {
                ViewUtils.hide(binding.ivLoading)
                ViewUtils.makeInvisible(binding.rvProgram)
                ViewUtils.show(binding.lytErrorF1)
            }
        }
    }

    private fun bindRecommended(
        host: MainActivity,
        program: Program?,
        layout: ConstraintLayout,
        image: ImageView,
        name: TextView,
        freshness: TextView,
        adLabel: ImageView
    ) {
        if (program == null) {
            ViewUtils.hide(layout)
            return
        }
        name.text = program.name
        if (program.isNew) ViewUtils.show(freshness) else ViewUtils.hide(freshness)
        ViewUtils.show(adLabel)
        Glide.with(host)
            .load(AppUtils.buildUrl(rootUrl, program.img))
            .centerCrop()
            .placeholder(R.drawable.img_place_holder_normal)
            .error(R.drawable.icons_programs_list_item_no_photo)
            .into(image)
        layout.setOnClickListener { openStorePage(host, program.uri.trim()) }
        ViewUtils.show(layout)
    }

    private fun createDialog(host: MainActivity, content: View): Dialog {
        val dialog = Dialog(host)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(content)
        // The layouts draw their own card; the window takes the width, the height follows the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    private fun closeSilently(dialog: Dialog?) {
        dialog?.setOnDismissListener(null)
        dialog?.dismiss()
    }

    /**
     * Loads the version file, then the list unless the kept list has that version already. Off the
     * main thread; the result is applied on the main thread. A failure keeps a list restored
     * before; without one the state becomes FAILED.
     */
    private fun load(startAauAfter: Boolean) {
        if (loadJob?.isActive == true) {
            return
        }
        if (programsJson == null) {
            state = LoadState.LOADING
            showProgramsState()
        }
        val keptVersion = version
        val keptJson = programsJson
        loadJob = owner.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                try {
                    val newVersion = JSONObject(AppUtils.readText(AppUtils.buildUrl(rootUrl, versionFileName)))
                        .getInt("version")
                    val json = if (keptJson != null && newVersion == keptVersion) {
                        keptJson
                    } else {
                        AppUtils.readText(AppUtils.buildUrl(rootUrl, programListFileName))
                    }
                    ProgramList(newVersion, json, parsePrograms(json))
                } catch (e: IOException) {
                    Log.w(GameConfig.logTag, "Program list not loaded: ${e.message}")
                    null
                } catch (e: JSONException) {
                    Log.w(GameConfig.logTag, "Program list not readable: ${e.message}")
                    null
                }
            }
            if (result != null) {
                version = result.version
                programsJson = result.json
                programs = result.programs
                state = LoadState.LOADED
            } else if (programsJson == null) {
                state = LoadState.FAILED
            }
            showProgramsState()
            if (startAauAfter) {
                owner.startAauController()
            }
        }
    }

    private fun parsePrograms(json: String): List<Program> {
        val array = JSONObject(json).getJSONArray("programs")
        return (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            Program(
                uri = item.getString("uri"),
                name = item.getString("name"),
                desc = item.optString("desc"),
                img = item.optString("img"),
                isNew = item.optBoolean("new")
            )
        }
    }

    /**
     * The store app's page for the package, or the store's web page when no app takes the first.
     */
    private fun openStorePage(host: MainActivity, packageName: String) {
        try {
            host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            try {
                host.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            } catch (e: ActivityNotFoundException) {
                Log.d(GameConfig.logTag, e.message ?: "")
            }
        }
    }

    companion object {
        private const val KEY_PROGRAMS = "acp_programs_json"
        private const val KEY_VERSION = "acp_programs_version"
        private const val NO_VERSION = -1

        fun create(): InterstitialAds = InterstitialAds()
    }
}
