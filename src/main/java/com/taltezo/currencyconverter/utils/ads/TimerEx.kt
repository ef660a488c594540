/*
 * One-shot timer holding at most one pending task, which can be paused and resumed while keeping
 * the time left. It starts paused, so schedule only stores the task until resume starts a
 * java.util.Timer. The task then runs on that timer's background thread and is cleared after it
 * runs.
 */
package com.taltezo.currencyconverter.utils.ads

import android.util.Log
import java.util.Timer
import java.util.TimerTask

class TimerEx {
    private var task: (() -> Unit)? = null
    private var remain: Long = 0
    private var startTime: Long = -1L

    private var timer: Timer = Timer()
    private var paused: Boolean = true
    private var cancelTimerTaskDelegate: () -> Unit = {}

    fun schedule(delay: Long, taskToRun: () -> Unit) {
        Log.d("TimerEx", "Timer scheduled for $delay ms")
        // Drops the previous pending TimerTask so only the newest task can fire.
        cancelTimerTaskDelegate()
        task = taskToRun
        remain = delay
        if (!paused)
            startTimer()
    }

    fun cancelScheduled() {
        Log.d("TimerEx", "Timer canceled")
        task = null
        cancelTimerTaskDelegate()
    }

    fun pause() {
        Log.d("TimerEx", "Timer paused")
        // keep the time left so resume() continues where the timer stopped
        if (!paused && task != null && startTime > 0)
            // E.g. 35000 ms scheduled and paused after 10000 ms: remain becomes 25000 for resume.
            remain -= System.currentTimeMillis() - startTime
        paused = true
        cancelTimerTaskDelegate()
    }

    fun resume() {
        Log.d("TimerEx", "Timer resumed")
        // Already running: a scheduled task keeps its timer and the time it has left.
        if (!paused) return
        paused = false
        // With no time left the task runs at once on the calling thread.
        task?.let { if (remain > 0) startTimer() else doTask() }
    }

    private fun startTimer() {
        startTime = System.currentTimeMillis()
        val tt: TimerTask = object : TimerTask() {
            override fun run() {
                startTime = -1
                doTask()
            }
        }
        // Captures this TimerTask so a later cancel targets the one actually scheduled.
        cancelTimerTaskDelegate = {
            startTime = -1
            tt.cancel()
            timer.purge();
        }
        timer.schedule(tt, remain)
    }

    private fun doTask() {
        task?.let {
            it()
            task = null
        }
    }
}
