/*
 * Account kinds for a login; LoginImpl maps native codes 1 and 2 onto them.
 */
package com.cyvatro.android.spph.api.ifc;

public enum AccountType
{
	Web, App
}
