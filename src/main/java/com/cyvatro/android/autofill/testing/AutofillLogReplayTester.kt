/*
 * Replays a logged fill: run rebuilds the window structure for the logged package, feeds it to
 * processFillRequest and waits up to five seconds for the callback to store the request and
 * release a latch. Expected values from AutofillValues.Items and the engine's fillValues are each
 * reduced to a type|id-or-name|inputMode|identityRole string, and diffSignatures compares them as
 * sets. Anything thrown along the way becomes a failed Result.
 */
package com.cyvatro.android.autofill.testing

import com.cyvatro.android.autofill.AutofillRequest
import com.cyvatro.android.autofill.AutofillType
import com.cyvatro.android.autofill.HistoryFillEvent
import com.cyvatro.android.autofill.apptools.PkgInfoManager
import com.cyvatro.android.autofill.legacy.AutofillAPICompetitiveManager
import com.cyvatro.android.autofill.logging.AutofillLogJsonHolder
import com.cyvatro.android.autofill.interfaces.AutofillResponseInterface
import com.cyvatro.android.autofill.windowtree.model.WindowNode
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement
import com.cyvatro.android.autofill.windowtree.model.WindowNodeGroup
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.json.JSONObject

/**
 * Replays an autofill log entry against current Autofill engine and compares output
 * to the expected AutofillValues stored in the log.
 */
