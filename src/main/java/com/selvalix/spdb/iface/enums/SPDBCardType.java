/*
 * Payment card brands in alphabetical order; @Keep keeps the constant names through shrinking, and
 * inserting one shifts the ordinals after it.
 */
package com.selvalix.spdb.iface.enums;

import androidx.annotation.Keep;

@Keep
public enum SPDBCardType {
    spdb_cctAmericanExpress,
    spdb_cctCarteBancaire,
    spdb_cctCarteBlanche,
    spdb_cctCarteBleue,
    spdb_cctDelta,
    spdb_cctDinersClub,
    spdb_cctDiscover,
    spdb_cctJCB,
    spdb_cctMaestro,
    spdb_cctMasterCard,
    spdb_cctSolo,
    spdb_cctSwitch,
    spdb_cctUATP,
    spdb_cctVisa
}
