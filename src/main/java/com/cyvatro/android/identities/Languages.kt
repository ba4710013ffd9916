/*
 * Maps uppercase language codes to string resource ids and turns them into a display list.
 * getLanguageOptions walks LANGUAGES_MAP and resolves each resource through the given Context, so
 * names come out in that context's locale. It then sorts the resulting LanguageWrap entries by
 * localized name using collator, not by code.
 */
package com.cyvatro.android.identities

import android.content.Context
import com.cyvatro.android.R
import com.cyvatro.android.misc.collator

/**
 * Stateless singleton: its map is built once, when the object is first accessed, and is shared by
 * every caller.
 */
object Languages {

    /**
     * Keys are the codes stored in LanguageWrap.code, and values are R.string ids. Entry order
     * here does not reach callers of getLanguageOptions, since its output is re-sorted by name.
     * Keys mix two- and three-letter codes, and lookups are case-sensitive, so a lower-case code
     * will not match. mapOf keeps the last value if a key repeats, so a new language needs a key
     * not already present. Each value must name an existing string resource or the build fails.
     */
    val LANGUAGES_MAP = mapOf(
            "KL" to R.string.language_KL,
            "TJ" to R.string.language_TJ,
            "LV" to R.string.language_LV,
            "LT" to R.string.language_LT,
            "KOK" to R.string.language_KOK,
            "LO" to R.string.language_LO,
            "DV" to R.string.language_DV,
            "VI" to R.string.language_VI,
            "MK" to R.string.language_MK,
            "ML" to R.string.language_ML,
            "MI" to R.string.language_MI,
            "DE" to R.string.language_DE,
            "UZ" to R.string.language_UZ,
            "FA" to R.string.language_FA,
            "UR" to R.string.language_UR,
            "MW" to R.string.language_MW,
            "SYC" to R.string.language_SYC,
            "HAW" to R.string.language_HAW,
            "UI" to R.string.language_UI,
            "MN" to R.string.language_MN,
            "MP" to R.string.language_MP,
            "EU" to R.string.language_EU,
            "UK" to R.string.language_UK,
            "SAH" to R.string.language_SAH,
            "MR" to R.string.language_MR,
            "MT" to R.string.language_MT,
            "MS" to R.string.language_MS,
            "EN" to R.string.language_EN,
            "ET" to R.string.language_ET,
            "ES" to R.string.language_ES,
            "NL" to R.string.language_NL,
            "TZ" to R.string.language_TZ,
            "EL" to R.string.language_EL,
            "NB" to R.string.language_NB,
            "TU" to R.string.language_TU,
            "TT" to R.string.language_TT,
            "HSB" to R.string.language_HSB,
            "NE" to R.string.language_NE,
            "GD" to R.string.language_GD,
            "XH" to R.string.language_XH,
            "FY" to R.string.language_FY,
            "QUC" to R.string.language_QUC,
            "FR" to R.string.language_FR,
            "FO" to R.string.language_FO,
            "FP" to R.string.language_FP,
            "OC" to R.string.language_OC,
            "FF" to R.string.language_FF,
            "FI" to R.string.language_FI,
            "WO" to R.string.language_WO,
            "HE" to R.string.language_HE,
            "HA" to R.string.language_HA,
            "OR" to R.string.language_OR,
            "PL" to R.string.language_PL,
            "GU" to R.string.language_GU,
            "GS" to R.string.language_GS,
            "GL" to R.string.language_GL,
            "PA" to R.string.language_PA,
            "HI" to R.string.language_HI,
            "HR" to R.string.language_HR,
            "RO" to R.string.language_RO,
            "RM" to R.string.language_RM,
            "HU" to R.string.language_HU,
            "HY" to R.string.language_HY,
            "QU" to R.string.language_QU,
            "IB" to R.string.language_IB,
            "ZU" to R.string.language_ZU,
            "II" to R.string.language_II,
            "AS" to R.string.language_AS,
            "AR" to R.string.language_AR,
            "IN" to R.string.language_IN,
            "IR" to R.string.language_IR,
            "AZ" to R.string.language_AZ,
            "IS" to R.string.language_IS,
            "IT" to R.string.language_IT,
            "BA" to R.string.language_BA,
            "IU" to R.string.language_IU,
            "PT" to R.string.language_PT,
            "YO" to R.string.language_YO,
            "PR" to R.string.language_PR,
            "JA" to R.string.language_JA,
            "AF" to R.string.language_AF,
            "PS" to R.string.language_PS,
            "AM" to R.string.language_AM,
            "TE" to R.string.language_TE,
            "BR" to R.string.language_BR,
            "TI" to R.string.language_TI,
            "TH" to R.string.language_TH,
            "CA" to R.string.language_CA,
            "TS" to R.string.language_TS,
            "TR" to R.string.language_TR,
            "SV" to R.string.language_SV,
            "BG" to R.string.language_BG,
            "KA" to R.string.language_KA,
            "ST" to R.string.language_ST,
            "SW" to R.string.language_SW,
            "BE" to R.string.language_BE,
            "BN" to R.string.language_BN,
            "KI" to R.string.language_KI,
            "BO" to R.string.language_BO,
            "CHR" to R.string.language_CHR,
            "TA" to R.string.language_TA,
            "KO" to R.string.language_KO,
            "SD" to R.string.language_SD,
            "CY" to R.string.language_CY,
            "SE" to R.string.language_SE,
            "KK" to R.string.language_KK,
            "KM" to R.string.language_KM,
            "CS" to R.string.language_CS,
            "KN" to R.string.language_KN,
            "SI" to R.string.language_SI,
            "SL" to R.string.language_SL,
            "SK" to R.string.language_SK,
            "DA" to R.string.language_DA,
            "KY" to R.string.language_KY,
            "KU" to R.string.language_KU,
            "SQ" to R.string.language_SQ,
            "LB" to R.string.language_LB,
            "CH" to R.string.language_CH,
            "RU" to R.string.language_RU,
            "CO" to R.string.language_CO,
            "SA" to R.string.language_SA
    )

    /**
     * Builds one LanguageWrap per map entry, pairing the code with context.getString(nameRes). It
     * then sorts with compareBy(collator) { it.name }, which passes the names to collator as a
     * Comparator instead of using natural String order. For example, if two names resolve to
     * "Zulu" and "Afrikaans", Afrikaans comes first wherever ZU and AF sit in the map. The list is
     * rebuilt on every call, so a locale change shows up on the next call, and its size always
     * equals the map's.
     */
    fun getLanguageOptions(context: Context): List<LanguageWrap> = LANGUAGES_MAP.map { (code, nameRes) ->
        LanguageWrap(code, context.getString(nameRes))
    }.sortedWith(compareBy(collator) { it.name })
}
