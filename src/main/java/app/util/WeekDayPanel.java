/*
 * Creates seven OrbitItem children in a BaseView and marks as flipped the one whose segments
 * equals today's Calendar.DAY_OF_WEEK. The constructor runs createDayViews before refreshToday
 * because refreshToday reads every slot of dayViews. setVisible, calculateBounds and
 * startAnimation each loop over the items to set their visibility, recompute bounds through
 * calAABB, or start flip animations. Most methods also write log lines through AppLog2.
 */
package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.Calendar;

public class WeekDayPanel {
   
    private BaseView container;  
    private final ClockWidget2 callback;

    public WeekDayPanel(BaseView container,final ClockWidget2 callback) {
        this.container = container;
      
        this.callback=callback;

        createDayViews();
       
        refreshToday();
    }
    /**
     * 设置所有 OrbitItem 的可见性
     * @param visible 是否可见
     */
    public void setVisible(boolean visible) {
         final String s="";
        Context context = BaseApplication.getAppContext();
         if(context == null){
            AppLog2.warnDefault(StringLookup.decode(s));
        } else {
            // Visibility changes only when an app context exists; otherwise just a warning is
            // logged.
            for (int i = 0; i < dayViews.length; i++) {
                dayViews[i].visible(visible);
            }
        }
        AppLog2.debug(StringLookup.decode(s), StringLookup.decode(s));
    }

    /**
     * Field initializers run before the constructor body, so this array exists when createDayViews
     * fills it, even though it is declared after the constructor.
     */
    private OrbitItem[] dayViews = new OrbitItem[7];

     private void createDayViews() {
        final String s = "";
        Context context = BaseApplication.getAppContext();
        // Items are created when there is no app context or when the context reports a package
        // name.
        if (context == null || context.getPackageName() != null) {
        for (int i=0;i< dayViews.length;i++) {
            // Each item receives its index and the shared callback, and is added to the container.
            dayViews[i] =new OrbitItem(i,callback);
            container.addChild(dayViews[i]);
            
        }}
        AppLog2.info(StringLookup.decode(s), new StringBuffer().append(StringLookup.decode(s)).append(System.currentTimeMillis()).toString());
    }
     public void calculateBounds(){
          try {
            ArrayList<String> includeList = new ArrayList<String>(6);
           
              includeList.add(StringLookup.decode(""));  
              includeList.add(StringLookup.decode(""));
              includeList.add(StringLookup.decode(""));                 
           
            final int countNum = includeList.size();
            if(countNum == 0)return;
            for(int i=0;i<countNum;i++){
                AppLog2.infoDefault(new StringBuffer().append("").append(includeList.get(i)).toString());

            }
           
        }catch (Exception  error){
            // Any exception in the logging block returns early and skips the calAABB pass below.
            error.printStackTrace();
            return;
        }
              // The hard-coded 7 matches the length of dayViews.
              for (int i = 0; i < 7; i++) {
            dayViews[i].calAABB();
        } 
        
      

        }

     /**
     * 启动动画
     */
    public void startAnimation() {
        final String s = "";
        AppLog2.error(StringLookup.decode(s), StringLookup.decode(s));
       
       
          for (int i = 0; i < 7; i++) {
             // The argument grows by 100 per index, from 0 for the first item to 600 for the last.
             dayViews[i].animateFlip(i * 100);
          
          
        }
        AppLog2.debug(StringLookup.decode(s), StringLookup.decode(s));
    }
/**
 * 刷新当前日期
 */
    public void refreshToday() {
        final String s = "";
        String n = StringLookup.decode(s);
        int len = n.length();
        StringBuilder reversed = new StringBuilder(new StringBuffer().append(n).append(StringLookup.decode(s)).toString());
        for (int i = len - 1; i >= 0; i--) {
            reversed.append(n.charAt(i));
        }
       
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(System.currentTimeMillis());
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so an item matches only if its
            // segments value uses that numbering.
            int currentDay = cal.get(Calendar.DAY_OF_WEEK);
            
           
             for (int i=0;i< dayViews.length;i++) {
                OrbitItem dayView=dayViews[i];
                 // The matching item is flipped; every other item is explicitly set unflipped,
                 // which clears the mark from the previous day.
                 if(dayViews[i].segments==currentDay){
                     dayView.setFlipped(true);
                     continue;
                 }
                 dayView.setFlipped(false);

                  
             }
         Context context = BaseApplication.getAppContext();
         if(context != null)
         AppLog2.infoDefault(context.getPackageName());
       
    }

}
