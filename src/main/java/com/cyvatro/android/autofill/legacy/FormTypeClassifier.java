/*
 * Decides which kind of form a set of window nodes makes up (login, first login step, identity,
 * card, bank account, card plus bank, or unknown) by summing per-field score deltas into instance
 * counters. classify resets the counters and then calls calcFormStats, which walks each node and
 * asks the scorers in a fixed order. Chromium field-type names and Android autofill hints come
 * first, then id and hint-text keywords only if those found nothing, then input mode only if still
 * nothing. Each node's combined deltas are added to the counters, and determineFormType turns them
 * into ranked candidates and returns the best positive one. Because the counters live on the
 * instance, two concurrent classify calls on one object would mix their scores.
 */
package com.cyvatro.android.autofill.legacy;

import android.view.View;

import com.cyvatro.android.autofill.apis.oreo.tools.ElementParserOreo;
import com.cyvatro.android.autofill.windowtree.InputMode;
import com.cyvatro.android.autofill.windowtree.model.WindowNode;
import com.cyvatro.android.autofill.windowtree.model.WindowNodeElement;
import com.cyvatro.android.logging.SpLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Classifies a form by scoring its fields for each form type.
 */
public class FormTypeClassifier {

    /**
     * Running totals filled by calcFormStats and read by determineFormType; classify zeroes them
     * first, so calling calcFormStats directly adds on top of whatever an earlier run left.
     */
    public int scoreUnknown = 0;
    public int scoreLogin = 0;
    public int scoreLoginStep1 = 0;
    public int scoreIdentity = 0;
    public int scoreIdentityCc = 0;
    public int scoreIdentityBa = 0;
    /**
     * Becomes true once any node's deltas report a password; it is only ever ORed, and it gates
     * the login step 1 bonus at the end of calcFormStats.
     */
    public boolean hasPassword = false;

    /**
     * Classify form type based on input fields.
     *
     * @param fields List of WindowNode with form field data
     * @return FormType with the highest positive score, or UNKNOWN
     */
    public FormType classify(List<WindowNode> fields, String ownPackageName) {

        // Reset scores for each classification run
        scoreUnknown = 0;
        scoreLogin = 0;
        scoreLoginStep1 = 0;
        scoreIdentity = 0;
        scoreIdentityCc = 0;
        scoreIdentityBa = 0;
        hasPassword = false;

        // Order matters: determineFormType only reads the counters, so it must run after
        // calcFormStats has filled them.
        calcFormStats(fields, ownPackageName);
        return determineFormType(fields);
    }

