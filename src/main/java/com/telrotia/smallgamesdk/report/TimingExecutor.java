/*
 * Runs a background loop that calls HSReporter.trackDatabaseAdData every 180 seconds while
 * started. The constructor creates a single-thread executor and submits the loop at once. start
 * and stop only flip the shared volatile flag and reset the start time in seconds, which the loop
 * reads and rewrites.
 */
package com.telrotia.smallgamesdk.report;

import android.content.Context;

import com.telrotia.smallgamesdk.comm.HsLogUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定时执行器
 */
public class TimingExecutor {
    public ExecutorService mExecutorService;
    public Context mContext;
    /**
     * Read by the loop thread; volatile so changes made by start and stop on other threads are
     * seen there.
     */
    public volatile boolean isRun;
    public volatile long mStartTime;

    public TimingExecutor(Context context) {
        this.mContext = context;
        mExecutorService=  Executors.newSingleThreadExecutor();
        mExecutorService.execute(new TimingRunnable());
    }

    public void start() {
        isRun = true;
        // Resetting the start time makes the first report come a full 180 seconds after start, not
        // after construction.
        mStartTime = System.currentTimeMillis()/1000;
    }

    public void stop() {
        isRun = false;
        mStartTime = System.currentTimeMillis()/1000;
    }

    public class TimingRunnable implements Runnable {

        public final int REPORT_TIME=180;//3分钟

        private TimingRunnable() {
        }

        @Override
        public void run() {
            while (true) {
                if (isRun) {
                    long currentTime=System.currentTimeMillis()/1000;
                    // Times are in whole seconds. With mStartTime 1000, the report fires at the
                    // first check where the current second is 1180 or later.
                    if (currentTime-mStartTime>=REPORT_TIME){//3分钟上报一次广告数据
                        HsLogUtil.d("循环线程定时上报  currentTime="+currentTime+"   mStartTime="+mStartTime);
                        HSReporter.trackDatabaseAdData(mContext);
                        // The interval restarts after the report call, so time spent inside the
                        // call does not shorten the next interval.
                        mStartTime=System.currentTimeMillis()/1000;
                    }
                }
            }
        }
    }
}
