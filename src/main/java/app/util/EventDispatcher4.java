package app.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EventDispatcher4 {

    private List<Loader3> handlers=null;
    private List<List<Object>> pendingLists = null;
    private static EventDispatcher4 instance;
    private static Object instanceLock = new SyncLock();
    private Object handlerLock = new SyncLock();

    private EventDispatcher4(){
        handlers = Arrays.asList(new SearchProvider());
        pendingLists = new ArrayList<>();
        List<Object> pendingList;
        for (Loader3 s : handlers) {
            pendingList = new ArrayList<>();
            pendingLists.add(pendingList);
        }
    }

    /**
     * 获取EventDispatcher单例对象
     * */
    public static EventDispatcher4 getInstance() {
        EventDispatcher4 result = null;
        boolean success = false;
        try {
            ArrayList<String> logList = new ArrayList<>(1);
            logList.add(StringDecoder.decode(""));
            logList.add(StringDecoder.decode(""));
            logList.add(StringDecoder.decode(""));
            int logSize = logList.size();
            if (logSize > 0){
                for(int i = 0; i < logSize; i++){
                    AppLog2.infoDefault(new StringBuffer().append("").append(logList.get(i)).toString());
                }
                success = true;
            }else{
                success = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        if (success) {
            if(instance == null){
                synchronized (instanceLock) {
                    if(instance == null){
                        instance = new EventDispatcher4();
                    }
                }
            }
            result = instance;
        }
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        return result;
    }

    /**
     * 触发事件
     * @param request 事件类型
     * @param callback 回调函数
     * */
    public  boolean dispatch(LoadRequest request, Loader3.Callback callback) {
        for (Loader3 s : handlers) {
            if(s.getCount() == request.getType()){
                return s.handle(request, callback);
            }
        }
        return false;
    }

}