    /**
     * Builds one candidate per score, sorts them by score descending and returns the first with a
     * score above zero, else UNKNOWN; the field list is used only to count identity roles, and a
     * null list or null entries are tolerated here.
     */
    public final FormType determineFormType(List<WindowNode> fields) {

        // Local value holder pairing a form type with the score it competes with; it exists only
        // for the sort below.
        class Candidate {
            public final FormType type;
            public final int score;
            public Candidate(FormType type, int score) {
                this.type = type;
                this.score = score;
            }
        }
        // store the calculated score to candidate list
        List<Candidate> candidates = new ArrayList<>();
        // Insertion order is part of the ranking: Collections.sort is stable, so candidates the
        // comparator treats as equal keep this order, e.g. a tie between UNKNOWN and IDENTITY
        // returns UNKNOWN, and ACCOUNT_LOGIN beats ACCOUNT_LOGIN_1_STEP on equal score.
        candidates.add(new Candidate(FormType.UNKNOWN, scoreUnknown));
        candidates.add(new Candidate(FormType.ACCOUNT_LOGIN, scoreLogin));
        candidates.add(new Candidate(FormType.ACCOUNT_LOGIN_1_STEP, scoreLoginStep1));

        int identityEntries = 0;
        if (fields != null) {
            for (WindowNode field : fields) {
                if (field != null && field.getIdentityRole() != null) {
                    identityEntries++;
                }
            }
        }

        // IDENTITY may only compete when at least two fields carry an identity role; with one or
        // none its score is ignored even if it is the highest.
        if (identityEntries > 1) {
            candidates.add(new Candidate(FormType.IDENTITY, scoreIdentity));
        }

        candidates.add(new Candidate(FormType.IDENTITY_CC, scoreIdentityCc));
        candidates.add(new Candidate(FormType.IDENTITY_BA, scoreIdentityBa));
        // combined card + bank type only when both scores are positive; it outranks each of them
        if (scoreIdentityCc > 0 && scoreIdentityBa > 0) {
            // The +1 makes the combined type win over both parts, e.g. card 4 and bank 2 give 5,
            // which beats card's 4.
            int combinedScore = Math.max(scoreIdentityCc, scoreIdentityBa) + 1;
            candidates.add(new Candidate(FormType.IDENTITY_CC_BA, combinedScore));
        }


        // find highest score combination
        Collections.sort(candidates, new Comparator<Candidate>() {
            @Override
            public int compare(Candidate first, Candidate second) {
                if (first.score != second.score) {
                    return Integer.compare(second.score, first.score); // descending
                }
                // same score
                boolean leftIsLogin = first.type == FormType.ACCOUNT_LOGIN || first.type == FormType.ACCOUNT_LOGIN_1_STEP;
                boolean rightIsLogin = second.type == FormType.ACCOUNT_LOGIN || second.type == FormType.ACCOUNT_LOGIN_1_STEP;
                // for same score, prefer login
                if (leftIsLogin && !rightIsLogin) {
                    return -1;
                }
                if (!leftIsLogin && rightIsLogin) {
                    return 1;
                }
                return 0;
            }
        });

        // Logs the raw counters before choosing, including those whose candidate was left out,
        // such as IDENTITY with fewer than two identity roles.
        SpLog.medium("FormTypeClassifier.determineFormType: calculated stats:");
        SpLog.medium("  UNKNOWN=" + scoreUnknown);
        SpLog.medium("  LOGIN=" + scoreLogin);
        SpLog.medium("  LOGIN_STEP1=" + scoreLoginStep1);
        SpLog.medium("  IDENTITY=" + scoreIdentity);
        SpLog.medium("  IDENTITY_CC=" + scoreIdentityCc);
        SpLog.medium("  IDENTITY_BA=" + scoreIdentityBa);
        SpLog.medium("  hasPassword=" + hasPassword);

        // return candidates with the highest score
        for (Candidate candidate : candidates) {
            // Scores can go negative through the subtracting signals, so a list whose best score
            // is zero or less falls through to UNKNOWN rather than picking the least bad type.
            if (candidate.score > 0) {
                SpLog.medium("FormTypeClassifier.determineFormType: best score=" + candidate.score
                        + ", selected type=" + candidate.type);
                return candidate.type;
            }
        }

        SpLog.medium("FormTypeClassifier.determineFormType: no candidate with positive score, returning UNKNOWN");
        return FormType.UNKNOWN;
    }

