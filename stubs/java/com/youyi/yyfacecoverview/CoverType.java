// Stand-in for youyi yyfacecoverview's CoverType (not served by any registry).
// Only the one kind of cover the app asks for.
package com.youyi.yyfacecoverview;

public enum CoverType {
    Blur
}
