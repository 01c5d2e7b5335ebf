/*
 * Callback that reports a boolean outcome along with a string.
 */
package com.pelletro.ninechartas.AD;

//基础数据回调接口
public interface OnBasicListener {
       void result(boolean b,String s);
}
