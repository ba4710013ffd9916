/*
 * Maps a credit card type to a localized display name by looking up a string resource through the
 * given Context. Each listed constant has its own resource; any other constant reaches the default
 * branch and yields the unknown label.
 */
package com.selvalix.spdb.iface.enums;

import android.content.Context;

import unnamed.StringResourceIds;

public class SPDBEnumsUtils {

    /**
     * A null card makes the switch throw NullPointerException before ctx is used.
     */
    public static String creditCardTypeToString(Context ctx, SPDBCardType card) {

        switch (card) {
            case spdb_cctAmericanExpress:
                return ctx.getResources().getString(StringResourceIds.american_express);
            case spdb_cctCarteBancaire:
                return ctx.getResources().getString(StringResourceIds.carte_bancaire);
            case spdb_cctCarteBlanche:
                return ctx.getResources().getString(StringResourceIds.carte_blanche);
            case spdb_cctCarteBleue:
                return ctx.getResources().getString(StringResourceIds.carte_bleue);
            case spdb_cctDelta:
                return ctx.getResources().getString(StringResourceIds.delta);
            case spdb_cctDinersClub:
                return ctx.getResources().getString(StringResourceIds.diners_club);
            case spdb_cctDiscover:
                return ctx.getResources().getString(StringResourceIds.discover);
            case spdb_cctJCB:
                return ctx.getResources().getString(StringResourceIds.jcb);
            case spdb_cctMaestro:
                return ctx.getResources().getString(StringResourceIds.maestro);
            case spdb_cctMasterCard:
                return ctx.getResources().getString(StringResourceIds.master_card);
            case spdb_cctSolo:
                return ctx.getResources().getString(StringResourceIds.solo);
            case spdb_cctSwitch:
                return ctx.getResources().getString(StringResourceIds.cct_switch);
            case spdb_cctUATP:
                return ctx.getResources().getString(StringResourceIds.uatp);
            case spdb_cctVisa:
                return ctx.getResources().getString(StringResourceIds.visa);
            // Catches every SPDBCardType constant not named above, so a newly added enum value
            // shows as unknown until it gets its own case.
            default:
                return ctx.getResources().getString(StringResourceIds.unknown);
        }
    }

}
