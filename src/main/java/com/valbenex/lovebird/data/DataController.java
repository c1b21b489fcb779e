/*
 * Lazily creates one shared NetworkService through RetrofitUtil on first use.
 */
package com.valbenex.lovebird.data;

import com.valbenex.lovebird.data.network.NetworkService;

/**
 * 网络数据调用控制类
 */
public class DataController {

    /**
     * Together with the second null check under the lock, volatile ensures concurrent first calls
     * create only one instance.
     */
    private static volatile NetworkService networkService;

    public static NetworkService getNetworkService(){
        if(networkService!=null)
            return networkService;
        synchronized(DataController.class) {
            if (networkService == null) {
                networkService = RetrofitUtil.create(NetworkService.class);
            }
            return networkService;
        }
    }

}
