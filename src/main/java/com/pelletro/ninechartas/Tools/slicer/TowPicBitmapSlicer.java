package com.pelletro.ninechartas.Tools.slicer;

/** Cuts into two tiles side by side, 2:1. */
public class TowPicBitmapSlicer extends BitmapSlicer {
    public TowPicBitmapSlicer() {
        super(1, 2);
    }
}
