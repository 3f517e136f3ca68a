/*
 * Plain holder for one row of launch statistics: the package, how many launches were counted, and
 * the last launch time, which the tests fill from Calendar.getTimeInMillis or 0. LaunchRecordStore
 * copies it to and from table columns.
 */
package com.app.ngm.launcher.message;

/** How often one app was launched from here, and when last. */
public class LaunchRecord {
    private String packageName;
    private int launchCount;
    /**
     * The tests store 0 when no time is known, and the statistics list then shows an empty time.
     */
    private long lastLaunchTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public long getLastLaunchTime() {
        return lastLaunchTime;
    }

    public void setLastLaunchTime(long lastLaunchTime) {
        this.lastLaunchTime = lastLaunchTime;
    }
}
