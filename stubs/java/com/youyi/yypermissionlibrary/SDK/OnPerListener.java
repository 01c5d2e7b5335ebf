// Stand-in for the youyi yypermissionlibrary OnPerListener: result(granted, a short text saying so).
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean granted, String msg);
}
