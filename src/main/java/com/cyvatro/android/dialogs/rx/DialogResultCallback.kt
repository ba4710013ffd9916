/*
 * Lets a shown screen finish itself and hand back its result.
 */
package com.cyvatro.android.dialogs.rx

interface DialogResultCallback<R> {
    fun dismissWithResult(result: R)
}
