// Stand-in for the youyi yypermissionlibrary AcpListener: told whether the asked permissions were granted.
package com.youyi.yypermissionlibrary.core;

import java.util.List;

public interface AcpListener {
    void onGranted();

    void onDenied(List<String> permissions);
}
