/*
 * Credential severity levels, declared from None to Critical, held in CredentialStatus.
 */
package com.cyvatro.android.spph.api.ifc;

public enum Severity
{
	None, Medium, High, Critical
}
