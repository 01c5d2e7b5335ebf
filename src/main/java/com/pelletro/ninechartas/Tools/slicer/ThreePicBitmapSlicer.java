package com.pelletro.ninechartas.Tools.slicer;

/** Cuts into three tiles in a row, 3:1. */
public class ThreePicBitmapSlicer extends BitmapSlicer {
    public ThreePicBitmapSlicer() {
        super(1, 3);
    }
}
