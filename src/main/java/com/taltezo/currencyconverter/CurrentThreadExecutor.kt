/*
 * Runs each submitted task at once, on the calling thread.
 */
package com.taltezo.currencyconverter

import java.util.concurrent.Executor

class CurrentThreadExecutor : Executor {
    override fun execute(r: Runnable) {
        r.run()
    }
}
