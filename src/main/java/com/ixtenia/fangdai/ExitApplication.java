/*
 * Keeps one shared list of activities so that exitApp can finish each listed activity and then end
 * the process.
 */
package com.ixtenia.fangdai;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ExitApplication extends Application
{
    // 定义一个集合，存放所有的activity
    private List activities = new LinkedList();
    private static ExitApplication instance;
    public boolean exiting = false;
    private ExitApplication()
    {
	}
    /**
     * Creates the instance with the private constructor on the first call and returns that same
     * object on every later call.
     */
    public static ExitApplication getInstance()
    {
        if (null == instance)
        {
            instance = new ExitApplication();
        }
        return instance;
    }
    // 向集合中添加
    public void addActivity(Activity activity)
    {
        activities.add(activity);
    }
    // 从集合中移除已销毁的activity
    public void removeActivity(Activity activity)
    {
        activities.remove(activity);
    }
    // 遍历所有的activity一并finish
    public void exitApp()
    {
        // Any activity never removed from the list is finished too, in the order the activities
        // were added.
        for (Object activity : activities)
        {
            ((Activity) activity).finish();
        }
        // Ends the process after the finish calls.
        System.exit(0);
    }

}
