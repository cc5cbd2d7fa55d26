/*
 * Reads the stored authority from SPUtil and treats only the values 1 and 2 as admin.
 */
package com.solbeto.kefubao.utils;

public class AccountUtil {
    public static boolean isAdmin(){
        int authority = SPUtil.getInt(KeyUtil.authority);
        if(authority == 1|| authority == 2){
            return true;
        }
        return false;
    }
}
