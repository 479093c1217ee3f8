/*
 * Packs product and role details into a string map with fixed key names.
 */
package com.tencent.tmgp.hsxxl.utils;

import java.util.HashMap;
import java.util.Map;

public class MwUtils {

    /**
     * Each call returns a new HashMap holding the arguments unchanged, and null values are
     * allowed. roleLvl goes under the key "Role_Grade" and ext under "EXT".
     */
    public static Map<String, String> createAnySDKProductInfo(String pid, String pName, String price, String pCount,
                                                               String roleId, String roleName, String roleLvl,
                                                                String roleBalance, String serverId, String ext){
        Map<String,String> retMap = new HashMap<String, String>();
        retMap.put("Product_Price", price);
        retMap.put("Product_Id", pid);
        retMap.put("Product_Name", pName);
        retMap.put("Server_Id", serverId);
        retMap.put("Product_Count", pCount);
        retMap.put("Role_Id", roleId);
        retMap.put("Role_Name", roleName);
        retMap.put("Role_Grade", roleLvl);
        retMap.put("Role_Balance", roleBalance);
        retMap.put("EXT", ext);
        return retMap;
    }
}