class AutofillLogReplayTester @Inject constructor(
    val autofillAPICompetitiveManager: AutofillAPICompetitiveManager,
    val pkgInfoManager: PkgInfoManager
) {

    /**
     * isMatch is true only when no signature is missing or extra; message carries the counts and
     * entry lists, or the error text.
     */
    data class Result(val title: String, val message: String?, val isMatch: Boolean)

    fun run(jsonText: String): Result {
        return try {
            val root = JSONObject(jsonText)

            // With a null fallback an absent key yields null, so the check below covers both
            // missing and empty values.
            val targetPackage = root.optString("TargetPackage", null)
            if (targetPackage.isNullOrEmpty()) {
                return Result("Invalid file", "Missing TargetPackage", false)
            }

            val spPackageInfo = pkgInfoManager.getPkgInfo(targetPackage)
            val expected = parseExpectedFillSignatures(root)
            val windowStructure = AutofillLogJsonHolder.reconstructWindowStructureFromLog(root, spPackageInfo)

            // The engine answers through a callback; the latch makes run block until
            // onAutoFillResult stores the request.
            val latch = CountDownLatch(1)
            var result: AutofillRequest? = null

            // Force a history item only when all expected entries share a single item id.
            val forcedHistoryId = expected
                .map { it.spItemId }
                .distinct()
                .let { if (it.size == 1) it.first() else null }

            autofillAPICompetitiveManager.processFillRequest(
                spPackageInfo,
                windowStructure,
                object : AutofillResponseInterface {
                    override fun onAutoFillResult(autofillRequest: AutofillRequest) {
                        result = autofillRequest
                        latch.countDown()
                    }

                    override fun getAutofillType(): AutofillType = AutofillType.OREO_AUTOFILL

                    // The forced id is returned for any pkg or url; ids of zero or below, such as
                    // the -1 for a missing SpItemId, give no event. Items with ids [12, 12] give
                    // HistoryFillEvent(12), while [12, 7] give null.
                    override fun getHistoryFillEvent(pkg: String?, url: String?): HistoryFillEvent? {
                        return forcedHistoryId?.let { id ->
                            if (id <= 0) null else HistoryFillEvent(id)
                        }
                    }
                }
            )

            // The await result is ignored; after a timeout result is still null and the check
            // below reports No result.
            latch.await(5, TimeUnit.SECONDS)

            val req = result
                ?: return Result(
                    "No result",
                    "Autofill engine returned null request (timeout or unsupported form)",
                    false
                )

            // Null nodes give a null signature and are dropped.
            val generated = req.fillValues
                .mapNotNull { node ->
                    nodeSignature(node)?.let { GeneratedSig(it) }
                }

            val diff = diffSignatures(expected, generated)
            Result(diff.title, diff.details, diff.isMatch)
        } catch (t: Throwable) {
            Result("Test failed", t.toString(), false)
        }
    }

    data class ExpectedSig(val spItemId: Int, val nodeSig: String)
    data class GeneratedSig(val nodeSig: String)

    /**
     * Items that are not objects or lack a WindowNode are skipped; with no AutofillValues or Items
     * the list is empty, so every generated signature later counts as extra.
     */
    fun parseExpectedFillSignatures(root: JSONObject): List<ExpectedSig> {
        val values = root.optJSONObject("AutofillValues") ?: return emptyList()
        val items = values.optJSONArray("Items") ?: return emptyList()
        val out = ArrayList<ExpectedSig>(items.length())
        for (idx in 0 until items.length()) {
            val item = items.optJSONObject(idx) ?: continue
            val spItemId = item.optInt("SpItemId", -1)
            val wn = item.optJSONObject("WindowNode") ?: continue
            val sig = nodeSignature(wn)
            out.add(ExpectedSig(spItemId, sig))
        }
        return out
    }

    /**
     * Id is used only for Element nodes, with Name taking its place when empty, and an
     * IdentityRole of the string "null" becomes empty to match a live node without a role. Element
     * with empty Id, Name user, InputMode text and IdentityRole "null" gives Element|user|text|.
     */
    fun nodeSignature(node: JSONObject): String {
        val type = node.optString("Type", "")
        val id = when (type) {
            "Element" -> node.optString("Id", "")
            else -> ""
        }
        val name = node.optString("Name", "")
        val inputMode = node.optString("InputMode", "")
        val identityRole = node.optString("IdentityRole", "").let { if (it == "null") "" else it }
        return "$type|${id.ifEmpty { name }}|$inputMode|$identityRole"
    }

    /**
     * Must produce the same string as the JSON overload for an equivalent node, so a format change
     * belongs in both. Elements fall back to name when id is null or empty; other nodes use name.
     */
    fun nodeSignature(node: WindowNode?): String? {
        if (node == null) return null
        val type = when (node) {
            is WindowNodeElement -> "Element"
            is WindowNodeGroup -> "Group"
            else -> "Unknown"
        }
        val idOrName = when (node) {
            is WindowNodeElement -> node.id?.takeUnless { it.isEmpty() } ?: node.name ?: ""
            else -> node.name ?: ""
        }
        val inputMode = node.inputMode?.tagName ?: ""
        val identityRole = node.identityRole?.name ?: ""
        return "$type|$idOrName|$inputMode|$identityRole"
    }

    data class DiffResult(val isMatch: Boolean, val title: String, val details: String)

    /**
     * Sets drop order and duplicates: expected [A, A, B] against generated [B, C] gives Expected
     * 2, Generated 2, Missing A, Extra C, DIFFER.
     */
    fun diffSignatures(expected: List<ExpectedSig>, generated: List<GeneratedSig>): DiffResult {
        val expectedSet = expected.map { it.nodeSig }.toSet()
        val generatedSet = generated.map { it.nodeSig }.toSet()

        val missing = expectedSet - generatedSet
        val extra = generatedSet - expectedSet

        val isMatch = missing.isEmpty() && extra.isEmpty()
        val title = if (isMatch) "Autofill test: MATCH" else "Autofill test: DIFFER"

        val sb = StringBuilder()
        sb.append("Expected: ").append(expectedSet.size)
        sb.append("\nGenerated: ").append(generatedSet.size)
        sb.append("\nMissing: ").append(missing.size)
        sb.append("\nExtra: ").append(extra.size)
        sb.append("\n")

        if (missing.isNotEmpty()) {
            sb.append("\nMissing entries:\n")
            // Lists stop at 50 lines; 53 missing entries print 50 followed by "... and 3 more".
            missing.take(50).forEach { s -> sb.append("- ").append(s).append("\n") }
            if (missing.size > 50) sb.append("... and ").append(missing.size - 50).append(" more\n")
        }
        if (extra.isNotEmpty()) {
            sb.append("\nExtra entries:\n")
            extra.take(50).forEach { s -> sb.append("- ").append(s).append("\n") }
            if (extra.size > 50) sb.append("... and ").append(extra.size - 50).append(" more\n")
        }

        return DiffResult(isMatch, title, sb.toString())
    }
}
