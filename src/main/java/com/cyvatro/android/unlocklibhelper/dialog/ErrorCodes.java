/*
 * Translates a failed SPC call into an SpUnlockException error code. The code is chosen first by
 * getSpcRet() and, when that is 4, refined by getLastSpcCode(). spcException2spUnlockException
 * wraps the original exception together with that code.
 */
package com.cyvatro.android.unlocklibhelper.dialog;

import com.cyvatro.android.spc.api.ifc.SpcException;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

public class ErrorCodes {
    private ErrorCodes(){}

    public static int spcException2spUnlockCode(SpcException spcException){
        if (spcException.getSpcRet() == 3){
            return 4;
        }

        if (spcException.getSpcRet() == 8){
			return 9;
        }

        if (spcException.getSpcRet() == 1){
			return 3;
        }

        if (spcException.getSpcRet() == 5){
			return 10;
        }

        if (spcException.getSpcRet() == 6){
			return 2;
        }

        // When getSpcRet() is 4 the result depends on getLastSpcCode(). For example, 5006 gives 7,
        // the same result as 5004. A last code not listed here, such as 5001, falls through to the
        // default.
        if (spcException.getSpcRet() == 4){
            if (spcException.getLastSpcCode() == 5002){
				return 5;
            }
            if (spcException.getLastSpcCode() == 5003){
				return 6;
            }
            if (spcException.getLastSpcCode() == 5004
                    || spcException.getLastSpcCode() == 5006){
				return 7;
            }
            if (spcException.getLastSpcCode() == 5007){
				return 8;
            }
            if (spcException.getLastSpcCode() == 5005){
				return 11;
            }
        }

        // Any getSpcRet() value not matched above, and any unmatched last code when it is 4, ends
        // here with 2. The same code is also returned explicitly for 6.
        return 2;
    }

    /**
     * The SpcException is passed on as the cause, so its details stay reachable from the new
     * exception.
     */
    public static SpUnlockException spcException2spUnlockException(SpcException spcException){
        return new SpUnlockException(spcException2spUnlockCode(spcException), spcException);
    }
}