    /**
     * The list and every entry must be non-null, since the loop dereferences them directly. Each
     * node gets a fresh delta, and later sources are tried only while the delta so far reports no
     * detection, so a node whose autofill hints were detected is never scored by keywords or input
     * mode.
     */
    public final void calcFormStats(List<WindowNode> fields, String ownPackageName) {
        for (WindowNode windowNode : fields) {
            SpLog.medium("FormTypeClassifier.calcFormStats: processing node: " + windowNode.getName());
            ScoreDeltas nodeDelta = new ScoreDeltas();

            // get form stats per node for autofill hints (sources)
            String[] autofillHints = windowNode.getAutofillHints();
            // Both hint mappers see the same array, so a plain hint can count twice: "username"
            // gives login 2 and step1 1 as a Chromium type plus login 2 and step1 2 as an Android
            // hint, totalling login 4 and step1 3.
            if (autofillHints != null && autofillHints.length > 0) {
                // use Chromium field types found in the autofill hints
                ScoreDeltas ctScores = getScoresByChromiumFieldTypes(autofillHints, windowNode);
                if (ctScores.hasDetection()) {
                    SpLog.medium("FormTypeClassifier.calcFormStats: chromiumFieldTypes contributed to detection: "
                        + Arrays.toString(autofillHints));
                }
                combineDeltas(nodeDelta, ctScores);

                // use Android autofillHints
                ScoreDeltas ahScores = getScoresForAutofillHints(autofillHints, windowNode);
                if (ahScores.hasDetection()) {
                    SpLog.medium("FormTypeClassifier.calcFormStats: autofillHints contributed to detection: "
                        + Arrays.toString(autofillHints));
                }
                combineDeltas(nodeDelta, ahScores);
            }

            // use field id, hint for keywords
            if (!nodeDelta.hasDetection()) {
                ScoreDeltas kwScores = getScoresForKeywords(windowNode, ownPackageName);
                if (kwScores.hasDetection()) {
                    SpLog.medium("FormTypeClassifier.calcFormStats: keywords contributed to detection: id="
                        + getNodeId(windowNode, ownPackageName) + ", hint=" + getNodeHintText(windowNode));
                }
                combineDeltas(nodeDelta, kwScores);
            }

            // use input mode
            if (!nodeDelta.hasDetection()) {
                ScoreDeltas imScores = getScoresForInputMode(windowNode.getInputMode(), windowNode);
                if (imScores.hasDetection()) {
                    SpLog.medium("FormTypeClassifier.calcFormStats: inputMode contributed to detection: "
                        + windowNode.getInputMode());
                }
                combineDeltas(nodeDelta, imScores);
            }

            // Every node, even one with an empty delta, goes through updateScoresForNode, which is
            // the only place the shared counters and hasPassword change.
            updateScoresForNode(windowNode, nodeDelta);
        }

        int currentScoreLogin = Math.max(scoreLoginStep1,scoreLogin);
        // Since the second test requires step1 below login, the max is always login here, so the
        // condition means login leads both identity and step1. Example: login 4, step1 2, identity
        // 1, no password: step1 becomes 4, ties with login, and ACCOUNT_LOGIN still wins by
        // insertion order; with step1 at 3 it would become 5 and win.
        if ( currentScoreLogin > scoreIdentity && scoreLoginStep1 < scoreLogin) {
            if (hasPassword == false) {
                // most likely first step of login
                SpLog.medium("FormTypeClassifier.calcFormStats: no password detected - its most likely a login step 1 form");
                scoreLoginStep1 += 2;
            }
        }
    }

    /**
     * Adds one node's deltas to the instance counters and logs each nonzero change; hasPassword
     * stays true across later nodes once set.
     */
    public final void updateScoresForNode(WindowNode windowNode, ScoreDeltas nodeDelta) {
        scoreUnknown += nodeDelta.unknown;
        scoreLogin += nodeDelta.login;
        scoreLoginStep1 += nodeDelta.loginStep1;
        scoreIdentity += nodeDelta.identity;
        scoreIdentityCc += nodeDelta.identityCc;
        scoreIdentityBa += nodeDelta.identityBa;
        hasPassword = hasPassword || nodeDelta.hasPassword;

        logScore(windowNode, "UNKNOWN", nodeDelta.unknown);
        logScore(windowNode, "LOGIN", nodeDelta.login);
        logScore(windowNode, "LOGIN_STEP1", nodeDelta.loginStep1);
        logScore(windowNode, "IDENTITY", nodeDelta.identity);
        logScore(windowNode, "IDENTITY_CC", nodeDelta.identityCc);
        logScore(windowNode, "IDENTITY_BA", nodeDelta.identityBa);
        logScore(windowNode, "HAS_PASSWORD", nodeDelta.hasPassword ? 1 : 0);
    }

    public final void logScore(WindowNode windowNode, String scoreName, int delta) {
        // Zero changes are not logged, so the log lists only the signals that moved a score.
        if (delta == 0) {
            return;
        }

        SpLog.medium("FormTypeClassifier: " + windowNode.getName() + " "
                + (delta > 0 ? "adds" : "subtracts") + " " + Math.abs(delta)
                + " to " + scoreName + " score");
    }

    /**
     * Merges source into target in place; target is changed and source is left as is. Scores add,
     * and the password flag stays true once either side has it.
     */
    public final void combineDeltas(ScoreDeltas target, ScoreDeltas source) {
        target.unknown += source.unknown;
        target.login += source.login;
        target.loginStep1 += source.loginStep1;
        target.identity += source.identity;
        target.identityCc += source.identityCc;
        target.identityBa += source.identityBa;
        target.hasPassword = target.hasPassword || source.hasPassword;
    }

