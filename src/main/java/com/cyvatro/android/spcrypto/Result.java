/*
 * Status codes carried by SpCryptoException, where GENERAL_ERROR is the default for exceptions
 * built without an explicit code. Each constant's string equals its name, so getResult returns the
 * same text as name().
 */
package com.cyvatro.android.spcrypto;

public enum Result {
		SUCCESS             ("SUCCESS"),
		INVALID_ARGS_ERR    ("INVALID_ARGS_ERR"),
		OUT_OF_RANGE_ERR    ("OUT_OF_RANGE_ERR"),
		NULL_PTR_ERR        ("NULL_PTR_ERR"),
		NUMERIC_CAST_ERR    ("NUMERIC_CAST_ERR"),
		BUFFER_OVERFLOW_ERR ("BUFFER_OVERFLOW_ERR"),
		INVALID_PADDING_ERR ("INVALID_PADDING_ERR"),
		OUT_OF_MEMORY_ERR   ("OUT_OF_MEMORY_ERR"),
		NO_PROVIDER_ERR     ("NO_PROVIDER_ERR"),
		OS_ERR              ("OS_ERR"),
		UNINITIALIZED_ERR   ("UNINITIALIZED_ERR"),
		UNSUPPORTED_ERR     ("UNSUPPORTED_ERR"),
		UNIMPLEMENTED_ERR   ("UNIMPLEMENTED_ERR"),
		GENERAL_ERROR       ("GENERAL_ERROR"),
		;
	
		private final String m_Result;
	
		Result(final String result) {
			m_Result = result;
		}
		
		public String getResult() {
			return m_Result;
		}
	}
