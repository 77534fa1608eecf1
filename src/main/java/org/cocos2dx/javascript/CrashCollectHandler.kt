/*
 * Installs a process-wide uncaught-exception handler that shows a toast, pauses, closes every
 * activity, and then relaunches or exits the app. init must run first to register it and keep the
 * previous default handler. The time of each crash is stored in the "crash" preferences so the
 * next crash can compare against it.
 */
package org.cocos2dx.javascript

import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils

class CrashCollectHandler : Thread.UncaughtExceptionHandler{


    val spUtils: SPUtils

    companion object {
        val KEY_LAST_CRASH_TIME = "KEY_LAST_CRASH_TIME"
        /**
         * One shared handler, created lazily under a lock.
         */
        val instance: CrashCollectHandler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CrashCollectHandler() }
    }

    var mContext: Context? = null

    var mDefaultHandler: Thread.UncaughtExceptionHandler? = null

    init {
        spUtils = SPUtils.getInstance("crash")
    }

    /**
     * Returns false only for a null throwable.
     */
    fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        Thread {
            ToastUtils.showLong("很抱歉,程序出现异常,即将退出")
        }.start()
        return true
    }

    /**
     * 初始化
     *
     */
    fun init(pContext: Context) {
        this.mContext = pContext
        //获取系统默认的UncaughtException处理器
        this.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        //设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        // The saved default handler runs only when the throwable is null and one was captured.
        if (!handleException(e) && mDefaultHandler != null) {
            //如果自定义的没有处理则让系统默认的异常处理器来处理
            mDefaultHandler?.uncaughtException(t, e)
        } else {
            //Sleep一会后结束程序
            //来让线程停止一会是为了显示Toast信息给用户，然后Kill程序
            try {
                Thread.sleep(2000)
            } catch (e1: InterruptedException) {
                e1.printStackTrace()
            }
            ActivityUtils.finishAllActivities(false)
            val now = System.currentTimeMillis()
            // On a first crash the default is now, so the difference is 0 and the app exits.
            val lastCrashTime = spUtils.getLong(KEY_LAST_CRASH_TIME,now)
            spUtils.put(KEY_LAST_CRASH_TIME, now,true)
            // Example: a crash at 100000 after one at 70000 gives 30000, which relaunches; after
            // one at 85000 it gives 15000, which exits.
            if(now - lastCrashTime  > 20000){
                AppUtils.relaunchApp(true)
            }else {
                //退出程序
                AppUtils.exitApp()
            }
        }


    }


}