    public final String getNodeId(WindowNode windowNode, String ownPackageName) {
        // Only WindowNodeElement nodes carry an id; other nodes yield null, which addKeywordTokens
        // skips.
        if (!(windowNode instanceof WindowNodeElement)) {
            return null;
        }
        // The id goes through ElementParserOreo.stripPackageIdFromId with the app's own package
        // name before it is tokenized.
        return ElementParserOreo.stripPackageIdFromId(((WindowNodeElement) windowNode).getId(), ownPackageName);
    }

    public final String getNodeHintText(WindowNode windowNode) {
        // Like getNodeId, returns null for nodes that are not WindowNodeElement.
        if (!(windowNode instanceof WindowNodeElement)) {
            return null;
        }
        return ((WindowNodeElement) windowNode).getHintText();
    }

    /**
     * Scores a node from the words in its id and hint text. Each distinct token counts once even
     * if it shows in both, and matches at most one group because each match continues the loop.
     * Matching is on whole tokens, so "usernames" or "creditcard" score nothing. Example: id
     * "userPassword" yields tokens user and password; user adds login 1 and step1 2, password adds
     * login 2, step1 -1 and sets hasPassword, for login 3 and step1 1.
     */
    public final ScoreDeltas getScoresForKeywords(WindowNode windowNode, String ownPackageName) {
        ScoreDeltas deltas = new ScoreDeltas();
        Set<String> tokens = new LinkedHashSet<>();
        addKeywordTokens(tokens, getNodeId(windowNode, ownPackageName));
        addKeywordTokens(tokens, getNodeHintText(windowNode));
        for (String token : tokens) {
            if (token == null) {
                continue;
            }
            token = token.trim();
            if (token.length() < 2) {
                continue;
            }

            String match = token;
            if (isOneOf(match, "username", "user", "userid", "login", "signin", "signon", "sign", "auth", "account", "identifier", "member", "nickname", "handle")) {
                deltas.login++;
                // Username words give step1 2 and login 1, so a username-only form leans toward
                // ACCOUNT_LOGIN_1_STEP.
                deltas.loginStep1 += 2;
                continue;
            }
            if (isOneOf(match, "email", "mail")) {
                deltas.login++;
                deltas.loginStep1 += 2;
                deltas.identity++;
                continue;
            }
            if (isOneOf(match, "phone", "mobile", "tel", "telephone", "msisdn")) {
                deltas.login++;
                deltas.loginStep1++;
                deltas.identity++;
                continue;
            }
            // Password words raise login by 2 but take 1 from step1 and set hasPassword, which
            // also blocks the step 1 bonus in calcFormStats.
            if (isOneOf(match, "password", "passwd", "pass", "pwd", "passcode", "pin")) {
                deltas.login += 2;
                deltas.hasPassword = true;
                deltas.loginStep1--;
                continue;
            }
            if (isOneOf(match, "otp", "totp", "code", "2fa", "mfa", "twofactor", "verify", "verification")) {
                deltas.login++;
                deltas.loginStep1++;
                continue;
            }
            if (isOneOf(match, "name", "first", "firstname", "last", "lastname", "fullname", "address", "street", "city", "state", "zip", "postal", "postcode", "country")) {
                deltas.identity++;
                continue;
            }
            if (isOneOf(match, "card", "cc", "credit", "cardnumber", "ccnum", "cvv", "cvc", "expiry", "expires", "exp", "expdate", "expiration")) {
                deltas.identity++;
                deltas.identityCc += 2;
                continue;
            }
            // A lone "number" token adds only 1 to card, half of what the card words above give.
            if (isOneOf(match, "number")) {
                deltas.identity++;
                deltas.identityCc++;
                continue;
            }
            // Bank words add 2 to bank; the plain word "bank" counts as well as the code names.
            if (isOneOf(match, "iban", "swift", "bic", "routing", "sortcode", "bank")) {
                deltas.identity++;
                deltas.identityBa += 2;
            }
        }
        return deltas;
    }

    /**
     * Adds lowercase word tokens of at least two characters from value. A lower-to-upper letter
     * change is split first, then everything outside a-z and 0-9 becomes a space. Example:
     * "loginEmail_Field" becomes "login email field" and yields login, email and field. Runs of
     * capitals are not split, so "URLField" stays one token urlfield, and letters outside a-z are
     * dropped.
     */
    public final void addKeywordTokens(Set<String> tokens, String value) {
        if (value == null) {
            return;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return;
        }
        // The camel-case split must run before lowercasing, since afterwards no upper-case letters
        // are left to mark word boundaries.
        String normalized = trimmed.replaceAll("([a-z])([A-Z])", "$1 $2").toLowerCase(Locale.ROOT);
        normalized = normalized.replaceAll("[^a-z0-9]+", " ");
        // A leading separator gives an empty first part, which the length check below drops.
        String[] parts = normalized.split("\\s+");
        for (String part : parts) {
            if (part == null) {
                continue;
            }
            String cleaned = part.trim();
            if (cleaned.length() >= 2) {
                tokens.add(cleaned);
            }
        }
    }

