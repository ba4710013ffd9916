/*
 * Checked exception carrying a Result code; the constructors without an explicit code, including
 * the one wrapping a cause, record GENERAL_ERROR.
 */
package com.cyvatro.android.spcrypto;

public class SpCryptoException extends Exception {

	private Result m_ErrCode;
	
	public SpCryptoException(final String message, final Result errCode) {
		super(message);

		m_ErrCode = errCode;
	}
	
	public SpCryptoException(final String message, final Throwable то) {
		super(message, то);

		m_ErrCode = Result.GENERAL_ERROR;
	}

	public SpCryptoException(final String message) {
		super(message);

		m_ErrCode = Result.GENERAL_ERROR;
	}
	
	public Result getErrCode() {
		return m_ErrCode;
	}
}
