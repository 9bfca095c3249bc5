/*
 * Switches the session to a chosen house by sending eight positional values as named fields.
 * remoteCall passes the map, callback and endpoint to a new BaseRemoteData.
 */
package com.peldelix.c3.data;

import com.peldelix.c3.interfaces.I_Http;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：  房屋选择
 */
public class HouseSessionRemoteData {
    private HashMap<String, String> params;
    private I_Http iHttp;

    /**
     * @param iHttp
     * @param param 1、cityCode:城市编码
     *              2、cityName:城市名称
     *              3、comunityCode:小区编码
     *              4、houseId:房屋编码
     *              5、memberType:用户类型
     *              6、serviceId:管家编码
     *              7、serviceName:管家名字
     *              8、serviceTel:管家电话
     */
    public HouseSessionRemoteData(I_Http iHttp, ArrayList<String> param) {
        this.iHttp = iHttp;
        params = new HashMap<String, String>();
        // Indexes 0 to 7 map in order to cityCode through serviceTel, and comunityCode is sent
        // with exactly that spelling. A seven-element list throws at get(7), so no object is
        // built.
        params.put("cityCode", param.get(0));
        params.put("cityName", param.get(1));
        params.put("comunityCode", param.get(2));
        params.put("houseId", param.get(3));
        params.put("memberType", param.get(4));
        params.put("serviceId", param.get(5));
        params.put("serviceName", param.get(6));
        params.put("serviceTel", param.get(7));
    }

    public void remoteCall() {
        BaseRemoteData baseRemoteData = new BaseRemoteData(params, iHttp,
                "http://203.0.113.10:8080/c3-EC-serv/crm/login/upadateSession.do");
        baseRemoteData.remoteCall();
    }
}