    /**
     * Maps one input mode to deltas through an if-else chain, so at most one branch applies; modes
     * not listed, and MODE_SUBMIT, add nothing. inputMode must be non-null, as getTagName is
     * called on it below.
     */
    public final ScoreDeltas getScoresForInputMode(InputMode inputMode, WindowNode windowNode) {
        ScoreDeltas deltas = new ScoreDeltas();
        if (inputMode == InputMode.MODE_UNKNOWN) {
            deltas.unknown = 1;
        } else if (inputMode == InputMode.MODE_PLAINTEXT) {
            deltas.unknown = 1;
        } else if (inputMode == InputMode.MODE_TEXT) {
            deltas.unknown = 1;
        } else if (inputMode == InputMode.MODE_URL) {
            deltas.unknown = 1;
        } else if (inputMode == InputMode.MODE_EMAIL) {
            // Email weighs equally toward login, step1 and identity, leaving the final choice to
            // the other fields.
            deltas.login = 2;
            deltas.loginStep1 = 2;
            deltas.identity = 2;
        } else if (inputMode == InputMode.MODE_IM) {
            deltas.identity = 2;
        } else if (inputMode == InputMode.MODE_PHONE) {
            deltas.login = 1;
            deltas.loginStep1 = 1;
            deltas.identity = 2;
        } else if (inputMode == InputMode.MODE_NUMBER) {
            deltas.unknown = 1;
        } else if (inputMode == InputMode.MODE_DATE) {
            // A date field pushes away from both login types and slightly toward identity.
            deltas.login = -1;
            deltas.loginStep1 = -1;
            deltas.identity = 1;
        } else if (inputMode == InputMode.MODE_TIME) {
            deltas.unknown = 1;
        } else if (inputMode == InputMode.MODE_DATETIME) {
            deltas.unknown = 1;
        } else if (inputMode == InputMode.MODE_PASSWORD) {
            deltas.login = 2;
            deltas.hasPassword = true;
        } else if (inputMode == InputMode.MODE_SUBMIT) {
        } else if (inputMode == InputMode.MODE_CHECKBOX) {
            deltas.login = 1;
            deltas.identity = 1;
        } else if (inputMode == InputMode.MODE_RADIO) {
            deltas.login = 1;
            deltas.identity = 2;
        }

        // The tag-name checks run after the chain and can stack on any mode; they assign rather
        // than add the card and bank scores, so each sets that score to exactly 2.
        if (inputMode.getTagName().contains("identity_CreditCard")) {
            deltas.identity++;
            deltas.identityCc = 2;
        }

        if (inputMode.getTagName().contains("identity_BankAccount")) {
            deltas.identity++;
            deltas.identityBa = 2;
        }
        return deltas;
    }

    /**
     * Each hint is checked against every Android constant with separate ifs, ignoring case, and
     * all matches add up; e.g. hints username and password together give login 4, step1 1 and
     * hasPassword. Null entries are skipped.
     */
    public final ScoreDeltas getScoresForAutofillHints(String[] autofillHints, WindowNode windowNode) {
        ScoreDeltas deltas = new ScoreDeltas();
        for (String autofillHint : autofillHints) {
            if (autofillHint == null) {
                continue;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_USERNAME)
                    || autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_EMAIL_ADDRESS)) {
                deltas.login += 2;
                deltas.loginStep1 += 2;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_PASSWORD)) {
                deltas.login += 2;
                deltas.loginStep1--;
                deltas.hasPassword = true;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_NAME)) {
                deltas.identity += 2;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_PHONE)) {
                deltas.login++;
                deltas.loginStep1++;
                deltas.identity++;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_POSTAL_ADDRESS)) {
                deltas.identity += 2;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_POSTAL_CODE)) {
                deltas.identity++;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_CREDIT_CARD_NUMBER)) {
                deltas.identity++;
                deltas.identityCc += 2;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_CREDIT_CARD_SECURITY_CODE)) {
                deltas.identity++;
                deltas.identityCc += 2;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DATE)) {
                deltas.identity++;
                deltas.identityCc += 2;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_DAY)) {
                deltas.identity++;
                deltas.identityCc += 2;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_MONTH)) {
                deltas.identity++;
                deltas.identityCc += 2;
            }
            if (autofillHint.equalsIgnoreCase(View.AUTOFILL_HINT_CREDIT_CARD_EXPIRATION_YEAR)) {
                deltas.identity++;
                deltas.identityCc += 2;
            }
        }
        return deltas;
    }

    /**
     * Maps Chromium field type names found in the autofill hints to FormType scoring signals.
     *
     * <p>Hints are normalized to upper case with '-' and ' ' replaced by '_',
     * e.g. {@code "USERNAME"}.
     *
     * @param autofillHints      array of Chromium field type strings (e.g. ["USERNAME", "PASSWORD"])
     * @return ScoreDeltas contributed by Chromium field type detection
     */
    public final ScoreDeltas getScoresByChromiumFieldTypes(String[] autofillHints, WindowNode windowNode) {
        // Null and blank entries are skipped; every remaining hint is scored on its own and summed
        // into one delta.
        ScoreDeltas deltas = new ScoreDeltas();
        for (String rawHint : autofillHints) {
            if (rawHint == null) continue;

            String hint = normalizeChromiumFieldTypeHint(rawHint);
            if (hint.isEmpty()) continue;

            ScoreDeltas hintDeltas = applyChromiumFieldTypeHint(hint, windowNode);
            combineDeltas(deltas, hintDeltas);
        }
        return deltas;
    }

    /**
     * Example: " single-username " becomes "SINGLE_USERNAME". Blank input returns an empty string,
     * which the caller skips; rawHint must be non-null.
     */
    public final String normalizeChromiumFieldTypeHint(String rawHint) {
        String hint = rawHint.trim();
        if (hint.isEmpty()) return "";
        return hint.toUpperCase(Locale.ROOT).replace('-', '_').replace(' ', '_');
    }

    /**
     * Returns the deltas of the first group containing the hint, since each match returns at once.
     * Names must already be normalized, as isOneOf compares case-sensitively.
     */
    public final ScoreDeltas applyChromiumFieldTypeHint(String hint, WindowNode windowNode) {
        ScoreDeltas deltas = new ScoreDeltas();
        // ── Username / login signals ──────────────────────────────────────────────
        if (isOneOf(hint, "USERNAME")) {
            deltas.login += 2;
            deltas.loginStep1 += 1;
            return deltas;
        }
        if (isOneOf(hint, "SINGLE_USERNAME", "SINGLE_USERNAME_FORGOT_PASSWORD", "SINGLE_USERNAME_WITH_INTERMEDIATE_VALUES")) {
            deltas.login += 1;
            deltas.loginStep1 += 2;
            return deltas;
        }
        if (isOneOf(hint, "USERNAME_AND_EMAIL_ADDRESS")) {
            deltas.login += 2;
            deltas.loginStep1 += 2;
            deltas.identity += 1;
            return deltas;
        }
        // Negative Chromium types count toward unknown and take 1 from both login scores.
        if (isOneOf(hint, "NOT_USERNAME", "NOT_PASSWORD")) {
            deltas.unknown++;
            deltas.login -= 1;
            deltas.loginStep1 -= 1;
            return deltas;
        }

        // ── Password signals ──────────────────────────────────────────────────────
        if (isOneOf(hint, "PASSWORD")) {
            deltas.login += 2;
            deltas.hasPassword = true;
            return deltas;
        }
        // New and confirmation passwords add only 1 to login but also 1 to identity, and still set
        // hasPassword, so a sign-up form also blocks the step 1 bonus.
        if (isOneOf(hint, "ACCOUNT_CREATION_PASSWORD", "CONFIRMATION_PASSWORD", "NEW_PASSWORD", "PROBABLY_NEW_PASSWORD")) {
            deltas.login += 1;
            deltas.identity += 1;
            deltas.hasPassword = true;
            return deltas;
        }

        // ── Personal identity signals ─────────────────────────────────────────────
        if (isOneOf(hint,
            "NAME_FIRST", "NAME_MIDDLE", "NAME_LAST", "NAME_MIDDLE_INITIAL", "NAME_FULL",
            "NAME_SUFFIX", "NAME_HONORIFIC_PREFIX", "ALTERNATIVE_FULL_NAME", "ALTERNATIVE_GIVEN_NAME",
            "ALTERNATIVE_FAMILY_NAME", "NAME_LAST_PREFIX", "NAME_LAST_CORE", "NAME_LAST_FIRST",
            "NAME_LAST_CONJUNCTION", "NAME_LAST_SECOND")) {
            deltas.identity += 2;
            return deltas;
        }

        if (isOneOf(hint, "EMAIL_ADDRESS", "EMAIL_OR_LOYALTY_MEMBERSHIP_ID")) {
            deltas.identity += 2;
            deltas.login += 1;
            deltas.loginStep1 += 1;
            return deltas;
        }

        if (isOneOf(hint, "PHONE_HOME_NUMBER")) {
            deltas.login += 1;
            deltas.loginStep1 += 1;
            deltas.identity += 1;
            return deltas;
        }
        if (isOneOf(hint,
            "PHONE_HOME_NUMBER_PREFIX", "PHONE_HOME_NUMBER_SUFFIX", "PHONE_HOME_CITY_CODE",
            "PHONE_HOME_CITY_CODE_WITH_TRUNK_PREFIX", "PHONE_HOME_COUNTRY_CODE",
            "PHONE_HOME_CITY_AND_NUMBER", "PHONE_HOME_CITY_AND_NUMBER_WITHOUT_TRUNK_PREFIX",
            "PHONE_HOME_WHOLE_NUMBER", "PHONE_HOME_EXTENSION")) {
            deltas.identity += 2;
            return deltas;
        }

        if (isOneOf(hint,
            "ADDRESS_HOME_LINE1", "ADDRESS_HOME_LINE2", "ADDRESS_HOME_LINE3", "ADDRESS_HOME_APT",
            "ADDRESS_HOME_APT_NUM", "ADDRESS_HOME_APT_TYPE", "ADDRESS_HOME_CITY", "ADDRESS_HOME_STATE",
            "ADDRESS_HOME_ZIP", "ADDRESS_HOME_ZIP_PREFIX", "ADDRESS_HOME_ZIP_SUFFIX", "ADDRESS_HOME_COUNTRY",
            "ADDRESS_HOME_STREET_ADDRESS", "ADDRESS_HOME_SORTING_CODE", "ADDRESS_HOME_DEPENDENT_LOCALITY",
            "ADDRESS_HOME_STREET_NAME", "ADDRESS_HOME_HOUSE_NUMBER", "ADDRESS_HOME_SUBPREMISE",
            "ADDRESS_HOME_OTHER_SUBUNIT", "ADDRESS_HOME_ADDRESS", "ADDRESS_HOME_ADDRESS_WITH_NAME",
            "ADDRESS_HOME_FLOOR", "ADDRESS_HOME_LANDMARK", "ADDRESS_HOME_BETWEEN_STREETS",
            "ADDRESS_HOME_BETWEEN_STREETS_1", "ADDRESS_HOME_BETWEEN_STREETS_2", "ADDRESS_HOME_ADMIN_LEVEL2",
            "ADDRESS_HOME_STREET_LOCATION", "ADDRESS_HOME_OVERFLOW", "ADDRESS_HOME_OVERFLOW_AND_LANDMARK",
            "ADDRESS_HOME_BETWEEN_STREETS_OR_LANDMARK", "ADDRESS_HOME_STREET_LOCATION_AND_LOCALITY",
            "ADDRESS_HOME_STREET_LOCATION_AND_LANDMARK", "ADDRESS_HOME_DEPENDENT_LOCALITY_AND_LANDMARK",
            "ADDRESS_HOME_HOUSE_NUMBER_AND_APT", "DELIVERY_INSTRUCTIONS")) {
            // Address types push away from login as well as toward identity.
            deltas.login -= 1;
            deltas.loginStep1 -= 1;
            deltas.identity += 2;
            return deltas;
        }

        if (isOneOf(hint, "COMPANY_NAME")) {
            deltas.identity++;
            return deltas;
        }

        // ── Credit card / identity signals ────────────────────────────────────────
        if (isOneOf(hint,
            "CREDIT_CARD_NAME_FULL", "CREDIT_CARD_NAME_FIRST", "CREDIT_CARD_NAME_LAST",
            "CREDIT_CARD_NUMBER", "CREDIT_CARD_EXP_MONTH", "CREDIT_CARD_EXP_2_DIGIT_YEAR",
            "CREDIT_CARD_EXP_4_DIGIT_YEAR", "CREDIT_CARD_EXP_DATE_2_DIGIT_YEAR",
            "CREDIT_CARD_EXP_DATE_4_DIGIT_YEAR", "CREDIT_CARD_TYPE", "CREDIT_CARD_VERIFICATION_CODE",
            "CREDIT_CARD_STANDALONE_VERIFICATION_CODE")) {
            deltas.identity++;
            deltas.identityCc += 2;
            return deltas;
        }
        if (isOneOf(hint, "IBAN_VALUE")) {
            deltas.identity++;
            deltas.identityBa += 2;
            return deltas;
        }

        if (isOneOf(hint, "LOYALTY_MEMBERSHIP_ID", "LOYALTY_MEMBERSHIP_PROGRAM", "LOYALTY_MEMBERSHIP_PROVIDER")) {
            deltas.identity++;
            return deltas;
        }

        if (isOneOf(hint,
            "PASSPORT_NUMBER", "PASSPORT_ISSUING_COUNTRY", "PASSPORT_EXPIRATION_DATE", "PASSPORT_ISSUE_DATE",
            "VEHICLE_LICENSE_PLATE", "VEHICLE_VIN", "VEHICLE_MAKE", "VEHICLE_MODEL",
            "VEHICLE_YEAR", "VEHICLE_PLATE_STATE", "DRIVERS_LICENSE_REGION", "DRIVERS_LICENSE_NUMBER",
            "DRIVERS_LICENSE_EXPIRATION_DATE", "DRIVERS_LICENSE_ISSUE_DATE", "NATIONAL_ID_CARD_NUMBER",
            "NATIONAL_ID_CARD_ISSUE_DATE", "NATIONAL_ID_CARD_EXPIRATION_DATE",
            "NATIONAL_ID_CARD_ISSUING_COUNTRY", "REDRESS_NUMBER", "KNOWN_TRAVELER_NUMBER",
            "KNOWN_TRAVELER_NUMBER_EXPIRATION_DATE", "FLIGHT_RESERVATION_FLIGHT_NUMBER",
            "FLIGHT_RESERVATION_TICKET_NUMBER", "FLIGHT_RESERVATION_CONFIRMATION_CODE",
            "FLIGHT_RESERVATION_DEPARTURE_AIRPORT", "FLIGHT_RESERVATION_ARRIVAL_AIRPORT",
            "FLIGHT_RESERVATION_DEPARTURE_DATE")) {
            deltas.identity++;
            return deltas;
        }

        // ── One-time code signals ─────────────────────────────────────────────────
        if (isOneOf(hint, "ONE_TIME_CODE")) {
            deltas.login++;
            deltas.loginStep1++;
            return deltas;
        }

        // ── Non-form related hints ────────────────────────────────────────────────
        if (isOneOf(hint,
            "PRICE", "SEARCH_TERM", "NUMERIC_QUANTITY", "MERCHANT_EMAIL_SIGNUP", "MERCHANT_PROMO_CODE")) {
            // Shopping and search fields count toward unknown and away from both login scores.
            deltas.unknown++;
            deltas.login -= 1;
            deltas.loginStep1 -= 1;
            return deltas;
        }

        // ── Service hints that only count towards unknown ─────────────────────────
        if (isOneOf(hint, "NO_SERVER_DATA", "EMPTY_TYPE", "UNKNOWN_TYPE", "AMBIGUOUS_TYPE")) {
            deltas.unknown++;
            return deltas;
        }

        // Names in none of the groups fall through with zero deltas.
        return deltas;
    }

    /**
     * Exact, case-sensitive match of candidate against each expected value; a null candidate
     * matches nothing, while a null expected value would throw.
     */
    public final boolean isOneOf(String candidate, String... expected) {
        for (String value : expected) {
            if (value.equals(candidate)) return true;
        }
        return false;
    }
}
